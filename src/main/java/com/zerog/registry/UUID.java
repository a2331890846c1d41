/*
 * A universally unique ID of a product or component, as the product registry keeps it.
 */
package com.zerog.registry;

public class UUID {
    private final java.util.UUID id;

    private UUID(java.util.UUID id) {
        this.id = id;
    }

    /** A new random ID. */
    public static UUID generate() {
        return new UUID(java.util.UUID.randomUUID());
    }

    public String toString() {
        return id.toString();
    }
}
