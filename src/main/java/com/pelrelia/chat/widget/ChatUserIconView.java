/*
 * Avatar image view that applies a fixed radius of 45 dp, converted to pixels, from every
 * constructor. Views inflated from XML and views built in code therefore get the same rounding.
 */
package com.pelrelia.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class ChatUserIconView extends SynthesizedImageView {
    public ChatUserIconView(Context context) {
        super(context);
        init();
    }

    public ChatUserIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatUserIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called last in each constructor, after the superclass has finished its own setup.
     */
    private void init(){

        setRadius(ScreenUtil.getPxByDp(45));
    }
}
