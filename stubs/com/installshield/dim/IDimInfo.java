// Stand-in for the maker's manifest (DIM) library: what a manifest says of its product.
package com.installshield.dim;

public interface IDimInfo {
    public String getName();
}
