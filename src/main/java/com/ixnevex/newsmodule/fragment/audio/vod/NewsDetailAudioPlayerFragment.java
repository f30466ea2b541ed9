/*
 * Drives audio playback for the audio at the top of an article by sending startService intents
 * with an integer "Action" extra to AudioVodPlayService, and gets time and completion updates back
 * through an AudioVodBroadcast receiver. initView reads the ArticleItem, stops both the on-demand
 * and live services, registers the receiver, then parses the article's audio JSON to pick a line.
 * The isPlay, isComplete, isFirst and isAutoPlay flags are shared by onClick, togglePauseAudio and
 * the broadcast callbacks. The button icon is always redrawn from isPlay. onDetach sends two more
 * service commands and unregisters the receiver.
 */
package com.ixnevex.newsmodule.fragment.audio.vod;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.cloud.ijkplayersdk.untils.Tools;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.broadcast.AudioVodBroadcast;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻详情页-文章顶部--音频播放控制器 语音播放
 *
 */
public class NewsDetailAudioPlayerFragment extends BaseFragment implements View.OnClickListener,AudioVodBroadcast.AudioVodBroad {

	protected AudioVodBroadcast broadcast ;
	protected boolean isFirst = true;// 表明组件是否是首次加载
	protected boolean isAutoPlay = true;// 是否自动播放
	protected TextView audio_title , play_progress;
	protected ImageButtonX audio_play;
	protected ArticleItem articleItem ;
	protected NetImageViewX audio_logo;
	
	protected boolean isPlay = false;//正在播放
	protected boolean isComplete = false;//播放完成

	protected boolean getDeatils = false ;
	
	//线路名称 -> 播放地址
	protected Map<String , String> lineMap = new LinkedHashMap<>()  ;
	protected int lineIndex = -1 ;//当前播放线路下标，-1 表示未选定
	/**
	 * Line titles in JSON order, refilled on each sendPlayCMD call.
	 */
	protected List<String> streamLabelList = new ArrayList<>() ;
	/**
	 * After sendPlayCMD this holds the last entry's URL, because every loop pass overwrites it;
	 * onClick's first press plays this value.
	 */
	protected String url;

	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_imgtxt_news_audioplayer ;
	}

	@Override
	public void initView() {
		// Requires an ArticleItem parcelled under "data" in the fragment arguments.
		Parcelable par = getArguments().getParcelable("data");
		articleItem = (ArticleItem) par ;
		new AppConfig(getContext());
		// With auto-play off, the first parse only arms the button, and the user's first tap
		// starts playback.
		isAutoPlay = false ;
		audio_logo = (NetImageViewX) Utility.findViewById(mRootView, R.id.audio_logo);
		audio_play = (ImageButtonX) Utility.findViewById(mRootView, R.id.audio_p);
		play_progress = (TextView) Utility.findViewById(mRootView, R.id.play_progress);
		
		audio_title = (TextView) Utility.findViewById(mRootView, R.id.audio_title);
		
		audio_logo.load(articleItem.getAudio_logo());
		audio_title.setText(articleItem.getAudio_title());
		audio_title.setSelected(true);
		// Both services get Action 4 before this page registers its receiver.
		stopPlay();// 停止 音频播放
		stopLive();//停止直播的
		
		// Stays unclickable until playWithKinds runs for a parsed line.
		audio_play.setClickable(false);
		audio_play.setOnClickListener(this);
		
		initBroad();
		sendPlayCMD();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * The receiver is registered on the activity and its callbacks go to this fragment; then
	 * Action 65284 is sent to the on-demand service.
	 */
	protected void initBroad(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("Audio_UpdateTime");
		filter.addAction("AudioComplete");

		broadcast = new AudioVodBroadcast();
		getActivity().registerReceiver(broadcast, filter);
		broadcast.audioLiveBroadHanlder = this;
		
		Intent intent = new Intent();
		intent.putExtra("Action", 65284);
		intent.setClass(getContext(), AudioVodPlayService.class);
		startService(intent);
	}

	/**
	 * The receiver is unregistered through getContext() and Action 65283 is sent only when one was
	 * registered.
	 */
	@Override
	public void onDetach() {
		
		Intent intent = new Intent();
		intent.putExtra("Action", 4);
		intent.setClass(getContext(), AudioVodPlayService.class);
		startService(intent);
		
		if (broadcast != null) {
			getContext().unregisterReceiver(broadcast);
			
			Intent stopIntent = new Intent();
			stopIntent.putExtra("Action", 65283);
			stopIntent.setClass(getContext(), AudioVodPlayService.class);
			startService(stopIntent);
		}
		super.onDetach();
	};

	/**
	 * With auto-play off this only shows the play icon; either way the button becomes clickable
	 * and the icon is resynced from isPlay.
	 */
	protected void playWithKinds(String url, ArticleItem data) {
			if(isAutoPlay){
				startPlay(url, data) ;
			}else{
				audio_play.setImageResource(R.drawable.audio_playbtn);
			}
			
			audio_play.setClickable(true);
			
			updateToggleDrawable();
	}
	
	
	/**
	 * Flags are set before Action 7 is sent with the url and article, so the icon and toggle logic
	 * treat the audio as playing right away.
	 */
	protected void startPlay(String url, ArticleItem data) {
		getDeatils = true ;
		isPlay = true;
		isComplete = false;
		
		Intent intent = new Intent();
		intent.putExtra("Action", 7);
		intent.putExtra("url", url);
		intent.putExtra("data", data);
		intent.setClass(getContext(), AudioVodPlayService.class);
		startService(intent);
	}

	/**
	 * Playing sends Action 2; paused and not complete sends Action 3; complete re-runs
	 * sendPlayCMD, which replays through playWithKinds, and the intent here is then sent with no
	 * Action extra.
	 */
	protected void togglePauseAudio() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), AudioVodPlayService.class);
			if (isPlay) {
				intent.putExtra("Action", 2);
				isPlay = false;
			} else {
				isPlay = true;
				if(!isComplete){
					intent.putExtra("Action", 3);
				}else{
					sendPlayCMD();
				}
			}
		startService(intent);
		updateToggleDrawable();
	}
	
	/**
	 * Reads the "PC" array of {title, url} lines from the article's audio JSON. With lineIndex -1
	 * the last entry is chosen: three lines give lineIndex 2. Otherwise the entry at lineIndex is
	 * played. Duplicate titles keep one map key holding the later url, but both titles stay in
	 * streamLabelList. A missing array or bad JSON throws inside the try and shows an error toast.
	 */
	protected void sendPlayCMD() {
		try {
			JSONObject obj = new JSONObject(articleItem.getAudio());
			JSONArray jsonArray = obj.optJSONArray("PC");
			streamLabelList.clear();
			lineMap.clear();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				String title = object.optString("title");
				url = object.optString("url");
				lineMap.put(title, url);
				if (-1 == lineIndex) {
					if (i == jsonArray.length() - 1) {
						lineIndex = i;
						url = object.optString("url");
						playWithKinds(url, articleItem);
					}
				} else {
					if (i == lineIndex) {
						lineIndex = i;
						url = object.optString("url");
						playWithKinds(url, articleItem);
					}
				}
				streamLabelList.add(title);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(getContext(), R.string.noraml_newserror);
		}
	}

	/**
	 * Normal and pressed states use the same drawable: pause while playing, play otherwise.
	 */
	protected void updateToggleDrawable() {
		Drawable playDrawable = null;
		if (isPlay) {
			playDrawable = getResources().getDrawable(R.drawable.audio_pausbtn);
		} else {
			playDrawable = getResources().getDrawable(R.drawable.audio_playbtn);
		}
		audio_play.pressImg = playDrawable;
		audio_play.normalImg = playDrawable;
		audio_play.updateEffDrawable();
	}

	protected void stopPlay() {
		Intent intent = new Intent();
		intent.putExtra("Action", 4);
		intent.setClass(getContext(), AudioVodPlayService.class);
		startService(intent);
	}

	// 停止直播音频播放
	protected void stopLive() {

		Intent intent = new Intent();
		intent.putExtra("Action", 4);
		intent.setClass(getContext(), AudioLivePlayService.class);
		startService(intent);
	}

	/**
	 * Every command goes through the fragment's Context, so the fragment must be attached when
	 * this is called.
	 */
	public ComponentName startService(Intent service) {
		return getContext().startService(service);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.audio_p){
			
			// On the first tap with auto-play off, auto-play is turned on and the stored url is
			// played directly; every later tap toggles.
			if(isFirst && !isAutoPlay){
				isFirst = false ;
				isAutoPlay = true ;
				isComplete = true ;
				   startPlay(url, articleItem) ;
				}else{
					togglePauseAudio() ;
			}
			
		}
	}
	
	@Override
	public void updateCurrentTime(Intent intent) {
		long currentTime = intent.getLongExtra("time", 0);
		long totalTime = intent.getLongExtra("total", 0);

		int current = (int) (currentTime / 1000);
		int duration = (int) (totalTime / 1000);
		String cur = Tools.convertTimeFormat(current);
		Tools.convertTimeFormat(duration);
		play_progress.setText(cur);
	}	
	
	@Override
	public void audioComplete(Intent intent) {
		isPlay = false ;
		isComplete = true ;
		updateToggleDrawable();
	}


	@Override
	public void togglePauseAudio(Intent intent) {
		
	}

	@Override
	public void seekComplete() {
		
	}
	
	@Override
	public void onPause() {
		// Leaving the page pauses playback if it was playing.
		if (isPlay) {
			togglePauseAudio() ;
		}
		super.onPause();
	}
	
	
}
