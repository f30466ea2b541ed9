// Small replacement of the vendor skin/inflate library "factory2" for this app: only the members the app calls.
package com.google.android.factory2.model;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.factory2.utils.FactoryTools;

/** android:textSize: sets the text size from the resource or the literal value. */
public class TextSize extends Attribute {
    @Override
    public void updateAttribute(View view) {
        if (!(view instanceof TextView)) return;
        float size;
        if (getAttributeRefResId() > 0) {
            size = view.getResources().getDimension(getAttributeRefResId());
        } else if (getAttributeValue() != null && !getAttributeValue().isEmpty()) {
            size = FactoryTools.getDimenType2PxValue(view.getContext(), getAttributeValue());
        } else {
            return;
        }
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
