package com.zerog.ia.installer.util;

import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * BeanInfo of a script object: names the properties that the project file stores, by default
 * those of the bean class's static getSerializableProperties().
 */
public class SimpleScriptBeanInfo extends SimpleBeanInfo {
    public String[] getScriptProperties() {
        String name = getClass().getName();
        try {
            Class bean = Class.forName(name.substring(0, name.length() - "BeanInfo".length()), false, getClass().getClassLoader());
            Method m = bean.getMethod("getSerializableProperties");
            return (String[]) m.invoke(null);
        } catch (Exception e) {
            return new String[0];
        }
    }
}
