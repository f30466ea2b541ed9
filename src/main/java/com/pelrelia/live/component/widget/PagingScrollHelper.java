package com.pelrelia.live.component.widget;

/**
 * The live gift list's page snapping: the same helper as the assembly one (the gift dialog imports
 * it under this name).
 */
public class PagingScrollHelper extends com.ixnevex.assembly.widget.PagingScrollHelper {
}
