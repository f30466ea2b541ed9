/*
 * Plays a single video whose location arrives in the "path" extra, in a full-screen VideoPlayer
 * with its share, collection and several other controls turned off. initView configures the
 * player, shows its loading view and posts setDataTask. After 1.5 s that task wraps the path in a
 * one-entry VideoObj and starts playback at index 0. Pausing the activity pauses the player, and
 * both finish and onDestroy cancel the pending task so setData cannot run after the screen closes.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.ixnevex.cloud.ijkplayersdk.VideoM;
import com.ixnevex.cloud.ijkplayersdk.VideoObj;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.activity.FragmentActivityBase;
import com.ixnevex.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  To play movies download
 *
 */
public class DownloadPlayActivity extends FragmentActivityBase   implements  View.OnClickListener{
	private VideoPlayer player;
	String path="";
	/**
	 * Kept in a field so the same instance can be removed from the player's queue in finish and
	 * onDestroy.
	 */
	private final Runnable setDataTask = new Runnable() {
		@Override
		public void run() {
			setData();
		}
	};
	@Override
	public int getLayoutResID() {
		return  R.layout.aappfactory_activity_download_paly ;
	}
	@Override
	protected void onResume() {
		super.onResume();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView() ;
	}

	private void initView() {
			player = (VideoPlayer) findViewById(R.id.videoPlayer);
		    path =getIntent().getStringExtra("path");
		    player.setShareBtnVisible(false);
		    player. setCollectionBtnVisible(false);
		    player.setControlanthologyEnable(false);
		    player.setControlProgrammeEnable(false);
		    player.setFullScreenBtnVisible(View.GONE);
		    player.toggleFullScreenEnable(false);
		    player.showLoadingView();
		    player.setControlProgrammeAlarmEnable(false);
			player.postDelayed(setDataTask,1500);
			setFullSysUiV() ;
	}

	final void  setFullSysUiV(){
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		int flag = View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

		// IMMERSIVE_STICKY exists from KitKat on; it keeps the bars hidden, and a swipe reveals
		// them only temporarily.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			flag |=  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY ;
		}
		getWindow().getDecorView().setSystemUiVisibility(flag);

	}


	private void  setData(){

		VideoM obj1=new VideoM();
		obj1.address=path;
	    // The single quality entry is labelled with the R.string.buffer text.
	    obj1.Quality= getResources().getString(R.string.buffer);
		List<MediaVideoItem> list = new ArrayList<>();
		list.add(obj1);

		VideoObj obj=new VideoObj();
		obj.list=list;

		player.addMediaObjs(obj);
		player.playobj(0);
		player.setvideoQualityTitleViseble(this);
	}



	@Override
	protected void onPause() {
		super.onPause();
		if(player!=null){
			// Flags the pause as coming from the activity, then pauses playback.
			player.   pagePause=true  ;
			player.pause();
		}


	}


	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev) {
		// Back finishes the activity directly and returns false instead of passing the key to
		// super.
		if (   keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return false;
		}
		return super.onKeyDown(keyCode, ev);
	}

	@Override
	public void finish() {
		super.finish();
		if(player!=null){
			// Removing the task here also covers a finish within the 1.5 s delay, before onDestroy
			// runs.
			player.removeCallbacks(setDataTask);
			player.  onUnregisterReceiver();
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(player!=null){
			player.removeCallbacks(setDataTask);
			player.stop();
		}

	}

}
