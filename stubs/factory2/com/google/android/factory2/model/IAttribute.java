// Small replacement of the vendor skin/inflate library "factory2" for this app: only the members the app calls.
package com.google.android.factory2.model;

import android.view.View;

/** One XML attribute of an inflated view that is applied again when the look changes. */
public interface IAttribute {
    String getAttributeName();

    void setAttributeName(String attributeName);

    /** The attribute's literal value, or null when it refers to a resource. */
    String getAttributeValue();

    void setAttributeValue(String attributeValue);

    /** The resource the attribute refers to, or 0. */
    int getAttributeRefResId();

    void setAttributeRefResId(int attributeRefResId);

    void updateAttribute(View view);
}
