package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of CreateShortcut: the project file stores what CreateShortcut.getSerializableProperties() lists.
 */
public class CreateShortcutBeanInfo extends SimpleScriptBeanInfo {
}
