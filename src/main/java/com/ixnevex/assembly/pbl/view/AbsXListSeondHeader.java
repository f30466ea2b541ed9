package com.ixnevex.assembly.pbl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A second header of the X list views, shown between the refresh header and the list (e.g. a
 * location chooser); it is pulled out and pushed back by changing its visible height.
 */
public abstract class AbsXListSeondHeader extends LinearLayout {

    public AbsXListSeondHeader(Context context) {
        super(context);
    }

    public AbsXListSeondHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsXListSeondHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The spelling differs from getVisibleHeight, and implementers must override both names
     * exactly as written.
     */
    public abstract void setVisiableHeight(int height);

    public abstract int getVisibleHeight();
}
