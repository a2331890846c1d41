package com.zerog.ia.designer.customizers;

/**
 * The designer's advanced project settings: whether the project uses the feature actions
 * (the add-feature and remove-feature intros).
 */
public class TAdvanced {
    public static boolean featureActionsEnabled = false;
    public static boolean addFeatureEnabled = false;
    public static boolean removeFeatureEnabled = false;
}
