/*
 * Drives the bottom-left button bar of the pushing screen: share, beauty level, camera light,
 * camera switch and writing a chat message. The bar lives in a ViewStub that inflate replaces,
 * after which this holder is the click listener of every direct child of the inflated root. Camera
 * and beauty actions go to the ILivePublishWrapper, messages go through an EditMsgDialog to the
 * ILiveMsgSendCall, and sharing uses data supplied later through setShareData. Each collaborator
 * may be null, in which case its button does nothing.
 */
package com.pelrelia.live.component.view.holder.livepush;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.fragment.dialogfragment.edit.EditMsgDialog;
import com.pelrelia.live.component.interfaces.ILiveMsgSendCall;
import com.pelrelia.live.component.interfaces.ILivePublishWrapper;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.view.popwin.HqyBeautifulPop;
import com.pelrelia.live.sdk.interfaces.ILivePushResultData;

public class HqyLivePushBottomLeftHolder extends RecyclerView.ViewHolder implements View.OnClickListener, HqyBeautifulPop.SeekProgressChanged {

    /**
     * Null until inflate runs; dispose falls back to the stub item view in that case.
     */
    public ViewGroup rootView;
    View hqylive_publish_btl_more;
    View hqylive_publish_btl_beautiful;
    View hqylive_publish_btl_cameralight;
    View hqylive_publish_btl_cameraswitch;
    View hqylive_publish_btl_writemsg;

    ILivePublishWrapper livePublishWrapper;
    ILiveMsgSendCall msgSendCall;

    ILiveShareListener shareListener;
    /**
     * Stays null until setShareData is called, and while null the share button is ignored.
     */
    ILivePushResultData shareData;

    public HqyLivePushBottomLeftHolder(View itemView, ILivePublishWrapper livePublishWrapper, ILiveMsgSendCall msgSendCall, ILiveShareListener shareListener) {
        super(itemView);
        this.livePublishWrapper = livePublishWrapper;
        this.msgSendCall = msgSendCall;
        this.shareListener = shareListener;
    }

    /**
     * Only an item view that is still a ViewStub is inflated here; otherwise the buttons are never
     * found or wired.
     */
    public void inflate() {
        if(itemView instanceof ViewStub) {
            rootView = (ViewGroup) ((ViewStub) itemView).inflate();
            hqylive_publish_btl_more = rootView.findViewById(R.id.hqylive_publish_btl_more);
            hqylive_publish_btl_beautiful = rootView.findViewById(R.id.hqylive_publish_btl_beautiful);
            hqylive_publish_btl_cameralight = rootView.findViewById(R.id.hqylive_publish_btl_cameralight);
            hqylive_publish_btl_cameraswitch = rootView.findViewById(R.id.hqylive_publish_btl_cameraswitch);
            hqylive_publish_btl_writemsg = rootView.findViewById(R.id.hqylive_publish_btl_writemsg);
            // Listeners go only on direct children of the root, so a button nested inside another
            // group would not receive clicks.
            for (int i = 0; i < rootView.getChildCount(); i++) {
                rootView.getChildAt(i).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.hqylive_publish_btl_more) {
            // Sharing needs both the listener and the stream data; the host Activity is found from
            // the view context for the share UI.
            if(shareListener!=null&&shareData!=null) {
                shareListener.openShare(shareData, ViewUtils.searchTintContextHostActivity(v.getContext()));
            }
        }else if(v.getId()==R.id.hqylive_publish_btl_beautiful) {
            if(livePublishWrapper!=null) {
                // The popup opens above the button, seeded with the wrapper's current beauty
                // value, and reports slider changes back through onSeekProgressChanged.
                HqyBeautifulPop hqyBeautifulPop = new HqyBeautifulPop(v.getContext(),livePublishWrapper.getBeautyValue());
                hqyBeautifulPop.setSeekProgressChanged(this);
                hqyBeautifulPop.show(v, HqyBeautifulPop.Direction.TOP);
            }
        } else if(v.getId()==R.id.hqylive_publish_btl_cameralight) {
            if(livePublishWrapper!=null) {
                livePublishWrapper.toggleCameraLight();
            }
        } else if(v.getId()==R.id.hqylive_publish_btl_cameraswitch) {
            if(livePublishWrapper!=null) {
                livePublishWrapper.switchCamera();
            }
        } else if(v.getId()==R.id.hqylive_publish_btl_writemsg) {
            // A new dialog is created on each tap, and the message callback is attached to it
            // after it is shown.
            EditMsgDialog editMsgDialog = new EditMsgDialog();
            editMsgDialog.show(v.getContext());
            editMsgDialog.setSendCall(msgSendCall);
        }
    }

    public void dispose() {
        // Removes the inflated root when there is one, otherwise the stub itself; removal errors
        // are printed rather than thrown.
        View view = rootView != null ? rootView : itemView;
        if(view.getParent()!=null) {
            try {
                ((ViewGroup)view.getParent()).removeView(view);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSeekProgressChanged(int progress) {
        // Forwards the popup's slider value unchanged as the beauty filter level.
        if(livePublishWrapper!=null)
            livePublishWrapper.setBeautyFilter(progress);
    }

    public void setShareData(ILivePushResultData streamData) {
        shareData = streamData;
    }
}
