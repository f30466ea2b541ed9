package com.pelrelia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * One line of text that scrolls upward through a list of rows, staying on each row for the
 * still time and moving in the anim time (the search box's hot-word line).
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private float mTextSize = 14;
    private int mPadding = 5;
    private int textColor = 0xFF999999;
    private long stillTime = 5000;
    private final ArrayList<String> textList = new ArrayList<>();
    /**
     * -1 means no row has been shown yet, so the first step shows row 0.
     */
    private int currentId = -1;
    private OnItemClickListener itemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scrolling = false;

    private final Runnable scrollNext = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                // The index wraps to the start, e.g. with 3 rows, 2 goes to 0.
                currentId = (currentId + 1) % textList.size();
                setText(textList.get(currentId));
            }
            // The runnable reposts only while scrolling, so stopAutoScroll ends the loop. With an
            // empty list it keeps polling.
            if (scrolling) {
                handler.postDelayed(this, stillTime);
            }
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text size in sp, padding in px and colour of every row; builds the two row views. */
    public void setText(float textSize, int padding, int textColor) {
        this.mTextSize = textSize;
        this.mPadding = padding;
        this.textColor = textColor;
        // setFactory makes the two rows, and ViewSwitcher holds no more than two children. Later
        // size, padding and colour are therefore not applied to the existing rows.
        if (getChildCount() == 0) {
            setFactory(this);
        }
    }

    public void setAnimTime(long animDuration) {
        // A row enters from one height below and leaves to one height above, measured in the
        // view's own height.
        setInAnimation(slide(1f, 0f, animDuration));
        setOutAnimation(slide(0f, -1f, animDuration));
    }

    private static Animation slide(float fromY, float toY, long duration) {
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.setDuration(duration);
        return set;
    }

    public void setTextStillTime(long time) {
        this.stillTime = time;
    }

    public void setTextList(ArrayList<String> titles) {
        textList.clear();
        textList.addAll(titles);
        // The next step starts again at row 0, and the shown text stays until then.
        currentId = -1;
    }

    public void startAutoScroll() {
        // Removing first keeps a repeated start from running two loops.
        handler.removeCallbacks(scrollNext);
        scrolling = true;
        // The next row shows at once, not after stillTime.
        scrollNext.run();
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollNext);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here means no row change is posted to a detached view.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        // setTextSize(float) takes sp.
        t.setTextSize(mTextSize);
        t.setClickable(true);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is reported before the first row has been shown.
                if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                    itemClickListener.onItemClick(currentId % textList.size());
                }
            }
        });
        return t;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
