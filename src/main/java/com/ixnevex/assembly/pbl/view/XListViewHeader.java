package com.ixnevex.assembly.pbl.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.assemblyl.R;

/**
 * The pull-to-refresh header of the X list views: its visible height follows the pull; the state
 * text tells whether releasing will refresh (0 normal, 1 ready, 2 refreshing).
 */
public class XListViewHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout container;
    private final TextView hint;
    private final ProgressBar progress;
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        container = new LinearLayout(context);
        // Bottom gravity keeps the content at the lower edge, so a partly pulled header shows its
        // bottom part first.
        container.setGravity(Gravity.BOTTOM);
        // The container starts at height 0, so the header is hidden until setVisiableHeight grows
        // it.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        RelativeLayout content = new RelativeLayout(context);
        content.setId(R.id.xlistview_header_content);
        // This is 12 dp in pixels. The spinner is 24 dp square and sits 36 dp from the left.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        content.setPadding(0, pad, 0, pad);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        hint = new TextView(context);
        hint.setTextColor(Color.GRAY);
        hint.setText("下拉刷新");
        TextView time = new TextView(context);
        time.setId(R.id.xlistview_header_time);
        time.setTextColor(Color.GRAY);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(hint);
        texts.addView(time);
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.addView(texts, center);
        progress = new ProgressBar(context);
        progress.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(pad * 2, pad * 2);
        left.addRule(RelativeLayout.CENTER_VERTICAL);
        left.leftMargin = pad * 3;
        content.addView(progress, left);
        container.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        // Setting the current state again changes nothing. Since state starts NORMAL, an early
        // setState(NORMAL) is a no-op.
        if (state == this.state) {
            return;
        }
        progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : INVISIBLE);
        hint.setText(state == STATE_READY ? "松开刷新数据" : state == STATE_REFRESHING ? "正在加载..." : "下拉刷新");
        this.state = state;
    }

    public void setVisiableHeight(int height) {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        // Negative heights clamp to 0.
        lp.height = Math.max(0, height);
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // This reads the height that was set, not the measured one, so it is 0 while hidden.
        return container.getLayoutParams().height;
    }
}
