/*
 * Serial unique IDs of project objects: 32 hexadecimal digits, random.
 */
package com.zerog.ia.script;

public class SUID {
    public static String generate() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
