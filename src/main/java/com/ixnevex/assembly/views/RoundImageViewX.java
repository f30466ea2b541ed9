package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A network image shown round (the commenter's icon on a shared comment card).
 */
public class RoundImageViewX extends CircularImageViewX {

    public RoundImageViewX(Context context) {
        super(context);
    }

    public RoundImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
