package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of ShortcutLocAction: the project file stores what ShortcutLocAction.getSerializableProperties() lists.
 */
public class ShortcutLocActionBeanInfo extends SimpleScriptBeanInfo {
}
