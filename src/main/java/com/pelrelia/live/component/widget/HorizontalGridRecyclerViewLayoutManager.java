package com.pelrelia.live.component.widget;

/**
 * The live gift grid's layout manager: the same paged grid as the assembly one (the gift dialog
 * imports it under this name).
 */
public class HorizontalGridRecyclerViewLayoutManager extends com.ixnevex.assembly.widget.HorizontalGridRecyclerViewLayoutManager {

    /**
     * rows and columns are passed unchanged to the assembly layout manager.
     */
    public HorizontalGridRecyclerViewLayoutManager(int rows, int columns) {
        super(rows, columns);
    }
}
