/*
 * An application registered on the IBM i host (a registry entry of the install); the IBM i
 * BeanInfos name it among the classes the installer carries.
 */
package com.zerog.ia.installer.util;

public class i5OSRegisteredApp {
}
