package com.ixnevex.assembly.pbl.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The load-more footer of the X list views: 0 normal ("load more"), 1 ready (release to load),
 * 2 loading; its bottom margin grows with the push; setLoadOver shows that nothing more comes.
 */
public class XListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private final LinearLayout content;
    private final TextView hint;
    private final ProgressBar progress;

    public XListViewFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        // This is 10 dp in pixels, e.g. 30 px at density 3. The spinner is twice this, 20 dp
        // square.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        content.setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        content.addView(progress, new LayoutParams(pad * 2, pad * 2));
        hint = new TextView(context);
        hint.setTextColor(Color.GRAY);
        hint.setText("查看更多");
        content.addView(hint);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        // Loading shows only the spinner, and every other state shows only the hint.
        progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        hint.setVisibility(state == STATE_LOADING ? GONE : VISIBLE);
        // Every state but READY, LOADING included, puts back the normal text.
        hint.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
    }

    /** Nothing more to load: the text (or a default) instead of the hint. */
    public void setLoadOver(String text) {
        progress.setVisibility(GONE);
        hint.setVisibility(VISIBLE);
        hint.setText(text == null || text.isEmpty() ? "已经到底了" : text);
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored, so the margin never goes below 0.
        if (height < 0) {
            return;
        }
        // These are the LinearLayout params given by addView in the constructor, so the cast
        // holds.
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.bottomMargin = height;
        content.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) content.getLayoutParams()).bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        // Height 0 together with GONE means the footer takes no room. show() restores
        // wrap_content.
        lp.height = 0;
        content.setLayoutParams(lp);
        content.setVisibility(GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
        content.setVisibility(VISIBLE);
    }
}
