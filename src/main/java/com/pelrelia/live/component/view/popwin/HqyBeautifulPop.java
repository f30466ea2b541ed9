/*
 * Shows a wrap-content popup holding a single SeekBar, started at the progress passed to the
 * constructor and placed above or below an anchor view. The constructor inflates and measures the
 * content once, so show() can use its height before layout. Only drags made by the user are
 * forwarded to the registered SeekProgressChanged listener.
 */
package com.pelrelia.live.component.view.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.pelrelia.live.component.R;

/**
 * @hide
 * 美颜的PopWindow
 */
public class HqyBeautifulPop extends PopupWindow implements SeekBar.OnSeekBarChangeListener {
    Context mContext;
    SeekBar hqyLiveBeautifulSeekBar;
    SeekProgressChanged seekProgressChanged;
    View rootView;

    public HqyBeautifulPop(Context context, int progress) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.hqylive_beautiful_pop, null, false);
        // Measuring with unspecified specs fills getMeasuredHeight(), which show() needs before
        // the popup has ever been laid out.
        rootView.measure(0, 0);
        hqyLiveBeautifulSeekBar = (SeekBar) rootView.findViewById(R.id.hqyLiveBeautifulSeekBar);
        hqyLiveBeautifulSeekBar.setProgress(progress);
        setContentView(rootView);
        // An empty background drawable is set together with outside-touchable so that taps outside
        // the popup can close it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        update();
        hqyLiveBeautifulSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * The x position is always the dimen10 offset from the left edge. For example, if the anchor's
     * top is at 500, the popup is 200 high and the anchor is 80 high, TOP gives 500-200-80=220.
     * BOTTOM gives 580 plus dimen10.
     */
    public void show(View anchor, Direction direction) {
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        this.showAtLocation(anchor, Gravity.NO_GRAVITY,
                mContext.getResources().getDimensionPixelOffset(R.dimen.dimen10),
                Direction.TOP == direction ? loc[1] - rootView.getMeasuredHeight() - anchor.getMeasuredHeight() :
                        loc[1] + anchor.getMeasuredHeight() + mContext.getResources().getDimensionPixelOffset(R.dimen.dimen10));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes, such as the constructor's setProgress, are not forwarded. Changes
        // made before a listener is set are dropped.
        if (fromUser && seekProgressChanged != null) {
            seekProgressChanged.onSeekProgressChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public interface SeekProgressChanged {
        void onSeekProgressChanged(int progress);
    }

    public void setSeekProgressChanged(SeekProgressChanged seekProgressChanged) {
        this.seekProgressChanged = seekProgressChanged;
    }

    public enum Direction {
        TOP, BOTTOM
    }
}
