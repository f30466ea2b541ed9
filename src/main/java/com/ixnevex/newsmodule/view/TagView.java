/*
 * Inflates a tag layout into this frame, paints its marker view with the bar color from the app's
 * server configuration, and exposes setters for the title text and for the "more" control's
 * visibility and click handler. Every constructor ends in initView, so the child views exist
 * before any setter runs.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class TagView extends FrameLayout {
    Context mContext;

    View v_tag;
    TextView titles;
    TextView hasMore;

    public TagView(Context context) {
        super(context);
        initView();
    }

    public TagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Runs from every constructor, so the views that the setters use are always found before the
     * constructor returns.
     */
    private void initView() {
        mContext = getContext();
        // These wrap-content LinearLayout params are set on the view itself and are what a parent
        // sees when it adds this view without its own params.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // With a null parent, the layout_ attributes of the layout's root are dropped, so when
        // addView attaches it, it gets this frame's default params instead.
        View root = LayoutInflater.from(mContext).inflate(R.layout.tagview, null);

        v_tag = root.findViewById(R.id.v_tag);
        titles = (TextView) root.findViewById(R.id.titles);
        hasMore = (TextView) root.findViewById(R.id.hasMore);

        // The color is read once here, so a later change to the server config only shows in newly
        // built tags.
        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getBar_color();
        //元素背景色
        v_tag.setBackgroundColor(color);
        addView(root);
    }

    public void onMoreClick(OnClickListener onClickListener) {
        hasMore.setOnClickListener(onClickListener);
    }

    public void setMoreVisibility(int visibility) {
        hasMore.setVisibility(visibility);
    }

    /**
     * A null text is ignored and the previous title stays; an empty string still clears it.
     */
    public void setTitles(String text) {
        if (text != null) {
            titles.setText(text);
        }
    }
}
