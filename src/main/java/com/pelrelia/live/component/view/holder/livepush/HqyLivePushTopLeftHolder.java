/*
 * Handles the top-left controls of the pushing screen: back, beauty level and camera switch and
 * light. The view is already inflated, so the constructor finds the buttons and registers this
 * holder as click listener on every direct child. The publish wrapper is held only through a
 * WeakReference, so this holder does not keep it alive. Each action first checks that the wrapper
 * is still present. dispose clears that reference and detaches the view, after which camera and
 * beauty input is ignored.
 */
package com.pelrelia.live.component.view.holder.livepush;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.interfaces.ILivePublishWrapper;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.view.popwin.HqyBeautifulPop;
import com.pelrelia.live.sdk.interfaces.IDispose;

import java.lang.ref.WeakReference;

public class HqyLivePushTopLeftHolder extends RecyclerView.ViewHolder implements IDispose, View.OnClickListener, HqyBeautifulPop.SeekProgressChanged {

    WeakReference<ILivePublishWrapper> publishWrapperWeakReference;

    ILiveShareListener liveShareListener;

    View hqylive_topleft_back;
    View hqylive_topleft_beautiful;
    View hqylive_topleft_cameraswitch;
    View hqylive_topleft_cameralight;
    TextView hqylive_topleft_quality;
    View hqylive_topleft_more;

    public HqyLivePushTopLeftHolder(View topleftView, ILivePublishWrapper livePublishWrapper, ILiveShareListener shareListener) {
        super(topleftView);
        liveShareListener = shareListener;
        // Weak holding means the wrapper can be collected while the view still exists, so every
        // use re-reads and null-checks it.
        publishWrapperWeakReference = new WeakReference<ILivePublishWrapper>(livePublishWrapper);
        hqylive_topleft_back = topleftView.findViewById(R.id.hqylive_topleft_back);
        hqylive_topleft_beautiful = topleftView.findViewById(R.id.hqylive_topleft_beautiful);
        hqylive_topleft_cameraswitch = topleftView.findViewById(R.id.hqylive_topleft_cameraswitch);
        hqylive_topleft_cameralight = topleftView.findViewById(R.id.hqylive_topleft_cameralight);
        hqylive_topleft_quality = (TextView) topleftView.findViewById(R.id.hqylive_topleft_quality);
        hqylive_topleft_more = topleftView.findViewById(R.id.hqylive_topleft_more);
        // The root must be a ViewGroup, or this cast throws; only its direct children get the
        // listener.
        ViewGroup tempView = (ViewGroup)topleftView;
        for(int i=0;i<tempView.getChildCount();i++) {
            tempView.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The wrapper is read once here so the switch and light branches act on one instance
        // checked for null.
        ILivePublishWrapper livePublishWrapper;
        if(publishWrapperWeakReference!=null) {
            livePublishWrapper = publishWrapperWeakReference.get();
        } else {
            livePublishWrapper = null;
        }
        if(v.getId()==R.id.hqylive_topleft_back) {
            // Back finishes the hosting Activity found from the possibly wrapped view context.
            Activity contextHostActivity = ViewUtils.searchTintContextHostActivity(v.getContext());
            contextHostActivity.finish();
        } else if(v.getId()==R.id.hqylive_topleft_beautiful) {
            if(publishWrapperWeakReference.get()!=null) {
                // The popup opens below the button with the wrapper's current beauty value, and
                // slider changes return through onSeekProgressChanged.
                HqyBeautifulPop hqyBeautifulPop = new HqyBeautifulPop(v.getContext(),publishWrapperWeakReference.get().getBeautyValue());
                hqyBeautifulPop.show(v, HqyBeautifulPop.Direction.BOTTOM);
                hqyBeautifulPop.setSeekProgressChanged(this);
            }
        } else if(v.getId()==R.id.hqylive_topleft_cameraswitch) {
            if(livePublishWrapper!=null)
                livePublishWrapper.switchCamera();
        } else if(v.getId()==R.id.hqylive_topleft_cameralight) {
            if(livePublishWrapper!=null)
                livePublishWrapper.toggleCameraLight();
        }  else if(v.getId()==R.id.hqylive_topleft_quality) {

        } else if(v.getId()==R.id.hqylive_topleft_more) {

        }
    }

    @Override
    public void dispose() {
        // Clearing and then dropping the reference makes later clicks and slider changes find no
        // wrapper and do nothing.
        if(publishWrapperWeakReference!=null) {
            publishWrapperWeakReference.clear();
        }
        publishWrapperWeakReference = null;
        if(itemView.getParent()!=null) {
            ((ViewGroup)itemView.getParent()).removeView(itemView);
        }
    }

    @Override
    public void onSeekProgressChanged(int progress) {
        // Both the reference and its target are checked, so progress arriving after dispose or
        // after the wrapper is collected is dropped.
        if(publishWrapperWeakReference!=null&&publishWrapperWeakReference.get()!=null)
            publishWrapperWeakReference.get().setBeautyFilter(progress);
    }
}
