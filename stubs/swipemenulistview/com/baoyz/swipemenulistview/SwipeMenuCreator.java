// Small replacement of library SwipeMenuListView for this app: only the members the app calls.
package com.baoyz.swipemenulistview;

/** Fills the swipe menu of a row. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
