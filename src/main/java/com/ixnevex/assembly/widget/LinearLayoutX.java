/*
 * Extends LinearLayout with a divider drawable loaded from resources and a method that spreads
 * spare horizontal space as equal margins around the children.
 */
package com.ixnevex.assembly.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevex.assemblyl.R;

/**
 * @description: 扩充一些属性
 * <p>
 */
public class LinearLayoutX extends LinearLayout {
    public Drawable divider;
    public Bitmap   dividerBitmap;

    public LinearLayoutX(Context context) {
        super(context);
        initDivider();
    }

    public LinearLayoutX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDivider();
    }

    public LinearLayoutX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDivider();
    }

    public void initDivider() {
        divider = getResources().getDrawable(R.drawable.item_linearlayout_divider);
        // Keeps both the drawable and its Bitmap, read by casting the drawable to BitmapDrawable.
        dividerBitmap = ((BitmapDrawable) divider).getBitmap();
    }

    public void invalidateDividerGap() {
        // Nothing happens with fewer than two children or before the layout has been measured.
        if (getChildCount() <= 1) {
        } else if (getMeasuredWidth() == 0) {
        } else {
            int avaliableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int childWidth = 0;
            // Sums measured widths only; existing margins are not counted.
            for (int index = 0; index < getChildCount(); index++) {
                childWidth = childWidth + getChildAt(index).getMeasuredWidth();
            }

            if (childWidth < avaliableWidth) {
                // Spare width is split per child and halved into start and end margins: 300
                // available, children 240 wide, 3 children gives 60 / 3 = 20, so each child gets
                // 10 on each side.
                int gap = (int) ((avaliableWidth - childWidth) / getChildCount() + 0.5f);
                gap = gap / 2;

                for (int index = 0; index < getChildCount(); index++) {
                    View view = getChildAt(index);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.setMarginStart(gap);
                    params.setMarginEnd(gap);
                    view.setLayoutParams(params);
                }
            }
        }
    }
}
