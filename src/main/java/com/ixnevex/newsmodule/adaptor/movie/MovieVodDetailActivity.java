/*
 * Plays one on-demand video article and shows its detail fragment beneath the player. The article
 * comes from a deep-link URI or from intent extras. getVideoDetail sends a request tagged with the
 * current mark object, and the reply and its ad lists arrive through EventBus on the main thread.
 * success then feeds the player its lines, resume position and listeners. The playback position is
 * written into the read history on pause, on article switch, on completion and in finish. Shared
 * fields item, mark, seekTime, isOutView and hadAdded carry state between these callbacks, so
 * changing one path usually affects the others.
 */
package com.ixnevex.newsmodule.adaptor.movie;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.cloud.ijkplayers.listener.AdPlayListener;
import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;
import com.ixnevex.cloud.ijkplayersdk.obj.ShareItem;
import com.ixnevex.cloud.ijkplayersdk.untils.Tools;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.eventbus.control.VideoDetailControl;
import com.ixnevex.model.eventbus.event.VideoAdEvent;
import com.ixnevex.model.eventbus.event.VideoDetailEvent;
import com.ixnevex.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.broadcast.PowerStateReciver;
import com.ixnevex.newsmodule.model.VideoPlayHistory;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.CollectionUtils;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.NewsDetailInvoker;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.ReadStatusInvoker;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ShareGridPopUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.utils.VideoAddressGet;
import com.ixnevex.newsmodule.utils.VideoAudioActivityRunningTask;
import com.ixnevex.newsmodule.utils.VideoPlayerShareData;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the share grid click listener, the detail data callback, the like-count view and the
 * collection listener; the like and collection callbacks below have empty bodies.
 */
public class MovieVodDetailActivity extends BaseBackActivity implements AdapterView.OnItemClickListener,
		DataInvokeCallBack<ArticleItemReciver>, ILikesNumUpdate, CollectionController.CollectStatusListener {
	CatalogItem catalogItem;
	protected boolean isAutoPlay;
	protected VideoPlayer mBaiduPlayer;
	protected SharePopGridWindow sharePopGridWindow;
	NewsDetailInvoker newsDetailInvoker;
	protected ShareGridDataUtil shareGridDataUtil;
	/**
	 * Message codes: 0 opens the share panel, 2 posts a like for the current item, and any other
	 * value must carry an ArticleItem in obj to switch playback to it.
	 */
	protected Handler handler = new RecommendClickHandle();
	VideoDetailControl videoDetailControl;
	PowerStateReciver powerStateReciver;
	public ArticleItem item;
	/**
	 * Resume position taken from the saved history in success, applied once in onPrepared, then
	 * reset to 0.
	 */
	long seekTime = 0;
	/**
	 * True from onPause until onResume or until the share popup is closed by back; it suppresses
	 * the resume toast and makes playback that started in the background pause.
	 */
	boolean isOutView = false;
	CollectionController collectionController;
	NewsLikePresenter newsLikePresenter;
	/**
	 * Token for the current detail request. It autoboxes to a Long and is compared by reference in
	 * the event handlers, so only the exact object passed to getVideoDetail matches, even if
	 * another token has the same numeric value.
	 */
	Object mark = System.currentTimeMillis();
	/**
	 * Becomes true once the detail fragment is committed; after that, later replies only update
	 * the fragment's articleItem.
	 */
	boolean hadAdded = false;
	protected class RecommendClickHandle extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				showSharePanel();
			} else if (msg.what == 2) { // 点赞功能的点击事件
				// 开始上传，点赞
				newsLikePresenter.addLikeDataInvoke.addNewsLike(MovieVodDetailActivity.this, item, "");
			} else {
				try {
					ArticleItem catalogArticleItem = (ArticleItem) msg.obj;
					// Choosing the article already playing is a no-op, so playback is not
					// restarted.
					if (item.getId() == catalogArticleItem.getId()) {
						return;
					}
					// Must run before item is replaced, because saveViewHistory writes the
					// position against the current item.
					saveViewHistory();
					mBaiduPlayer.resume_button_playstatus();
					isAutoPlay = true;
					mBaiduPlayer.setAutoPlay(true);
					mBaiduPlayer.showLoadingView();
					item = catalogArticleItem;
					mBaiduPlayer.clearAdEndItem();
					mBaiduPlayer.clearAdStartItem();
					// Clearing the pause ad and issuing a new mark makes late ad or detail replies
					// for the previous article fail the mark check and be dropped.
					pauseAd = null;
					mark = System.currentTimeMillis();
					getVideoDetail();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "" + e.getMessage());
				}

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		videoDetailControl = new VideoDetailControl();
		// Registration is undone in finish; both @Subscribe handlers depend on it.
		EventBus.getDefault().register(this);
		// Only this activity stays listed as the running video task, and any audio task entries
		// are dropped.
		VideoAudioActivityRunningTask.clearAllVideoTask();
		VideoAudioActivityRunningTask.clearAllAudioTask();
		VideoAudioActivityRunningTask.VideoActivity.add(this);
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		// Deep-link launch: a non-numeric or missing articleid throws inside the try, and the item
		// is left without an id.
		if (uri != null) {
			String id = uri.getQueryParameter("articleid");
			String title = uri.getQueryParameter("title");
			String cname = uri.getQueryParameter("cname");
			uri.getQueryParameter("tag");
			catalogItem = new CatalogItem();
			catalogItem.setCatname(cname);
			item = new ArticleItem();
			try {
				item.setTitle(title);
				item.setId(Long.valueOf(id));
			} catch (Exception e) {

			}

		} else {
			// Normal launch reads the parcelable catalog and article from the extras "catalog" and
			// "data".
			catalogItem = getIntent().getParcelableExtra("catalog");
			item = getIntent().getParcelableExtra("data");
		}
		// Read statistics need an item id, so they are skipped when no article was resolved.
		if (item != null) {
			// 阅读统计
			readStatus();
		}
		mBaiduPlayer = (VideoPlayer) Utility.findViewById(mRootView, R.id.mBaiduPlayer);
		mBaiduPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
		mBaiduPlayer.setDamuEnable(false);// 一开始就先把弹幕入口隐藏起来
		isAutoPlay = new AppConfig(this).isAutoplay();
		mBaiduPlayer.stop();
		mBaiduPlayer.setAutoPlay(isAutoPlay);
		newsDetailInvoker = new NewsDetailInvoker(this);
		initShare();
		int screenW = getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams layoutParams = mBaiduPlayer.getLayoutParams();
		// Keeps the player at 16:9, e.g. a 1080 px wide screen gives 1080 / 1.777… = 607.5,
		// truncated to 607 px.
		layoutParams.height = (int) (screenW / (16f / 9));
		mBaiduPlayer.setLayoutParams(layoutParams);
		mBaiduPlayer.setControlanthologyEnable(false);
		mBaiduPlayer.setControlProgrammeEnable(false);
		VideoPlayerShareData videoPlayerShareData=new VideoPlayerShareData();
		List<ShareItem> shareList=videoPlayerShareData.getShareItem(this);
		// With no share targets the player's share button is hidden instead of showing an empty
		// list.
		if(shareList.size()>0){
			mBaiduPlayer.setShareItemData(shareList);
		}else{
			mBaiduPlayer.setShareBtnVisible(false);
		}
		mBaiduPlayer.setAdCliclkListenter(new AdCliclkListenter() {
			@Override
			public void OnAdCliclkListenter(String url, boolean isfull, AdItem adItem) {
				Log.d(TAG,"adclick:"+url);
				if (TextUtils.isEmpty(url)) {
					return;
				}
				ArticleItem articleItem = new ArticleItem();
				articleItem.setLinkNews(false);
				articleItem.setUrl(url);
				articleItem.setTitle(getString(R.string.adtitile));
				AppVideoAdItem appVideoAdItem=(AppVideoAdItem)adItem;
				if(appVideoAdItem != null){
					DataInvokeUtil.invokeAfpStatics(appVideoAdItem.clickTracking);
				}
				NewsItemClickUtils.OpenItemNewsHandle(MovieVodDetailActivity.this, 4,
						articleItem, null, 0, false, false);
			}

		});
		// Without an article, setup stops here: no detail request, power receiver, like presenter
		// or collection controller is created, and finish relies on its null checks and try block
		// for this case.
		if (item == null) {
			return;
		}
		//初始化详情的fragment
		fragment = new MovieDetailFragment();
		stopAuidoPlay();
		mBaiduPlayer.toggleFullScreenEnable(false);
		// First request for the launch article, tagged with the mark set at construction.
		getVideoDetail();
		// 点赞功能
		newsLikePresenter = new NewsLikePresenter(this, this);
		// 获取手机充电状态
		powerStateReciver = new PowerStateReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		// The receiver's state is read and reset in onPause to decide whether to keep playing.
		registerReceiver(powerStateReciver, filter);
		// 设置标题（跟随设置变化）
		setNewsTitle();
		mBaiduPlayer.hideButtonBack();
		mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
		collectionController = new CollectionController(this, catalogItem, item, this);

		showPageTransition();
	}
	/**
	 * 设置详情标题
	 */
	protected void setNewsTitle() {
		// The server base setting picks the title source; values other than 0 to 3 leave the title
		// unchanged.
		switch (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase()) {
			case 0:
				setFrameTypeTitle();
				break;
			case 1: // 标题显示栏目名称
				setTitle(catalogItem != null ? catalogItem.getCatname() : "");
				break;
			case 2: // 标题显示新闻标题
				setTitle(item != null ? item.getTitle() : "");
				break;
			case 3: // 标题为空
				setTitle("");
				break;
		}
	}
	MovieDetailFragment fragment;
	/**
	 * 收藏分享的点击事件
	 */
	@Override
	protected void moreClicked() {
		super.moreClicked();
		ShareGridPopUtils.show(this, item, catalogItem, false, false, mRootView);
	}

	/**
	 * The same "Action" value is sent to both audio services, and a local "HideAction" broadcast
	 * is sent after them.
	 */
	protected void stopAuidoPlay() {// 停止直播服务
		Intent intent = new Intent();
		intent.putExtra("Action", 4);
		intent.setClass(MovieVodDetailActivity.this, AudioLivePlayService.class);
		startService(intent);
		// 停止点播服务
		Intent intent3 = new Intent();
		intent3.putExtra("Action", 4);
		intent3.setClass(MovieVodDetailActivity.this, AudioVodPlayService.class);
		startService(intent3);
		// 发广播 //隐藏控制栏
		Intent intent6 = new Intent();
		intent6.setAction("HideAction");
		LocalBroadcastManager.getInstance(MovieVodDetailActivity.this).sendBroadcast(intent6);
	}

	protected void getVideoDetail() {
		// Reads the catalog from the intent extras, not the field, so deep-link launches send an
		// empty catalog id.
		CatalogItem catalogItem = (CatalogItem) getIntent().getParcelableExtra("catalog");
		String catrid = "";
		if (catalogItem != null) {
			catrid = catalogItem.getCatid();
		}
		UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
		// The mark travels with the request and comes back in the reply for the identity check in
		// reciveVideoDetail.
		videoDetailControl.getVideoDetail(String.valueOf("" + item.getId()), catrid, userInfo.getUserid(),
				mark);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void reciceVideoAdData(VideoAdEvent<List<AppVideoAdItem>> dataInvokeUtil) {
		// Ad replies for an earlier request (a different mark object) are ignored.
		if (dataInvokeUtil.mark != mark) {
			return;
		}
		// Empty ad lists are ignored, so earlier end ads stay on the player.
		if ( dataInvokeUtil.getData() == null || dataInvokeUtil.getData().size() == 0) {
			return;
		}
		if (dataInvokeUtil.getType() == VideoAdEvent.PauseAd) {// 获取到视频暂停广告
			setPauseAd(dataInvokeUtil.getData());
		} else if (dataInvokeUtil.getType() == VideoAdEvent.EndAd) {// 获取到视频结束广告
			setEndAd(dataInvokeUtil.getData());
		}
	}

	AppVideoAdItem pauseAd;

	protected void setPauseAd(List<AppVideoAdItem> listData1) {
		// Only the first pause ad is kept; it is shown from the player's onpause callback.
		pauseAd = (listData1 != null && listData1.size() > 0) ? listData1.get(0) : null;
	}

	protected void setEndAd(List<AppVideoAdItem> listData2) {
		// Existing end ads are replaced, not appended, before the total end-ad time is recomputed.
		mBaiduPlayer.clearAdEndItem();
		mBaiduPlayer.addAdEndItem(listData2);
		mBaiduPlayer.setAdEndTotalTime();
	}

	protected void initShare() {
		shareGridDataUtil = new SBShareUtils();
		sharePopGridWindow = new SharePopGridWindow(this);
		sharePopGridWindow.setShareGirdListener(this);// 设置监听
		shareGridDataUtil.initBaseShareGridData(this);// 设置泡泡数据
		//视频分享去点赞功能
		shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
		sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);// 设置泡泡数据
		// 视频中去除收藏评论
		shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
		shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
	}

	// 分享面板的点击事件
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// The clicked position is resolved against shareGridDataUtil's grid data.
		ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, item, catalogItem, MovieVodDetailActivity.this, newsLikePresenter);
	}

	// 详情返回的操作
	@Override
	public void onBackPressed() {
		// Back first leaves full screen and/or closes the share popup; the activity only goes back
		// when neither was open.
		boolean isBaiduPlayerFullBack = false;
		if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
			mBaiduPlayer.toggleFullScreen();
			isBaiduPlayerFullBack = true;
		}
		if (sharePopGridWindow.isShowing()) {
			sharePopGridWindow.dismiss();
			isOutView = false;
			isBaiduPlayerFullBack = true;
		}
		if (isBaiduPlayerFullBack) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		// Set before any other step, so the player callbacks triggered during the pause already
		// see the page as hidden.
		isOutView = true;
		super.onPause();
		Log.w("zxd", "videoactivity onPause 了。。。。");
		if (mBaiduPlayer != null && !isFinish) {
			saveViewHistory();
			// If the power receiver last saw the charger connected, playback continues and is
			// marked as a hand-mode pause; otherwise it is paused as a page pause.
			if (powerStateReciver != null && Intent.ACTION_POWER_CONNECTED.equals(powerStateReciver.getState())) {
				mBaiduPlayer.isHandModePause = true;
			} else {
				mBaiduPlayer.isHandModePause = false;
				mBaiduPlayer.pagePause = true;
				mBaiduPlayer.pause();
			}
			if (powerStateReciver != null) {
				// Resetting the state means only a charger connection seen after this pause counts
				// at the next pause.
				powerStateReciver.setState(null);
			}
		}
	}

	@Override
	protected void onResume() {
		isOutView = false;
		Log.w("zxd", "videoactivity onResume 了。。。。");
		super.onResume();
		if (mBaiduPlayer != null) {
			// Ads resume only when the page pause actually paused the player.
			if (!mBaiduPlayer.isHandModePause) {
				mBaiduPlayer.adResume();
			}
		}
		if (collectionController != null) {
			// Rechecks the collection status on every return, since it may have changed on another
			// screen.
			collectionController.checkCollection();
		}
	}

	@Override
	public void finish() {
		// Teardown releases the invokers and the detail control, leaves EventBus, then saves the
		// position before stopping the player.
		super.finish();
		if (readStatusInvoker != null) {
			readStatusInvoker.destory();
		}
		readStatusInvoker = null;
		if(videoDetailControl != null){
			videoDetailControl.dispose();
			videoDetailControl=null;
		}
		EventBus.getDefault().unregister(this);
		if (mBaiduPlayer != null) {
			saveViewHistory();
			mBaiduPlayer.stop();
			mBaiduPlayer.onUnregisterReceiver();
		}
		VideoAudioActivityRunningTask.VideoActivity.clear();
		if (newsDetailInvoker != null) {
			newsDetailInvoker.destory();
		}
		if (newsLikePresenter != null) {
			newsLikePresenter.addLikeDataInvoke.destory();
		}
		// The catch also absorbs the exception unregisterReceiver throws when the receiver was
		// never registered because no item was resolved.
		try {
			unregisterReceiver(powerStateReciver);
			if(fragment != null){
				FragmentManager manager=getSupportFragmentManager();
				FragmentTransaction fragmentTransaction=manager.beginTransaction();
				fragmentTransaction.remove(fragment);
				fragmentTransaction.commitNowAllowingStateLoss();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public int getStatusBarColor() {
		// Full screen uses a transparent status bar so video covers it.
		if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
			return Color.TRANSPARENT;
		} else {
			return super.getStatusBarColor();
		}
	}

	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_activity_videovod_detail;
	}

	// 显示分享面板
	protected void showSharePanel() {
		sharePopGridWindow.show(mRootView);
	}

	/**
	 * Called on every successful detail reply, so each article gets fresh listeners bound to the
	 * current item.
	 */
	public void setVideoPlayerData(){
		mBaiduPlayer.setAdPlayListener(new AdPlayListener() {
			@Override
			public void adComplete(boolean isplay, ADType adType) {
				// The quality title is shown only after a start ad has finished playing.
				if (isplay && adType == ADType.START_AD) {
					mBaiduPlayer.setvideoQualityTitleViseble(View.VISIBLE);
				}
			}
		});
		mBaiduPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
			@Override
			public void onpause(int playerId) {
				super.onpause(playerId);
				if (pauseAd != null) {
					mBaiduPlayer.showAdPausevertiseView(pauseAd);
				}
			}

			@Override
			public void ontoggleFullScreen(int playerId, boolean isFullScreen) {
				super.ontoggleFullScreen(playerId, isFullScreen);
				// The collection controller receives the player on every toggle; the title bar and
				// the bottom detail area are hidden in full screen.
				collectionController.setVideoPlayer(mBaiduPlayer);
				if (!isFullScreen) {
					boolean b = hadAdded;
				}
				if (isFullScreen) {
					mTitileBar.setVisibility(View.GONE);
				} else {
					mTitileBar.setVisibility(View.VISIBLE);
				}

				if (isFullScreen) {
					findViewById(R.id.vodBottomContent).setVisibility(View.GONE);
				} else {
					findViewById(R.id.vodBottomContent).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void oncomplete(int playerId) {
				super.oncomplete(playerId);
				// Finished videos restart from the beginning next time, because the saved position
				// is zeroed.
				seekTime = 0;
				if (!isFinish) {
					deleteHistoryPosition();
				}
			}

			@Override
			public void onstop(int playerId) {
				super.onstop(playerId);
				if (!isFinish) {
					deleteHistoryPosition();
				}
			}

			@Override
			public void onPrepared(int playerId) {
				super.onPrepared(playerId);
				// Full screen becomes available once the media is prepared, whatever setBufferAd
				// decided.
				mBaiduPlayer.toggleFullScreenEnable(true);
				try {
					// prop4 holds "H:M:S" text, e.g. "01:02:03" gives 3600 + 120 + 3 = 3723
					// seconds; malformed text or fewer than three parts is caught, and the
					// configured duration is left unset.
					String[] times = item.getProp4().split(":");
					int duration = Integer.valueOf("" + times[0]) * 60 * 60 + Integer.valueOf("" + times[1]) * 60
							+ Integer.valueOf("" + times[2]);
					if (duration > 0) {
						mBaiduPlayer.setConfigDuration(duration);
					}
				} catch (Exception e) {

				}
				// The seek waits 1000 ms after prepare; a saved position at or beyond the duration
				// is skipped, and the toast appears only while the page is visible.
				if (seekTime > 0) {
					mBaiduPlayer.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (seekTime >= mBaiduPlayer.getDuration()) {
								return;
							}
							mBaiduPlayer.seek(seekTime);
							String timeMsg = getResources().getString(R.string.seek_last_position_tips) + Tools
									.convertTimeFormat((int) seekTime);
							seekTime = 0;
							if (!isOutView) {
								ToastUtil.show(MovieVodDetailActivity.this, timeMsg, Gravity.CENTER);
							}
						}
					}, 1000);
				} else if (isOutView) {
					stopShareBgPlayBug();
				}
			}

			@Override
			public void onSeekComplete(int playerId) {
				super.onSeekComplete(playerId);
				if (isOutView) {
					stopShareBgPlayBug();
				}
				seekTime = 0;
			}

			@Override
			public void onVideoComletionAd() {
				super.onVideoComletionAd();
			}
		});
		mBaiduPlayer.setShareOnItemClick(new VideoPlayerShareData().getShareItemClickListener(item, this));
	}

	protected final void stopShareBgPlayBug() {
		// The 500 ms delay lets the player settle first, and the page is checked again so a resume
		// in between keeps playing.
		mRootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isOutView && mBaiduPlayer != null) {
					mBaiduPlayer.pause();
				}
			}
		}, 500);
	}

	protected void deleteHistoryPosition() {
		// Concatenation turns a null extendField into the text "null", so this branch still runs;
		// an unparsable value gets a fresh history dated now.
		String extendField_origiStr = "" + item.extendField;
		if (!TextUtils.isEmpty(extendField_origiStr)) {
			VideoPlayHistory history = VideoPlayHistory.parse(extendField_origiStr);// 获取extendField

			if (history == null) {
				history = new VideoPlayHistory();
				history.date = DateParse.getNowDate(null);
			}
			history.time = 0;// 为零
			item.extendField = history;// 更新extendField
		}
		// The read record is written even when the extendField was not touched.
		CollectionUtils.addReadRecord(this, item);// 修改阅读历史纪录
	}

	public void saveViewHistory() {
		if (mBaiduPlayer != null) {
			// A completed video is zeroed; a position strictly between 0 and the duration is
			// saved; any other position is not recorded.
			if (mBaiduPlayer.isComplete()) {
				deleteHistoryPosition();
			} else if (mBaiduPlayer.getcurrentPlayPosition() > 0
					&& mBaiduPlayer.getcurrentPlayPosition() < mBaiduPlayer.getDuration()) {
				addViewHistory(mBaiduPlayer.getcurrentPlayPosition());
			}
		}
	}

	protected void addViewHistory(long second) {
		// 获取上次播放记录
		CollectionUtils.ReadNewsItem lastItem = CollectionUtils.getReadItem(this, item);
		VideoPlayHistory history;
		if (lastItem != null) {
			ArticleItem last = ArticleItem.parse(lastItem.newsContent);
			history = VideoPlayHistory.parse("" + last.extendField);// extendField中的时间
			if (history == null) {
				history = new VideoPlayHistory();
			}
		} else {
			history = new VideoPlayHistory();
		}
		history.date = DateParse.getNowDate(null);
		if (second > 0) {
			history.time = second;// 时间
		}
		item.extendField = history.toString();
		// The parent id is only set when a catalog is known.
		if (catalogItem != null) {
			item.setParentId(catalogItem.getCatid());
		}
		CollectionUtils.addReadRecord(this, item);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void reciveVideoDetail(VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> data) {
		// Accepts a reply only when the payload's otherData is the current mark object, so a reply
		// that belongs to an earlier request is ignored. A failed reply with the current mark still
		// passes and shows the error view.
		if (data.getType() != VideoDetailEvent.GetDetail && data.getData().otherData == mark) {
			// Start ads are set before success so its check of adstartList sees the new article's
			// ads.
			mBaiduPlayer.clearAdStartItem();
			setBufferAd(data.adData);
			success(data.getData());
		}
	}

	protected void setBufferAd(List<AppVideoAdItem> listData) {
		// Full screen stays disabled while no start ad is queued; onPrepared enables it later.
		if (listData != null && listData.size() > 0) {
			mBaiduPlayer.addAdstartItem(listData);
			mBaiduPlayer.setAdStartTotalTime();
			mBaiduPlayer.toggleFullScreenEnable(true);
		} else {
			mBaiduPlayer.toggleFullScreenEnable(false);
		}

	}


	@Override
	public void success(ArticleItemReciver reciever) {
		// A failed reply or missing article shows the player's error view instead.
		if (reciever.state && reciever.articleItem != null) {
			item = reciever.articleItem;
			// An existing fragment only gets the new article through its field, because
			// initDetailFragment adds it once.
			if (hadAdded) {
				fragment.articleItem = item;
			}
			initDetailFragment(reciever);
			mBaiduPlayer.stop();
			mBaiduPlayer.setErrorViewVisible(View.GONE);
			setVideoPlayerData();
			if (item.getTitle() != null) {
				mBaiduPlayer.showVideoTitleInfo(item.getTitle());
			}
			try {
				// The video JSON supplies the poster, the CDN encryption setting and the address
				// list; each entry's url and title become a play line. Invalid JSON ends in the
				// catch and shows the error view.
				JSONObject jsonObject = new JSONObject(item.getVideo());
				String cdnConfigEncrypt = jsonObject.optString("cdnConfigEncrypt");
				String poster = jsonObject.optString("poster", "");
				mBaiduPlayer.setPoster(poster);
				JSONArray vmid = VideoAddressGet.getAddress(jsonObject);
				VideoPlayObj videoPlayObj = new VideoPlayObj();
				videoPlayObj.setTitle(item.getTitle());
				videoPlayObj.setVID(item.getVid());
				videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
				videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
				for (int i = 0; vmid != null && i < vmid.length(); i++) {
					JSONObject jsonObject1 = vmid.optJSONObject(i);
					VideoPlayObj.VideoLineItem videoLine = new VideoPlayObj.VideoLineItem();
					videoLine.setAddress(jsonObject1.optString("url"));
					videoLine.setQuality(jsonObject1.optString("title"));
					videoLine.setCdnEncypt(cdnConfigEncrypt);
					videoPlayObj.getMediaItem().add(videoLine);
				}
				// Clearing first ensures only the current article's lines are offered.
				mBaiduPlayer.getMediaObjs().clear();
				mBaiduPlayer.addMediaObjs(videoPlayObj);
				CollectionUtils.ReadNewsItem lastItem = CollectionUtils.getReadItem(this, item);
				// 设置播放数据
				if (videoPlayObj.getMediaItem().size() > 0) {
					if (lastItem != null) {
						ArticleItem last = ArticleItem.parse(lastItem.newsContent);
						VideoPlayHistory history = VideoPlayHistory.parse("" + last.extendField);

						if (isAutoPlay) {
							mBaiduPlayer.showLoadingView();
							mBaiduPlayer.playVideobj(0);
						} else {
							if (mBaiduPlayer.adstartList.size() > 0) {
								mBaiduPlayer.setvideoQualityTitleViseble(View.GONE);
							} else {
								mBaiduPlayer.setvideoQualityTitleViseble(View.VISIBLE);
							}
							mBaiduPlayer.showControlBarView();
							mBaiduPlayer.refreshLineList();
							mBaiduPlayer.playVideobj(0);
						}
						// 当前视频有一条播放记录且该记录的播放进度>0
						if (history.time > 0) {
							seekTime = history.time;
							addViewHistory(seekTime);// 保存新的阅读历史纪录
						} else {
							addViewHistory(0);// 保存新的阅读历史纪录
							seekTime = 0;
						}
					} else {
						// 当前视频还未有阅读记录，第一次播放
						seekTime = 0;
						if (isAutoPlay) {
							mBaiduPlayer.showLoadingView();
							mBaiduPlayer.playVideobj(0);
						} else {
							if (mBaiduPlayer.adstartList.size() > 0) {
								mBaiduPlayer.setvideoQualityTitleViseble(View.GONE);
							} else {
								mBaiduPlayer.setvideoQualityTitleViseble(View.VISIBLE);
							}
							mBaiduPlayer.showControlBarView();
							mBaiduPlayer.refreshLineList();
							mBaiduPlayer.playVideobj(0);
						}
						addViewHistory(0);// 保存新的阅读历史纪录
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "" + e.getMessage());
				mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
			}
		} else {
			mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
		}
		// Addintegral is called with 2 after every reply, successful or not.
		Addintegral.addintegral(MovieVodDetailActivity.this, 2);
	}


	protected void initDetailFragment(ArticleItemReciver reciever){
		// Only the first successful reply adds the fragment, by replacing the content of
		// vodBottomContent.
		if(hadAdded){
			return;
		}
		Bundle bundle=new Bundle();
		bundle.putParcelable("data",item);
		fragment.setArguments(bundle);
		FragmentManager manager=getSupportFragmentManager();
		FragmentTransaction fragmentTransaction=manager.beginTransaction();
		fragmentTransaction.replace(R.id.vodBottomContent,fragment);
		fragmentTransaction.show(fragment);
		fragmentTransaction.commitAllowingStateLoss();
		hadAdded=true;
	}

	@Override
	public void fault(Object sin) {
		// Any failure of the detail request leaves the player showing its error view.
		mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share SDK results from other activities are forwarded here.
		SocialShareControl.onActivityResult(requestCode, resultCode, data);
	}

	// 阅读统计
	ReadStatusInvoker readStatusInvoker;

	public void readStatus() {
		// Reports the server's virtual increment as the read count, or 1 when the statistics call
		// fails.
		readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
			@Override
			public void success(ReadDataReciver reciever) {
				AnalysisUtils.readsAnalysis(getApplicationContext(), item, reciever.virtualIncrement);
			}

			@Override
			public void fault(Object sin) {
				AnalysisUtils.readsAnalysis(getApplicationContext(), item, 1L);
			}
		});
		readStatusInvoker.readStatistics("" + item.getId(), 1);
		pushBehavior();
	}
	protected void pushBehavior() {//阅读新闻的用户轨迹
		new BehaviorInvoker(null).readStatistics(
				this,item.getId());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Read enter and exit events use the current item, which may have changed between onStart
		// and onStop after an article switch.
		if (item != null) {
			UserInfo userInfo = UserInfo.getUserInfo(MovieVodDetailActivity.this);
			AcquisitionManager.getInstance().readEnter(userInfo, "" + item.getId(),
					DomainUtil.getDomain(item.getUrl()), item.getUrl(), item.getTitle(), item.getContent());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(item != null){
			UserInfo userInfo = UserInfo.getUserInfo(MovieVodDetailActivity.this);
			AcquisitionManager.getInstance().readExit(userInfo, "" + item.getId(),
					DomainUtil.getDomain(item.getUrl()), item.getUrl(), item.getTitle(), item.getContent());
		}
	}

	// 点赞
	@Override
	public void updateLikesNum(int likesNum) {

	}
	@Override
	public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver addIntegralDataReciver) {

	}

	@Override
	public void updateLikesFault(Object sin) {

	}

	@Override
	public void onCollectionErr(String Err) {

	}

	@Override
	public void onCollectionOk(boolean isok, String collectId) {

	}

	@Override
	public void onCollectionStatus(boolean isCollection) {

	}

}
