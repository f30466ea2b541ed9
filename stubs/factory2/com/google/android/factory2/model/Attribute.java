// Small replacement of the vendor skin/inflate library "factory2" for this app: only the members the app calls.
package com.google.android.factory2.model;

import android.view.View;

/** Holds an attribute's name, value and resource; subclasses apply it to a view. */
public abstract class Attribute implements IAttribute {

    /** Attribute names handled out of the box. */
    public enum AttributeNameEnum {
        background, textSize
    }

    private String mAttributeName;
    private String mAttributeValue;
    private int mAttributeRefResId;

    @Override
    public String getAttributeName() {
        return mAttributeName;
    }

    @Override
    public void setAttributeName(String attributeName) {
        mAttributeName = attributeName;
    }

    @Override
    public String getAttributeValue() {
        return mAttributeValue;
    }

    @Override
    public void setAttributeValue(String attributeValue) {
        mAttributeValue = attributeValue;
    }

    @Override
    public int getAttributeRefResId() {
        return mAttributeRefResId;
    }

    @Override
    public void setAttributeRefResId(int attributeRefResId) {
        mAttributeRefResId = attributeRefResId;
    }

    @Override
    public abstract void updateAttribute(View view);
}
