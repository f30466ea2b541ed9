// Small replacement of the vendor skin/inflate library "factory2" for this app: only the members the app calls.
package com.google.android.factory2.model;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/** android:background: sets the background from the resource or the literal colour. */
public class Background extends Attribute {
    @Override
    public void updateAttribute(View view) {
        if (getAttributeRefResId() > 0) {
            view.setBackground(ContextCompat.getDrawable(view.getContext(), getAttributeRefResId()));
        } else if (getAttributeValue() != null && getAttributeValue().startsWith("#")) {
            view.setBackground(new ColorDrawable(Color.parseColor(getAttributeValue())));
        }
    }
}
