// Small replacement of the vendor skin/inflate library "factory2" for this app: only the members the app calls.
package com.google.android.factory2.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** An inflated view and the attributes kept for it. */
public class InflatedView {
    public final View view;
    public final List<IAttribute> attributes = new ArrayList<>();

    public InflatedView(View view) {
        this.view = view;
    }

    public void apply() {
        for (IAttribute attribute : attributes) attribute.updateAttribute(view);
    }
}
