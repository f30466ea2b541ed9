/*
 * Shares one VideoPlayer across a RecyclerView's items. The caller moves it into an item's
 * container with setPlayerContainer and feeds a JSON entity to setVideoData; the scroll listener
 * stops and detaches it once that item nears either edge of the list. The constructor builds the
 * player, hooks its events and registers the scroll listener, so the list view must be non-null.
 * Full-screen moves the player into the activity's decor view and back into the last container. On
 * completion it leaves full-screen and stops 800 ms later.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.utils.VideoAddressGet;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 爆料列表播放
 */
public class BaoLiaoVideoListPlayerUtil {
	//播放器
	private VideoPlayer mPlayer;
	//播放器容器
	private RelativeLayout container;
	//播放器上级view
	private View rootView;
	//listView
	private RecyclerView listView;
	private Context context ;
	/**
	 * Overlay of the item that currently owns the player; it is shown again when another item
	 * takes the player over.
	 */
	public View mengban  ;


	public BaoLiaoVideoListPlayerUtil(Context context,RecyclerView listView){
		this.context = context ;
		this.listView = listView ;
		initPlayer();
		setVideoPlayerListener();
		setListViewOnScrollListener();
	}

	//初始化播放器
	private void initPlayer() {
		mPlayer = new VideoPlayer(context);
		mPlayer.hideButtonBack();
		mPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
		mPlayer.setDamuEnable(false);//禁止弹幕
		mPlayer.setAutoPlay(true);//播放器初始化后自动播放
		mPlayer.setControlanthologyEnable(false);
		mPlayer.setControlProgrammeEnable(false);
		mPlayer.setShareAndMoreButtonGone();//隐藏分享和更多按钮
		mPlayer.setShareBtnVisible(false);//隐藏分享按钮
		// Full-screen stays disabled until onPrepared turns it on.
		mPlayer.toggleFullScreenEnable(false);//全屏按钮不可用

	}

	//设置播放器的容器
	//在需要播放的item加载的时候调用
	public void setPlayerContainer(View view , RelativeLayout container, View mengban) {
		//没有调用结束播放，就更改容器
		if(this.mengban != null && this.mengban != mengban){
			this.mengban.setVisibility(View.VISIBLE);
		}

		this.mengban = mengban ;
		// After onDestroy the overlay is still recorded, but no player is moved.
		if(mPlayer == null){
			return;
		}
		// Stops the previous playback and detaches the player from its old parent, then adds it at
		// full size (-1 is MATCH_PARENT) to the new container.
		mPlayer.stop(true) ;
		this.container = container;
		this.rootView = view ;
		if(mPlayer.getParent() != null){
			((RelativeLayout)mPlayer.getParent()).removeView(mPlayer);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
		this.container.addView(mPlayer,params);
	}

	//结束播放
	public void stopPlay(){
		// Stops and detaches but keeps container, rootView and mengban, so scroll checks keep
		// testing the same item.
		if(mPlayer!=null){
			mPlayer.stop(true);
		}
		if(mPlayer != null && mPlayer.getParent() != null){
			((ViewGroup)mPlayer.getParent()).removeView(mPlayer);
		}
	}

	private Object mark = System.currentTimeMillis();
	private void setListViewOnScrollListener() {
		listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				//当播放器容器滑出屏幕的时候，则让播放器结束播放
				if (rootView != null && listView != null) {
					// Stops when the item's bottom is within 20 px of the list top or its top is
					// within 40 px of the list bottom. In a 1000 px list an item whose top is 965
					// stops, since 965 ≥ 960. This runs on every scroll step, so stopPlay may
					// repeat.
					if(rootView.getBottom() <= 20 || rootView.getTop() >= listView.getHeight() - 40){
						stopPlay();
					}
				}
			}
		});
	}

	/**
	 * Builds one VideoPlayObj: the poster, the CDN iv and key from global config, and one line per
	 * address from VideoAddressGet, with url as address, title as quality and the entity's
	 * cdnConfigEncrypt. It replaces the player's media list and plays index 0 only when at least
	 * one line exists. A null entity or any exception shows the error view.
	 */
	public void setVideoData(JSONObject dataEntity){
		if(dataEntity != null){
			mPlayer.stop();
			mPlayer.setErrorViewVisible(View.GONE);
			try {
				String poster = dataEntity.optString("poster","");//视频封面
				mPlayer.setPoster(poster);
				JSONArray lineArr = VideoAddressGet.getAddress(dataEntity);
				VideoPlayObj vpObj = new VideoPlayObj();
				String encrypt = dataEntity.optString("cdnConfigEncrypt");
				vpObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
				vpObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
				vpObj.setTitle("");
				vpObj.setVID("");
				for(int i = 0 ; i < lineArr.length() ; i ++){
					JSONObject lineobj = lineArr.optJSONObject(i);
					VideoPlayObj.VideoLineItem vli = new VideoPlayObj.VideoLineItem();
					vli.setAddress(lineobj.optString("url"));
					vli.setQuality(lineobj.optString("title"));
					vli.setCdnEncypt(encrypt);
					vpObj.getMediaItem().add(vli);
				}
				mPlayer.getMediaObjs().clear();
				mPlayer.addMediaObjs(vpObj);
				if(vpObj.getMediaItem().size()>0){
					mPlayer.showLoadingView();
					mPlayer.playVideobj(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mPlayer.setErrorViewVisible(View.VISIBLE);
			}
		}else{
			mPlayer.setErrorViewVisible(View.VISIBLE);
		}
	}

	private void setVideoPlayerListener() {
		mPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
			//暂停
			@Override
			public void onpause(int index) {
				super.onpause(index);
			}
            //播放完成
			@Override
			public void oncomplete(int index) {
				super.oncomplete(index);
				if (mPlayer.isFullScreen()){
					//已经是全屏了，那就退一下，保证是竖屏
					mPlayer.toggleFullScreen();
				}
				// Posted on the player view, so the stop runs 800 ms after completion.
				mPlayer.postDelayed(new Runnable() {
					@Override
					public void run() {
						stopPlay();
					}
				},800);

			}

			//全屏切换
			@Override
			public void ontoggleFullScreen(int index, boolean isFullScreen) {
				super.ontoggleFullScreen(index, isFullScreen);
				// The context must be an Activity, since the player is reparented into its window
				// decor view.
				if (isFullScreen) {
					FrameLayout decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
					ViewGroup parent = (ViewGroup) mPlayer.getParent();
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					parent.removeView(mPlayer);
					decorView.addView(mPlayer,params);
				} else {
					if(mPlayer!=null && mPlayer.getParent() != null){
						((ViewGroup)mPlayer.getParent()).removeView(mPlayer);
					}
					// Returns the player to the last container given to setPlayerContainer.
					if(mPlayer != null){
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
						container.addView(mPlayer,params);
					}
				}

			}

			//视频初始化完成 已经开始播放
			@Override
			public void onPrepared(int index) {
				super.onPrepared(index);
				//开放全屏按钮
				mPlayer.toggleFullScreenEnable(true);
			}

		});
	}

	//销毁播放器
	public void onDestroy(){
		// Releases and nulls the player; setPlayerContainer and stopPlay then do nothing with it.
		if(mPlayer!=null){
			mPlayer.stop(true) ;
			mPlayer.release();
			mPlayer = null ;
		}
	}


	//获取播放器
	public VideoPlayer getPlayer(){
		return mPlayer;
	}
}
