// Stand-in for the maker's manifest (DIM) library: a manifest that cannot be used.
package com.installshield.dim;

public class DimException extends Exception {
    public DimException(String message) {
        super(message);
    }
}
