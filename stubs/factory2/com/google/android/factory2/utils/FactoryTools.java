// Small replacement of the vendor skin/inflate library "factory2" for this app: only the members the app calls.
package com.google.android.factory2.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class FactoryTools {

    /** Converts an XML dimension such as "14sp", "8dp", "8dip", "3px" or "12" to pixels. */
    public static float getDimenType2PxValue(Context context, String value) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        String text = value.trim().toLowerCase();
        int unit = TypedValue.COMPLEX_UNIT_PX;
        String number = text;
        String[][] units = {{"dip", "" + TypedValue.COMPLEX_UNIT_DIP}, {"dp", "" + TypedValue.COMPLEX_UNIT_DIP},
                {"sp", "" + TypedValue.COMPLEX_UNIT_SP}, {"px", "" + TypedValue.COMPLEX_UNIT_PX},
                {"pt", "" + TypedValue.COMPLEX_UNIT_PT}, {"in", "" + TypedValue.COMPLEX_UNIT_IN},
                {"mm", "" + TypedValue.COMPLEX_UNIT_MM}};
        for (String[] u : units) {
            if (text.endsWith(u[0])) {
                unit = Integer.parseInt(u[1]);
                number = text.substring(0, text.length() - u[0].length());
                break;
            }
        }
        return TypedValue.applyDimension(unit, Float.parseFloat(number.trim()), metrics);
    }
}
