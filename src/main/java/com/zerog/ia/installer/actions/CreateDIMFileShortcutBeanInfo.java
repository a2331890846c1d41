package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of CreateDIMFileShortcut: the project file stores what CreateDIMFileShortcut.getSerializableProperties() lists.
 */
public class CreateDIMFileShortcutBeanInfo extends SimpleScriptBeanInfo {
}
