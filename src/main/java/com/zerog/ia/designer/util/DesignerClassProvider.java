/*
 * Puts the designer's own forms of shared services in place before the designer starts: the
 * design-time path manager (access paths and the dialogs for missing ones) for ZGPathManager.
 */
package com.zerog.ia.designer.util;

import com.zerog.ia.installer.util.ZGPathManager;

import java.beans.Beans;

public class DesignerClassProvider {
    // which classes the designer offers (actions, rules) and the customizer that edits each
    // A class whose static canBeDisplayed() answers no (e.g. for want of a licence) is not offered.
    private static final String[] RULE_CLASSES = {
        "com.zerog.ia.installer.rules.CompareVariable",
        "com.zerog.ia.installer.rules.RunningModeChk",
    };

    /** Whether the designer may offer the class: what its static canBeDisplayed() says, yes without one. */
    public static boolean canBeDisplayed(Class c) {
        try {
            java.lang.reflect.Method m = c.getMethod("canBeDisplayed");
            return ((Boolean) m.invoke(null)).booleanValue();
        } catch (NoSuchMethodException e) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The classes of the list that may be offered, in order. */
    public java.util.Vector getDisplayableClasses(Class[] classes) {
        java.util.Vector offered = new java.util.Vector();
        for (int i = 0; i < classes.length; i++) {
            if (classes[i] != null && canBeDisplayed(classes[i])) {
                offered.addElement(classes[i]);
            }
        }
        return offered;
    }

    public java.util.Vector getAllRuleClasses() {
        java.util.Vector rules = new java.util.Vector();
        for (int i = 0; i < RULE_CLASSES.length; i++) {
            try {
                rules.addElement(Class.forName(RULE_CLASSES[i]));
            } catch (ClassNotFoundException e) {
                // not part of this build
            }
        }
        return getDisplayableClasses((Class[]) rules.toArray(new Class[0]));
    }

    /** The rule classes without the one given (a rule that makes no sense where it is asked for). */
    public java.util.Vector getRuleClassesVector(Class without) {
        java.util.Vector rules = getAllRuleClasses();
        rules.removeElement(without);
        return rules;
    }

    /** The customizer of the class: the one its BeanInfo names, else the plain property editor. */
    public Object createCustomizerFor(Object host, Class c) {
        Class customizer = null;
        try {
            java.beans.BeanDescriptor descriptor = ((java.beans.BeanInfo) Class.forName(c.getName() + "BeanInfo").newInstance()).getBeanDescriptor();
            customizer = descriptor == null ? null : descriptor.getCustomizerClass();
        } catch (Throwable e) {
            // no BeanInfo, or it names a customizer that is not here
        }
        try {
            if (customizer != null) {
                return customizer.newInstance();
            }
        } catch (Exception e) {
            // fall back to the plain editor
        }
        if (com.zerog.ia.installer.Rule.class.isAssignableFrom(c)) {
            return new com.zerog.ia.designer.customizers.RuleDashboard();
        }
        return new com.zerog.ia.designer.customizers.ScriptPropertyCustomizer();
    }
    private static final DesignerClassProvider instance = new DesignerClassProvider();

    public static DesignerClassProvider getInstance() {
        return instance;
    }

    public void initialize() {
        Beans.setDesignTime(true);
        if (!(ZGPathManager.getInstance() instanceof ZGDesignTimePathManager)) {
            ZGPathManager.setInstance(new ZGDesignTimePathManager());
        }
    }
}
