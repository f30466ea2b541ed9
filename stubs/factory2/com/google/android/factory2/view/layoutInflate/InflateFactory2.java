// Small replacement of the vendor skin/inflate library "factory2" for this app: only the members the app calls.
package com.google.android.factory2.view.layoutInflate;

import android.view.LayoutInflater;

/** A LayoutInflater factory that remembers inflated views so their attributes can be applied again. */
public interface InflateFactory2 extends LayoutInflater.Factory2 {
    /** Applies every kept attribute to its view again. */
    void updateView();

    /** Forgets views that are no longer shown. */
    void removeDestoryView();

    void destory();
}
