/*
 * Runs the top bar of the pushing screen: a bitrate label, an elapsed-time Chronometer and a close
 * button. inflate replaces the ViewStub, shows an initial bitrate of 128 through the codec string,
 * and starts the timer from the current elapsed-realtime clock. The close button opens a
 * confirmation dialog whose cancel path asks the ILivePushView to stop pushing. closeAction,
 * stopTime, showBirate and dispose all use views found in inflate, so inflate must run first.
 */
package com.pelrelia.live.component.view.holder.livepush;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.interfaces.ILivePushView;
import com.pelrelia.live.component.view.dialog.BaseDialog;
import com.pelrelia.live.component.view.dialog.MsgDialog;

public class HqyLivePushTopHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    View hqyLiveCloseBtn;
    TextView hqyLivePushSpeed;
    Chronometer hqyLiveTimeCount;
    /**
     * Holds the inflated root so dispose can remove it instead of the spent stub.
     */
    private View hqyInflatedView;

    ILivePushView livePushView;

    public HqyLivePushTopHolder(View itemView, ILivePushView livePushView) {
        super(itemView);
        this.livePushView = livePushView;
    }

    public void inflate() {
        if(!(itemView instanceof ViewStub))
            return;

        ViewGroup inflatedView = (ViewGroup) ((ViewStub) itemView).inflate();
        hqyInflatedView = inflatedView;
        hqyLiveCloseBtn = inflatedView.findViewById(R.id.hqyLiveCloseBtn);
        hqyLivePushSpeed = (TextView) inflatedView.findViewById(R.id.hqyLivePushSpeed);
        String bitrateStr = inflatedView.getContext().getResources().getString(R.string.hqylive_codec, 128);
        hqyLivePushSpeed.setText(bitrateStr);
        hqyLiveTimeCount = (Chronometer)inflatedView.findViewById(R.id.hqyLiveTimeCount);
        // The timer base is the moment of inflation, which closeAction later uses to measure how
        // long the broadcast has run.
        hqyLiveTimeCount.setBase(SystemClock.elapsedRealtime());
        // The minute value is measured right after the base is set and is placed with a "0" in
        // front of the chronometer's own text in the format.
        int m = (int) ((SystemClock.elapsedRealtime() - hqyLiveTimeCount.getBase()) / 1000 / 60);
        hqyLiveTimeCount.setFormat("0"+ String.valueOf(m) +":%s");
        hqyLiveTimeCount.start();
        hqyLiveCloseBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==hqyLiveCloseBtn) {
            closeAction();
        }
    }

    public void closeAction() {
        MsgDialog mMainDialog = new MsgDialog(itemView.getContext());
        mMainDialog.setOkayLabel(R.string.hqylive_continuelive);
        mMainDialog.setNoLabel(R.string.hqylive_closelive);
        // Elapsed milliseconds divided by 1000 give seconds; for example, 200000 ms is 200 s,
        // under the 300-second threshold, so the shorter-session title is used.
        if ((SystemClock.elapsedRealtime() - hqyLiveTimeCount.getBase()) / 1000 < 5*60) {
            mMainDialog.setTitle(R.string.hqylive_surecloselive_unenough5);
        }else {
            mMainDialog.setTitle(R.string.hqylive_surecloselive);
        }

        // Only cancel acts: it stops the push, while confirm and dismiss leave the broadcast
        // running.
        mMainDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void cancel() {
                livePushView.stopPush();
            }

            @Override
            public void confirm() {

            }

            @Override
            public void dismiss() {

            }
        });
        mMainDialog.setCancelable(false);
        mMainDialog.show();
    }

    public void stopTime()
    {
        hqyLiveTimeCount.stop();
    }

    /**
     * Stops the timer before detaching, and removal errors are printed rather than thrown.
     */
    public void dispose() {
        hqyLiveTimeCount.stop();
        View target = hqyInflatedView != null ? hqyInflatedView : itemView;
        if(target.getParent()!=null) {
            try {
                ((ViewGroup)target.getParent()).removeView(target);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showBirate(long birate) {
        // Replaces the placeholder bitrate with the measured value, using the same codec string
        // resource.
        hqyLivePushSpeed.setText(hqyLivePushSpeed.getContext().getResources().getString(R.string.hqylive_codec, birate));
    }
}
