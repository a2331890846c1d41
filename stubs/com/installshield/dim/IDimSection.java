// Stand-in for the maker's manifest (DIM) library: one section of a manifest, its entries in order.
package com.installshield.dim;

import java.util.List;

public interface IDimSection {
    /** The entries, each "name = value" (a file: "source -> destination"). */
    public List getEntries();
}
