/*
 * Vertical LinearLayoutCompat base for news detail components. Each constructor keeps the context
 * in mContext for subclasses and then sets vertical orientation, so children stack top to bottom
 * even when XML attributes ask for something else.
 */
package com.ixnevex.newsmodule.newsdetail_component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

public class NewsDetailComponentContainer extends LinearLayoutCompat{
    /**
     * Subclasses read this to inflate layouts and create child views.
     */
    protected Context mContext;

    public NewsDetailComponentContainer(Context context) {
        super(context);
        mContext = context;
        setOrientation(LinearLayoutCompat.VERTICAL);
    }

    public NewsDetailComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayoutCompat.VERTICAL);
    }

    public NewsDetailComponentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(LinearLayoutCompat.VERTICAL);
    }
}
