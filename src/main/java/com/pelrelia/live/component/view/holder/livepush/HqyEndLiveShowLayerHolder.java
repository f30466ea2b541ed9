/*
 * Shows the end-of-broadcast summary panel by inflating a ViewStub on demand and then filling its
 * counters from an IStopPushData. inflate must run before updateData, because the text fields are
 * only looked up there and stay null otherwise. The close button finishes the Activity that hosts
 * the view.
 */
package com.pelrelia.live.component.view.holder.livepush;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.DateUtils;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.sdk.interfaces.IStopPushData;

public class HqyEndLiveShowLayerHolder extends RecyclerView.ViewHolder {

    View hqyLiveCloseBtn;

    TextView hqyLiveNewAttention;
    TextView hqyliveLikeCount;
    TextView hqyliveShareCount;
    TextView hqyLiveGiftCount;
    TextView hqyWatchCount;
    TextView hqyLiveTotalTime;

    public HqyEndLiveShowLayerHolder(View itemView) {
        super(itemView);
    }

    public void inflate() {
        // Only a ViewStub item view is inflated; any other view returns here and leaves every
        // field null.
        if(!(itemView instanceof ViewStub)) return;
        View inflatedView = ((ViewStub) itemView).inflate();
        hqyLiveCloseBtn = inflatedView.findViewById(R.id.hqyLiveCloseBtn);
        // The button background is the module theme colour applied as a tint over a shared mipmap,
        // so it follows the configured theme.
        hqyLiveCloseBtn.setBackground(ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor, R.mipmap.hqylive_noralbtnbg,inflatedView.getContext()));
        hqyLiveCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view context may be a wrapper, so the hosting Activity is looked up from it
                // before finish closes the screen.
                Activity contextHostActivity = ViewUtils.searchTintContextHostActivity(v.getContext());
                contextHostActivity.finish();
            }
        });

        hqyLiveNewAttention = (TextView) inflatedView.findViewById(R.id.hqyLiveNewAttention);
        hqyliveLikeCount = (TextView) inflatedView.findViewById(R.id.hqyliveLikeCount);
        hqyliveShareCount = (TextView) inflatedView.findViewById(R.id.hqyliveShareCount);
        hqyLiveGiftCount = (TextView) inflatedView.findViewById(R.id.hqyLiveGiftCount);
        hqyWatchCount = (TextView) inflatedView.findViewById(R.id.hqyWatchCount);
        hqyLiveTotalTime = (TextView) inflatedView.findViewById(R.id.hqyLiveTotalTime);
    }

    public void updateData(IStopPushData data) {
        // A null result leaves the panel showing whatever text the layout already had.
        if(data==null) return;
        // String concatenation turns each count into text, so setText shows the number itself.
        hqyLiveNewAttention.setText(""+data.getNew_fans());
        hqyliveLikeCount.setText(""+data.getThumbs_up());
        hqyliveShareCount.setText(""+data.getShare());
        hqyLiveGiftCount.setText(""+data.getGift());
        hqyWatchCount.setText(""+data.getVisits());
        // Duration is the end value minus the start value, for example 4600 - 1000 = 3600, and is
        // formatted with DateUtils' second argument set to true.
        long delta = data.getEnd_time() - data.getStart_time();
        hqyLiveTotalTime.setText(DateUtils.convertTimeFormat(delta, true));
    }
}
