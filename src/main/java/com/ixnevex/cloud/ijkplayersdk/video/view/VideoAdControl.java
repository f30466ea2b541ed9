/*
 * Controller for the overlay drawn over a video ad. It finds back, fullscreen and detail views in
 * the supplied layout, wires their clicks and updates a countdown label. Back and fullscreen
 * clicks toggle the player's fullscreen mode. The detail text passes the stored link URL,
 * isVideoAd flag and AdItem to the registered AdCliclkListenter. Callers set the link, item and
 * listener through the setters before a click, since onClick reads whatever is stored at that
 * moment.
 */
package com.ixnevex.cloud.ijkplayersdk.video.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.AdCliclkListenter;

/**
 * 视频广告控制层
 */
public class VideoAdControl implements View.OnClickListener{
    private Context context;
    /**
     * Overlay root: show and hide toggle its visibility, and every child view is looked up inside
     * it.
     */
    public View view;
    private VideoPlayer player;
    private int mCountDown = 0;//广告时间
    private boolean ispauseTime = false; // 是否存在存在定时消失时间
    private boolean isVideoAd=false;
    private AdItem mAdItem;
    private ImageView video_ad_back,video_detail_full;
    private TextView video_ad_timetext,video_detail_text;
    private String mLinkurl;
    private AdCliclkListenter videoAdOnClick;
    public VideoAdControl(Context context, View view, VideoPlayer player){
        this.context=context;
        this.view=view;
        this.player=player;

        // initView must run before setListener, which attaches listeners to the views initView
        // looks up.
        initView();

        setListener();

    }

    public void setIsVideoAd(boolean isVideoAd){
        this.isVideoAd=isVideoAd;
    }

    private void initView() {
        video_ad_back=(ImageView) view.findViewById(R.id.video_ad_back);
        video_ad_timetext=(TextView)view.findViewById(R.id.video_ad_timetext);
        video_detail_full=(ImageView)view.findViewById(R.id.video_detail_full);
        video_detail_text=(TextView)view.findViewById(R.id.video_detail_text);
        // The back button starts hidden; changeView shows it only in fullscreen.
        video_ad_back.setVisibility(View.GONE);
    }

    public void setLinkUrl(String url){
        this.mLinkurl =url;
    }
    public void setAdItem(AdItem adItem){
        this.mAdItem=adItem;
    }
    public void setVideoAdOnClick(AdCliclkListenter videoAdOnClick){
        this.videoAdOnClick=videoAdOnClick;
    }
    private void setListener() {
        video_ad_back.setOnClickListener(this);
        video_detail_full.setOnClickListener(this);
        video_detail_text.setOnClickListener(this);
    }


    /**
     * Does nothing when the player disallows fullscreen toggling; otherwise shows back only in
     * fullscreen and hides the fullscreen button in both states.
     */
    public void changeView() {
        if (!player.isToggleFullScreenEnable()) {
            return;
        }
        if (player.isFullScreen()) {
            video_ad_back.setVisibility(View.VISIBLE);
            video_detail_full.setVisibility(View.GONE);
        } else {
            video_ad_back.setVisibility(View.GONE);
            video_detail_full.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one visibility to both buttons, overriding whatever changeView last set.
     */
    public void setFullScreenBtnVisible(int visibility){
        video_detail_full.setVisibility(visibility);
        video_ad_back.setVisibility(visibility);
    }

    public void show(){
        // Only GONE is switched to VISIBLE; an INVISIBLE overlay is left as it is.
        if(view.getVisibility()== View.GONE){
            view.setVisibility(View.VISIBLE);
        }
    }
    public void hide(){
        // Only VISIBLE is switched to GONE; an INVISIBLE overlay is left unchanged.
        if(view.getVisibility()==View.VISIBLE){
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(video_ad_back)||v.equals(video_detail_full)) {
            player.toggleFullScreen();
        } else if (v.equals(video_detail_text)) {
            // With no listener registered the click is dropped; mLinkurl and mAdItem stay null if
            // their setters were never called.
            if(videoAdOnClick!=null)
                videoAdOnClick.OnAdCliclkListenter(mLinkurl,isVideoAd,mAdItem);
        }
    }

    /**
     * Shows seconds left as maxtime minus adtime, floored at zero: adtime 12 and maxtime 15 give
     * 3, adtime 20 gives 0.
     */
    public void updateVideoTimeLabel(int adtime, int maxtime) {

        int a = (maxtime - adtime);
        int count=a < 0 ? 0 : a;

        String adString=context.getResources().getString(R.string.ad_count_down_text);
        // Every * in the resource string is replaced by the count.
        String temp = adString.replace("*","" + count);
        SpannableString adStringText =new SpannableString(temp);
        // Bolds exactly one character, at index 3; the replaced text must be at least four
        // characters long or setSpan throws IndexOutOfBoundsException.
        adStringText.setSpan(new StyleSpan(Typeface.BOLD), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        video_ad_timetext.setText(adStringText);

    }
}
