/*
 * Runs a visible countdown on the item view's message queue and tells a listener when it reaches
 * zero. start makes the view visible and posts this Runnable one second ahead. Each run lowers the
 * count, shows it and posts again until the count hits zero. dispose cancels the pending post and
 * detaches the view.
 */
package com.pelrelia.live.component.view.holder.livepush;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;

public class HqyLivePushCountDownHolder extends RecyclerView.ViewHolder implements Runnable {


    public static interface CountDownCompleteListener {
        void onCountDownComplete();
    }

    CountDownCompleteListener listener;

    final int delayMillis = 1 * 1000;
    /**
     * Public and never reset, so a second start continues from the current value.
     */
    public int countDown = 5;

    TextView hqyLiveClockTxt;

    public HqyLivePushCountDownHolder(View itemView, CountDownCompleteListener listener) {
        super(itemView);
        hqyLiveClockTxt = (TextView) itemView.findViewById(R.id.hqyLiveClockTxt);
        this.listener = listener;
    }

    public void start() {
        itemView.setVisibility(View.VISIBLE);
        itemView.postDelayed(this, delayMillis);
    }

    public void dispose() {
        itemView.removeCallbacks(this);
        if(itemView.getParent()!=null) {
            ((ViewGroup)itemView.getParent()).removeView(itemView);
        }
    }

    @Override
    public void run() {
        countDown --;
        // Starting from 5 the label shows 4, 3, 2 and 1 at one-second steps, and the fifth run,
        // about five seconds after start, calls the listener without reposting.
        if(countDown<=0) {
            if(listener!=null) {
                listener.onCountDownComplete();
            }
        } else {
            hqyLiveClockTxt.setText(""+countDown);
            start();
        }
    }
}
