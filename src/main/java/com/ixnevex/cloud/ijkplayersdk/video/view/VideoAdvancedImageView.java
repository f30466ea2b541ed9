package com.ixnevex.cloud.ijkplayersdk.video.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;
import com.ixnevex.cloud.ijkplayersdk.untils.GlideUtils;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.ixnevex.cloud.ijkplayersdk.video.inter.FullscreenAdvertiseListener;

/**
 * 图片广告控制
 */

public class VideoAdvancedImageView {

    private Context context;
    private View view;
    private ImageView advancedImageView;
    private ImageButton btn_img;
    private RelativeLayout layout_img;
    /**
     * The constructor does not set it; callers assign this public field before the four-argument
     * setAdImageUrl with full false or a close click, both of which dereference it.
     */
    public VideoPlayer player;
    private FullscreenAdvertiseListener mListener = null;
    /**
     * Kept only when the ad has a link URL, so clicks on an image without a link reach no
     * listener.
     */
    private AdCliclkListenter mAdlistener = null;
    private int mCountDown = 0;
    private boolean mCanClose = true;
    private AdItem mAdImageItem;
    /**
     * Shown only in the half-size layout used while isAdpuaseplay is set; hidden at the start of
     * each four-argument setAdImageUrl.
     */
    View video_detail_text;
    private String mAdLinkUrl;
    public VideoAdvancedImageView(Context context, View view) {
        this.context = context;
        this.view = view;
        initView();
    }

    private void initView() {
        advancedImageView = (ImageView) view.findViewById(R.id.ad_image);
        btn_img = (ImageButton) view.findViewById(R.id.ad_close_img_btn);
        layout_img = (RelativeLayout) view.findViewById(R.id.layout_imga);
        video_detail_text=view.findViewById(R.id.video_detail_text);

    }


    public void setAdImageUrl(AdItem imagelink, FullscreenAdvertiseListener listener, AdCliclkListenter adlistener, boolean full) {
        // A null item or an empty image URL returns before any field changes, leaving the previous
        // ad's state in place.
        if (imagelink == null) return;
        if (TextUtils.isEmpty(imagelink.getUrl())) return;

        mAdImageItem = imagelink;
        // listener is used here without a null check, so this overload needs a non-null listener.
        listener.setCountDown(mAdImageItem.getCountDown());
        if(!TextUtils.isEmpty(imagelink.getLinkUrl())){
            mAdLinkUrl=imagelink.getLinkUrl();
            mAdlistener=adlistener;
        }else{
            mAdLinkUrl=null;
            mAdlistener=null;
        }
        mListener = listener;
        mCanClose = mAdImageItem.getCanClose();
        mCountDown = mAdImageItem.getCountDown();
        // The existing params object is changed in place and reapplied below so the new size takes
        // effect.
        ViewGroup.LayoutParams para=advancedImageView.getLayoutParams();
        video_detail_text.setVisibility(View.GONE);
        if(full){
            para.height=ViewGroup.LayoutParams.MATCH_PARENT;
            para.width=ViewGroup.LayoutParams.MATCH_PARENT;
        }else{
            if(!player.isAdpuaseplay){
                para.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                para.width=ViewGroup.LayoutParams.WRAP_CONTENT;
            }else{
                // Example: a player measured at 1080x608 gives an image of 540x304.
                int w=player.getMeasuredWidth();
                int h=player.getMeasuredHeight();
                para.width=w/2;
                para.height=h/2;
                video_detail_text.setVisibility(View.VISIBLE);
            }
        }
        advancedImageView.setLayoutParams(para);
        showAdImage(mAdImageItem);

        showAdvertiseView();
    }

    /**
     * Replaces every literal cover_content in clickurl with the given value, returning an empty
     * string if either argument is null; ("42", "a?id=cover_content") gives "a?id=42".
     */
    public static String getTypeText(String $cover_content, String clickurl) {

        if (null == $cover_content || null == clickurl) return "";
        String temp = clickurl.replace("cover_content", $cover_content);
        return temp;
    }

    /**
     * Shared by both setAdImageUrl overloads; it reads mCanClose, mCountDown, mListener and
     * mAdlistener, so those are set before it runs.
     */
    private void showAdImage(AdItem imagelink) {
        layout_img.setVisibility(View.VISIBLE);

        if (mCanClose) {
            btn_img.setVisibility(View.VISIBLE);
            // Each call installs a new listener; closing clears the player's paused-ad flag, hides
            // the view and notifies mListener if present.
            btn_img.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    player.isAdpuaseplay=false;
                    hideAdvertiseView();
                    if (mListener!=null) mListener.onClose();
                }
            });
        } else {
            btn_img.setVisibility(View.GONE);
        }

        // The placeholder is set first so the previous image is replaced while the new one loads.
        advancedImageView.setImageResource(R.drawable.default_advertise_image);
        GlideUtils.loadUrl(imagelink.getUrl(), advancedImageView, new GlideUtils.GlideLoadListener() {
            @Override
            public void success() {
                // With a zero or negative countdown, onStart is never signalled and the loading
                // view is left as it was.
                if (mCountDown > 0) {
                    if (mListener != null) {
                        if (player != null) player.hideLoadingView();
                        mListener.onStart();
                    }
                }
            }

            @Override
            public void failed() {
                // A failed load takes the same path as a successful one, so a positive countdown
                // still triggers onStart.
                success();
            }

            @Override
            public void success(Drawable d) {

            }
        },ContextCompat.getDrawable(context, R.drawable.default_advertise_image));


        advancedImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mAdLinkUrl)) {
                    String adSuccessfulUrl = (mAdLinkUrl.indexOf("http://")<0 && mAdLinkUrl.indexOf("https://")<0)?("http://"+mAdLinkUrl):mAdLinkUrl;
                    if(mAdlistener!=null)mAdlistener.OnAdCliclkListenter(adSuccessfulUrl,false,mAdImageItem);
                }
            }
        });
    }

    /**
     * Does not resize, change visibility or report a countdown, and keeps a previous
     * FullscreenAdvertiseListener when the item has no link URL.
     */
    public void setAdImageUrl(AdItem imagelink,AdCliclkListenter adlistener) {
        if (imagelink == null) return;
        if (TextUtils.isEmpty(imagelink.getUrl())) return;

        mAdImageItem = imagelink;
        mCanClose = mAdImageItem.getCanClose();
        if(!TextUtils.isEmpty(imagelink.getLinkUrl())){
            mAdLinkUrl=imagelink.getLinkUrl();
            mListener=null;
            mAdlistener=adlistener;
        }else{
            mAdLinkUrl=null;
            mAdlistener=null;
        }

        mCountDown = mAdImageItem.getCountDown();

        showAdImage(mAdImageItem);
    }

    /**
     * 隐藏广告
     */

    public void hideAdvertiseView() {
        // Only a visible view is cleared and hidden; calling this while already hidden does
        // nothing.
        if (view.getVisibility() == View.VISIBLE) {
            clear();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 显示广告
     */
    public void showAdvertiseView() {
        // Only GONE is switched to VISIBLE; an INVISIBLE view stays invisible.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void clear() {

    }

}
