/*
 * Embeds native video and audio players into an article shown in a WebBrowser and keeps them lined
 * up with placeholder elements in the page. The caller first fills the per-index video and audio
 * lists from the article JSON with haveVideoArray and haveAudioArray. It then rewrites the
 * appvideo and appaudio tags of a jsoup Document with the asset templates, so each tag gets an id
 * ending in its document-order index. Page script calls back through the two registered interface
 * names with a CSS-pixel rectangle and that index as a string. The handler scales the rectangle by
 * screen density and places native views with AbsoluteLayout params inside the browser. There is
 * one VideoPlayer at a time, and starting video and starting inline audio each stop the other;
 * destory unregisters the bridge and sets isDispose.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixnevex.assembly.util.AssetsManager;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.service.AudioItem;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.view.WebInsertAudioView;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 会多次生成此对象。
 * <p>
 * 独立管理载入在WebView内容页正文的视频 、直播playerView
 * 相当于一个视频播放器控制类
 */
public class WebViewInsertHandle {
    /**
     * 在页面范围随滚动条滚动而变换坐标
     */
    ArrayList<View> nativeControls = new ArrayList<View>();
    /**
     * The single native video player currently shown; each successful playJSVideo tears down the
     * previous one and builds a fresh instance.
     */
    VideoPlayer videoPlayer;
    ArticleItem articleItem;
    /**
     * Listener of the current player; it holds the player only weakly, and destory clears that
     * reference.
     */
    PlayerListener playerListener;

    ConfiguRation configuRation;
    Context mContext;
    WebBrowser mWebBrowser;
    /**
     * Set once by destory; the JavaScript entry points and both runOnUiThread overloads check it,
     * so callbacks that arrive after teardown do nothing.
     */
    boolean isDispose = false;
    /**
     * 视频播放图标大小
     */
    int playIconMaxSize = 36;
    /**
     * 正在播放的视频对象索引
     */
    int videoIndex = -1;
    /**
     * Handed to every WebInsertAudioView created in addJSAudioControl.
     */
    CatalogItem catalogItem;

    /**
     * Must be constructed before the parseHTML methods run, because they fill the templates loaded
     * here; the browser is also made focusable in touch mode.
     */
    public WebViewInsertHandle(Context context, ArticleItem articleItem, CatalogItem catalogItem, WebBrowser webBrowser) {
        this.articleItem = articleItem;
        this.catalogItem = catalogItem;
        configuRation = new ConfiguRation(context);
        mContext = context;
        mWebBrowser = webBrowser;
        mWebBrowser.setFocusableInTouchMode(true);
        videoinsertnode = AssetsManager.getTextFromAssetsFile(mContext, "web/videoinsertnode.txt");
        audioinsertnode = AssetsManager.getTextFromAssetsFile(mContext, "web/audioinsertnode.txt");
        // 添加js回调对象
        mWebBrowser.addJavascriptInterface(this, JsVideoCall);
        // The same object is registered under both names, so the page can reach every bridge
        // method through either one; the name fields are initialized before this body runs,
        // because field initializers run first.
        mWebBrowser.addJavascriptInterface(this, JsAudioCall);
    }

    /**
     * These two names are also the ones removed in destory.
     */
    final String JsVideoCall = "JsVideoCall";
    final String JsAudioCall = "JsAudioCall";
    /**
     * 播放视频
     */
    @JavascriptInterface
    public void playJSVideo(final int left, final int top, final int offsetWidth, final int offsetHeight, String idx) {
        // Bridge methods are invoked off the UI thread, so every view change is posted through
        // runOnUiThread, and isDispose is checked again inside each posted runnable.
        if (isDispose) return;
        // Inline audio views are stopped first, even when the index turns out to have no video
        // source.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDispose) return;
                //开始播放视频的时候停掉insertAudioView播放
                for (View audioPlayer : nativeControls) {
                    if (audioPlayer != null && audioPlayer instanceof WebInsertAudioView) {
                        WebInsertAudioView insertAudioView = (WebInsertAudioView) audioPlayer;
                        insertAudioView.stopPlay();
                        insertAudioView.updateToggleDrawable();
                    }
                }
            }
        });


        // idx comes from the page as a decimal string; a non-numeric value throws
        // NumberFormatException before any player work.
        final int index = Integer.parseInt(idx);
        // An index counts as playable only when it lies inside the list and its entry is non-null;
        // haveVideoArray stores null for items without addresses, so those fall through to the
        // toast branch.
        if (index < videoPlayObjArrayList.size() && videoPlayObjArrayList.get(index) != null) {
            // A repeated tap on the playing index does nothing; addJSAudioControl's play action
            // resets videoIndex to -1, so the same video can be started again after audio has
            // played.
            if (videoIndex == index)   //要播放的视频正在播放了，就不进行任何操作
            {
                return;
            }
            // Assigned on the calling thread before the UI work is posted, so a second quick call
            // with the same index already returns early.
            videoIndex = index;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isDispose) return;
                    // Service-level audio is stopped before the new player is built, so the two
                    // never play together.
                    stopFuck();
                    // The old player is detached, stopped and has its receiver unregistered before
                    // being replaced by a new instance.
                    if (videoPlayer != null && videoPlayer.getParent() != null) {
                        ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
                        videoPlayer.stop();
                        videoPlayer.onUnregisterReceiver();
                        videoPlayer = null;
                    }

                    videoPlayer = new VideoPlayer(mContext);
                    videoPlayer.hideButtonBack();
                    playerListener = new PlayerListener(videoPlayer);
                    videoPlayer.setOnPlayerListener(playerListener);
                    videoPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());
                    videoPlayer.isShowInWebView = true;
                    videoPlayer.setErrorViewVisible(View.GONE);
                    videoPlayer.toggleFullScreenEnable(false);
                    videoPlayer.setControlanthologyEnable(false);
                    videoPlayer.setControlProgrammeEnable(false);
                    videoPlayer.setShareBtnVisible(false);
                    videoPlayer.setClickable(false);
                    videoPlayer.setCollectionBtnVisible(false);
                    videoPlayer.showLoadingView();

                    // The page reports CSS pixels, and multiplying by density gives device pixels;
                    // for example, at density 3 a width of 360 becomes 1080 and a top of 200
                    // becomes y 600.
                    float density = mContext.getResources().getDisplayMetrics().density;
                    int vw = (int) (offsetWidth * density);
                    int vh = (int) (offsetHeight * density);
                    int x = (int) (left * density);
                    int y = (int) (top * density);

                    AbsoluteLayout.LayoutParams pr = new AbsoluteLayout.LayoutParams(vw, vh, x, y);
                    // The tag keeps the video index so resizeNativeControl can ask the page for
                    // this element's current position.
                    videoPlayer.setTag(index);
                    VideoPlayObj obj = videoPlayObjArrayList.get(videoIndex);

                    // The media queue is emptied and refilled with this one object, so
                    // playVideobj(0) plays exactly the tapped video.
                    videoPlayer.stop();
                    videoPlayer.getMediaObjs().clear();
                    videoPlayer.resume_button_playstatus();
                    videoPlayer.addMediaObjs(obj);
                    videoPlayer.hideVideoTitle();
                    videoPlayer.setLayoutParams(pr);
                    // The player is added only if it has no parent yet, so it is never attached
                    // twice.
                    if (videoPlayer != null && videoPlayer.getParent() == null && mWebBrowser != null) {
                        mWebBrowser.addView(videoPlayer);
                    }

                    videoPlayer.setAutoPlay(true);
                    videoPlayer.playVideobj(0);

                    // Requests fresh positions for the new player and for every audio view, since
                    // inserting a view can shift the layout.
                    resizeNativeControl(); // 重置页面滚动控件坐标
                }
            });
        } else {
            // The index is recorded even here, so another tap on the same sourceless index returns
            // early instead of showing the toast again.
            videoIndex = index;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(mContext, R.string.no_video_source);
                    if (videoPlayer != null) {
                        videoPlayer.stop();
                        if (videoPlayer.getParent() != null) {
                            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears the whole "Audio" preferences file, sends Action extra 4 to both the vod and live
     * audio services, and broadcasts "HideAction" locally; stopPlayAll does the same, except that
     * it writes -1 values through ConfiguRation instead of clearing the file.
     */
    void stopFuck() {
        //主动关闭所有正在播放的服务级语音播放器
        SharedPreferences sp = mContext.getSharedPreferences("Audio", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
        Intent mIntent_ = new Intent();
        mIntent_.putExtra("Action", 4);
        mIntent_.setClass(mContext, AudioVodPlayService.class);
        mContext.startService(mIntent_);

        Intent mLiveIntent = new Intent();
        mLiveIntent.putExtra("Action", 4);
        mLiveIntent.setClass(mContext, AudioLivePlayService.class);
        mContext.startService(mLiveIntent);
        Intent hindIntent = new Intent();
        hindIntent.setAction("HideAction");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(hindIntent);
    }

    /**
     * 适配页面滚动条滚动或页面手机旋转等使控件坐标变化
     */
    @JavascriptInterface
    public void resizeNativeControl() {
        // Evaluates page functions that report positions; the page answers through
        // resizeVideoControlIndex and resizeAudioControlIndex.
        if (isDispose) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a player sitting directly in the browser is repositioned; while it is full
                // screen in the decor view, this step is skipped.
                if (videoPlayer != null && videoPlayer.getParent() != null && videoPlayer.getParent() == mWebBrowser) {
                    int itemIndex = -1;
                    if (videoPlayer.getTag() != null) {
                        itemIndex = (Integer) videoPlayer.getTag();
                    }
                    if (itemIndex >= 0) {
                        if (mWebBrowser != null) {
                            mWebBrowser.loadUrl("javascript:getJsVideoIdPosition(" + itemIndex + ")");
                        }
                    }
                }
            }
        });

        // Runs on the calling thread; any view without a non-negative Integer tag is skipped.
        for (int i = 0; i < nativeControls.size(); ++i) {
            View child = nativeControls.get(i);
            final int indexTag;
            int tempIndex = -1;
            if (child.getTag() != null) {
                tempIndex = (Integer) child.getTag();
            }
            if (tempIndex >= 0) {
                indexTag = tempIndex;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebBrowser == null) return;
                        Log.w("zxd", "调用索引为" + indexTag + "的音频播放器坐标重置");
                        mWebBrowser.loadUrl("javascript:getJsAudioIdPosition(" + indexTag + ")");
                    }
                });
            }
        }
    }

    /**
     * 改变js回调的调用指定index控件的坐标位置
     *
     * @param left
     * @param top
     * @param offsetWidth
     * @param offsetHeight
     * @param idx
     */
    @JavascriptInterface
    public void resizeVideoControlIndex(final int left, final int top, final int offsetWidth, final int offsetHeight, String idx) {
        // idx is not read; the rectangle is always applied to the single current player.
        if (isDispose) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //应该根据tag标记判断是哪一个控件
                AbsoluteLayout.LayoutParams pr = null;
                if (videoPlayer != null && videoPlayer.getLayoutParams() instanceof AbsoluteLayout.LayoutParams) {
                    pr = (AbsoluteLayout.LayoutParams) videoPlayer.getLayoutParams();
                }
                // Returns when there is no player, or when its params are not AbsoluteLayout
                // params, as happens while it is in the decor view with FrameLayout params.
                if (pr == null) return;

                float density = mContext.getResources().getDisplayMetrics().density;
                int vw = (int) (offsetWidth * density);
                int vh = (int) (offsetHeight * density);
                int x = (int) (left * density);
                int y = (int) (top * density);

                pr.width = vw;
                pr.height = vh;
                pr.x = x;
                pr.y = y;
                videoPlayer.setLayoutParams(pr);
            }
        });
    }

    /**
     * 改变js回调的调用指定index控件的坐标位置
     *
     * @param left
     * @param top
     * @param offsetWidth
     * @param offsetHeight
     * @param idx
     */
    @JavascriptInterface
    public void resizeAudioControlIndex(int left, int top, int offsetWidth, int offsetHeight, String idx) {
        if (isDispose) {
            return;
        }
        // The view is found by its tag rather than by list position, because views are appended in
        // the order the page reports them.
        int tagIndex = Integer.parseInt(idx);
        int findIndex = -1;
        for (int i = 0; nativeControls != null && i < nativeControls.size(); i++) {
            if ((Integer) nativeControls.get(i).getTag() == tagIndex) {
                findIndex = i;
                break;
            }
        }
        Log.w("zxd", "resizeControlIndex findIndex ：" + findIndex);
        // An index that matches no view ends the call here.
        if (findIndex < 0 || findIndex >= nativeControls.size()) {
            return;
        }

        // Copied into finals so the posted runnable can capture them.
        final int index = findIndex;
        final int rwidth = offsetWidth;
        final int rheight = offsetHeight;
        final int rleft = left;
        final int rtop = top;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, since the list may have changed between posting
                // and running.
                if (nativeControls == null || index >= nativeControls.size()) return;
                View itemView = nativeControls.get(index);
                Log.w("zxd", "取到itemView：" + itemView);
                // A view that has been detached is not resized.
                if (itemView == null || itemView.getParent() == null) return;

                Log.w("zxd", "回调了索引为" + index + "的组件坐标重置");
                //应该根据tag标记判断是哪一个控件
                AbsoluteLayout.LayoutParams pr = null;
                if (itemView != null && itemView.getLayoutParams() instanceof AbsoluteLayout.LayoutParams) {
                    pr = (AbsoluteLayout.LayoutParams) itemView.getLayoutParams();
                }
                if (pr == null) return;

                float density = mContext.getResources().getDisplayMetrics().density;
                int vw = (int) (rwidth * density);
                int vh = (int) (rheight * density);
                int x = (int) (rleft * density);
                int y = (int) (rtop * density);

                pr.width = vw;
                pr.height = vh;
                pr.x = x;
                pr.y = y;
                itemView.setLayoutParams(pr);
            }
        });
    }

    /**
     * 添加音频控件
     *
     * @param left
     * @param top
     * @param offsetWidth
     * @param offsetHeight
     * @param idx
     */
    @JavascriptInterface
    public void addJSAudioControl(final int left, final int top, final int offsetWidth, final int offsetHeight, final String idx) {
        // Builds a native audio view over the page element at the given rectangle, tags it with
        // idx and adds it to nativeControls, which the resize and stop loops walk.
        if (isDispose) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDispose) return;
                if (mWebBrowser == null) return;
                Log.w("zxd", "========生成原生音频view");
                float density = mContext.getResources().getDisplayMetrics().density;
                int vw = (int) (offsetWidth * density);
                int vh = (int) (offsetHeight * density);
                int x = (int) (left * density);
                int y = (int) (top * density);
                AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(vw, vh, x, y);

                WebInsertAudioView insertAudioView = new WebInsertAudioView(mContext, catalogItem);
                insertAudioView.setLayoutParams(layoutParams);
                int itemIndex = Integer.parseInt(idx);
                insertAudioView.setTag(itemIndex);
                mWebBrowser.addView(insertAudioView);
                nativeControls.add(insertAudioView);

                // An index beyond insertAudioItemArrayList gives the view null data; that list is
                // filled by parseHTMLAudioNode.
                WebInsertAudioView.InsertAudioItem audioItem = itemIndex >= insertAudioItemArrayList.size() ? null
                        : insertAudioItemArrayList.get(itemIndex);
                insertAudioView.setAudioData(audioItem);
                insertAudioView.intserAudioActionListener = new WebInsertAudioView.IntserAudioActionListener() {
                    @Override
                    public void triggerPlayAction(View self) {
                        // When this audio view starts playing, the video player is stopped and
                        // detached.
                        if (videoPlayer != null) {
                            videoPlayer.stop();
                            if (videoPlayer.getParent() != null) {
                                ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
                            }
                        }
                        // Reset so the next playJSVideo call, even with the previous index, builds
                        // a player again.
                        videoIndex = -1;

                        for (View audioPlayer : nativeControls) {
                            // Every other inline audio view is reset; the view that triggered
                            // playback is skipped.
                            if (audioPlayer != null && audioPlayer != self && audioPlayer instanceof WebInsertAudioView) {
                                WebInsertAudioView insertAudioView = (WebInsertAudioView) audioPlayer;
                                insertAudioView.reset();
                                insertAudioView.updateToggleDrawable();
                            }
                        }
                    }
                };
                insertAudioView.onPositionListener = new WebInsertAudioView.OnPositionListener() {
                    @Override
                    public void onPosition(int position) {
                        // The position reported inside the browser becomes a scroll-view offset by
                        // adding the browser's top, and the loop climbs the parents until it
                        // reaches the NestedScrollView that scrolls.
                        position = position + mWebBrowser.getTop();
                        ViewParent tempParent = mWebBrowser.getParent();
                        while (!(tempParent instanceof NestedScrollView)) {
                            tempParent = tempParent.getParent();
                        }
                        if (tempParent instanceof NestedScrollView) {
                            NestedScrollView scrollView = (NestedScrollView) tempParent;
                            scrollView.smoothScrollTo(0, position);
                        }
                    }
                };
            }
        });

    }

    /**
     * Entries are indexed in appvideo tag order and may be null; parseHTMLVideoNode writes titles
     * into them and playJSVideo reads them by index.
     */
    ArrayList<VideoPlayObj> videoPlayObjArrayList = new ArrayList<VideoPlayObj>();
    ArrayList<AudioItem> audioPlayObjArrayList = new ArrayList<>();

    /**
     * 是否有视频或直播列表
     *
     * @param articleItem
     * @return
     */
    public boolean haveVideoArray(ArticleItem articleItem) {
        // Rebuilds the video list from video_arr, with one entry per array item; each address
        // becomes a line item whose quality is the address title, and the cdn iv and key come from
        // global config.
        try {
            JSONArray array = articleItem.orginDataObject.optJSONArray("video_arr");
            videoPlayObjArrayList.clear();
            for (int i = 0; array != null && i < array.length(); ++i) {
                JSONObject vobj = array.optJSONObject(i);
                JSONArray playArr = VideoAddressGet.getAddress(vobj);
                VideoPlayObj videoPlayObj = null;
                for (int j = 0; playArr != null && j < playArr.length(); j++) {
                    // Created lazily, so an item with no addresses leaves null in its slot.
                    if (videoPlayObj == null) {
                        videoPlayObj = new VideoPlayObj();
                        videoPlayObj.setTitle("");
                        videoPlayObj.setVID(articleItem.getVid());
                        videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                        videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                    }
                    JSONObject liveItem = playArr.optJSONObject(j);
                    VideoPlayObj.VideoLineItem lineItem = new VideoPlayObj.VideoLineItem();
                    lineItem.setCdnEncypt(vobj.optString("cdnConfigEncrypt"));
                    lineItem.setAddress(liveItem.optString("url"));
                    lineItem.setQuality(liveItem.optString("title"));
                    videoPlayObj.getMediaItem().add(lineItem);
                }
                // Added even when null, so list index i stays aligned with the i-th appvideo tag.
                videoPlayObjArrayList.add(videoPlayObj);
            }
            // The result depends only on the content containing "<appvideo", not on whether any
            // addresses were found; an exception returns false and may leave the list partly
            // filled.
            return articleItem.getContent().contains("<appvideo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将所有的音视频播放器停止播放并归位
     */
    protected final void stopPlayAll() {
        // Saved audio id and index are reset to -1 before both services are told to stop.
        configuRation.shardLong("Audio_ID", -1L);
        configuRation.shardInt("AudioIndex", -1);

        Intent intent = new Intent();
        intent.putExtra("Action", 4);
        intent.setClass(mContext, AudioVodPlayService.class);
        mContext.startService(intent);

        Intent mLiveIntent = new Intent();
        mLiveIntent.putExtra("Action", 4);
        mLiveIntent.setClass(mContext, AudioLivePlayService.class);
        mContext.startService(mLiveIntent);
        Intent mIntent = new Intent();
        mIntent.setAction("HideAction");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
    }

    /**
     * 是否有音频列表
     *
     * @param articleItem
     * @return
     */
    public boolean haveAudioArray(ArticleItem articleItem) {
        // Builds one AudioItem per audio_arr element with cdn settings from global config; the PC
        // loop keeps only the last url, so with two PC entries the second url wins.
        try {
            JSONArray array = articleItem.orginDataObject.optJSONArray("audio_arr");
            audioPlayObjArrayList.clear();
            for (int i = 0; array != null && i < array.length(); ++i) {
                JSONObject vobj = array.optJSONObject(i);
                JSONArray pcArr = vobj.optJSONArray("PC");
                AudioItem audioItem = new AudioItem();
                audioItem.cdnIv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv;
                audioItem.cdnKey = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key;
                audioItem.cdnEncrypt = vobj.optString("cdnConfigEncrypt");
                for (int j = 0; pcArr != null && j < pcArr.length(); j++) {
                    JSONObject liveItem = pcArr.optJSONObject(j);
                    audioItem.url = liveItem.optString("url");
                }
                // Entries without PC addresses are kept as null, so indexes stay aligned with the
                // appaudio tags.
                audioPlayObjArrayList.add(pcArr != null && pcArr.length() > 0 ? audioItem : null);
            }
            // As with video, the result depends only on the content containing "<appaudio".
            return articleItem.getContent().contains("<appaudio");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 视频是否全屏播放
     *
     * @return
     */
    public boolean isFullScreen() {
        // Returns false when no player exists.
        if (videoPlayer != null) {
            return videoPlayer.isFullScreen();
        }
        return false;
    }

    public void toggleFullScreen() {
        if (videoPlayer != null) {
            videoPlayer.toggleFullScreen();
        }
    }

    /**
     * pagePause is set before pausing, so the player can tell a page pause from other pauses.
     */
    public void onPause() {
        if (videoPlayer != null) {
            videoPlayer.pagePause = true;
            videoPlayer.pause();
        }
    }

    public void onResume() {
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
    }

    /**
     * Calling it again does nothing; the interfaces are removed first, so the page cannot call
     * back during teardown.
     */
    public void destory() {
        if (isDispose) {
            return;
        }
        mWebBrowser.removeJavascriptInterface(JsVideoCall);
        mWebBrowser.removeJavascriptInterface(JsAudioCall);
        isDispose = true;
        audioPlayObjArrayList.clear();
        videoPlayObjArrayList.clear();
        if (videoPlayer != null) {
            videoPlayer.stop();
            if (videoPlayer.getParent() != null) {
                ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
            }
            videoPlayer.onUnregisterReceiver();
        }
        videoPlayer = null;
        // Clearing the weak reference makes later listener callbacks find no player.
        if (playerListener != null && playerListener.mRefrence != null) {
            playerListener.mRefrence.clear();
            playerListener.mRefrence = null;
        }
        for (View audioPlayer : nativeControls) {
            if (audioPlayer != null && audioPlayer instanceof WebInsertAudioView) {
                WebInsertAudioView insertAudioView = (WebInsertAudioView) audioPlayer;
                // isPlay records whether any inline audio view was playing just before the views
                // are destroyed.
                if (insertAudioView.isPlay()) {
                    isPlay = true;
                }
                insertAudioView.destroy();
            }
        }
        nativeControls.clear();
        // nativeControls becomes null; later entry points return on isDispose before they touch
        // it.
        nativeControls = null;

        playerListener = null;
        // With mContext null, both runOnUiThread overloads drop any further work.
        mWebBrowser = null;
        mContext = null;
    }

    /**
     * Listener that holds its player through a WeakReference, so it does not keep a discarded
     * player alive.
     */
    class PlayerListener extends VideoPlayerListenerImpl {
        WeakReference<VideoPlayer> mRefrence;

        public PlayerListener(VideoPlayer player) {
            mRefrence = new WeakReference<VideoPlayer>(player);
        }

        @Override
        public void onPrepared(int videoIndex) {
            // Full screen was disabled when the player was built in playJSVideo and is enabled
            // only once the video is prepared.
            super.onPrepared(videoIndex);
            VideoPlayer player = mRefrence.get();
            if (player != null) {
                player.toggleFullScreenEnable(true);
                player.hideButtonBack();
            }
        }

        @Override
        public void oncomplete(int playIndex) {
            super.oncomplete(playIndex);
            try {
                // Leaves full screen when playback ends; an exception here, including a cleared
                // reference, is caught and printed.
                if (mRefrence.get().isFullScreen()) {
                    mRefrence.get().toggleFullScreen();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void ontoggleFullScreen(int playIndex, boolean isFullScreen) {
            super.ontoggleFullScreen(playIndex, isFullScreen);
            VideoPlayer player = mRefrence.get();
            // Entering full screen moves the player into the Activity's decor view at
            // MATCH_PARENT, so mContext must be an Activity.
            if (isFullScreen) {
                if (player != null && player.getParent() != null) {
                    FrameLayout decoderView = (FrameLayout) ((Activity) mContext).getWindow().getDecorView();
                    ViewGroup parent = (ViewGroup) player.getParent();
                    FrameLayout.LayoutParams lpr = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    parent.removeView(player);
                    decoderView.addView(player, lpr);
                }
            } else {
                if (player != null && player.getParent() != null) {
                    ((ViewGroup) player.getParent()).removeView(player);
                    // On exit the player returns to the browser, and resizeNativeControl runs
                    // after 500 ms to fetch its position from the page again.
                    mWebBrowser.addView(player);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resizeNativeControl();
                    }
                }, 500);
            }

            if (player != null) {
                player.hideButtonBack();
            }
        }

        @Override
        public void onPlayingBufferCache(int playIndex, int percent) {
            super.onPlayingBufferCache(playIndex, percent);
            // Each buffer update evaluates the page's resizeNativeControl function.
            if (mWebBrowser != null) {
                mWebBrowser.loadUrl("javascript:resizeNativeControl('from onPlayingBufferCache')");
            }
        }
    }

    // 页面视频标签到原生控件初始配置参数

    /**
     * 视频标签初始模板
     */
    String videoinsertnode;
    /**
     * 音频标签初始模板
     */
    String audioinsertnode;
    /**
     * 注入到页面的音频播放列表
     */
    ArrayList<WebInsertAudioView.InsertAudioItem> insertAudioItemArrayList = new ArrayList<WebInsertAudioView.InsertAudioItem>();

    /**
     * For each appvideo tag in document order, clears it, inserts the filled template, sets the id
     * to "appVideo" plus the index and copies its title into the video list; haveVideoArray must
     * run first, or the titles have no entries to land in.
     */
    public void parseHTMLVideoNode(Document document) {
        if (isDispose) return;

        Elements elements = document.getElementsByTag("appvideo");
        for (int i = 0; i < elements.size(); ++i) {
            Element ele = elements.get(i);
            ele.empty();
            ele.append(appendVideoNode(i, ele.attr("poster"), ele));
            ele.attr("id", "appVideo" + i);   // js播放用
            String title = ele.attr("title");
            if (i < videoPlayObjArrayList.size()) {
                if (videoPlayObjArrayList.get(i) != null)
                    videoPlayObjArrayList.get(i).setTitle(title);
            }
        }
    }

    /**
     * Fills the video template; height comes from screen width minus both margins at a 16:9 ratio,
     * converted to CSS px, so width 1080, margin 30 and density 3 give 1020, then 573, then 191px.
     */
    public String appendVideoNode(int videoIndex, String imgUrl, Element ele) {
        String tempinsertnode = new String(videoinsertnode);

        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels - margin * 2;
        int videoHeight = (int) (screenWidth / 1.77777777777f);
        videoHeight /= mContext.getResources().getDisplayMetrics().density;
        tempinsertnode = tempinsertnode.replaceAll("#videoImgHeight", videoHeight + "px");
        ele.attr("style", "max-height:" + videoHeight + "px;");

        int pos = (screenWidth - playIconMaxSize) / 2;
        // The play icon's top margin is height minus icon size minus 10; with 191px this gives
        // "145px 0px 0px 10px".
        tempinsertnode = tempinsertnode.replaceAll("#margin", videoHeight - playIconMaxSize - 10 + "px" + " " + "0px 0px 10px");
        tempinsertnode = tempinsertnode.replaceAll("#videoLogo", imgUrl);
        tempinsertnode = tempinsertnode.replaceAll("#videoIndex", videoIndex + "");
        tempinsertnode = tempinsertnode.replaceAll("#appVideoItemDivID", "appVideoItemDivID" + videoIndex);
        tempinsertnode = tempinsertnode.replaceAll("#appVideoPlayIconId", "appVideoPlayIconId" + videoIndex);
        return tempinsertnode;
    }

    /**
     * For each appaudio tag, fills the template and builds an InsertAudioItem from the article's
     * title, logo and id, type 1, a catalog id from the current time truncated to int, and the
     * tag's duration attribute.
     */
    public void parseHTMLAudioNode(Document document) {
        if (isDispose) return;

        Elements audioElements = document.getElementsByTag("appaudio");
        for (int i = 0; i < audioElements.size(); ++i) {
            WebInsertAudioView.InsertAudioItem insertAudioItem = new WebInsertAudioView.InsertAudioItem();
            Element ele = audioElements.get(i);
            ele.empty();
            String imgUrl = ele.attr("poster");
            ele.append(appendAudioNode(i, ele));
            ele.attr("id", "appAudio" + i);   // js播放用
            String title = ele.attr("title");
            String durtion = ele.attr("duration");
            insertAudioItem.articleItem.setTitle(articleItem.getTitle());
            insertAudioItem.articleItem.setType(1);
            insertAudioItem.articleItem.setLogo(articleItem.getLogo());
            insertAudioItem.articleItem.setId(articleItem.getId());
            insertAudioItem.articleItem.setCatalogId((int) (System.currentTimeMillis()));
            insertAudioItem.articleItem.setProp4(durtion);
            // Stream info is attached only when haveAudioArray has a non-null entry at this index;
            // that same object gets the tag title as audioName, so the list entry changes too.
            if (i < audioPlayObjArrayList.size() && audioPlayObjArrayList.get(i) != null) {
                insertAudioItem.streamInfo = audioPlayObjArrayList.get(i);
                insertAudioItem.streamInfo.audioName = title;
            }
            insertAudioItemArrayList.add(insertAudioItem);
        }
    }

    public String appendAudioNode(int videoIndex, Element ele) {
        String tempinsertnode = new String(audioinsertnode);
        // The dime_fifty dimension in pixels is divided by density to give CSS px; for example,
        // 150 px at density 3 gives 50px.
        int audioHeight = mContext.getResources().getDimensionPixelSize(R.dimen.dime_fifty);
        audioHeight /= mContext.getResources().getDisplayMetrics().density;
        tempinsertnode = tempinsertnode.replaceAll("#AudioImgHeight", audioHeight + "px");
        ele.attr("style", "max-height:" + audioHeight + "px;");

        tempinsertnode = tempinsertnode.replaceAll("#AudioIndex", videoIndex + "");
        tempinsertnode = tempinsertnode.replaceAll("#appAudioItemDivID", "appAudioItemDivID" + videoIndex);
        return tempinsertnode;
    }

    /**
     * Posts on the browser after the delay and then routes through the immediate overload, so
     * dispose is checked both when scheduling and when the task runs.
     */
    void runOnUiThread(final Runnable runnable, int delayMills) {
        if (mContext == null || isDispose) return;
        mWebBrowser.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(runnable);
            }
        }, delayMills);
    }

    /**
     * 主要判断webView是否还存在，然后在UI中运行runnable
     *
     * @param runnable
     */
    void runOnUiThread(Runnable runnable) {
        // mContext must be an Activity, because the runnable is handed to that Activity's UI
        // thread.
        if (mContext == null || isDispose) return;
        ((Activity) mContext).runOnUiThread(runnable);
    }

    /**
     * 回调设置当前正在播放的视频是否手动触发暂停
     *
     * @param isHandModePause
     */
    public void setIsHandModePause(boolean isHandModePause) {
        // Does nothing when no player exists; isHandModePause then reports false.
        if (videoPlayer != null) {
            videoPlayer.isHandModePause = isHandModePause;
        }
    }

    /**
     * 回调判断视频是否手动触发暂停
     *
     * @return
     */
    public boolean isHandModePause() {
        if (videoPlayer != null) {
            return videoPlayer.isHandModePause;
        }
        return false;
    }
    /* 页面是否播放过语音 */
    boolean isPlay = false;

}
