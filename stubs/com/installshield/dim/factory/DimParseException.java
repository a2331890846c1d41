// Stand-in for the maker's manifest (DIM) library: a manifest file that cannot be read.
package com.installshield.dim.factory;

import com.installshield.dim.DimException;

public class DimParseException extends DimException {
    public DimParseException(String message) {
        super(message);
    }
}
