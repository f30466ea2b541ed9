/*
 * Keeps a vertical stack of component views built by ComponentListItemStyleAdaptor, and swaps it
 * for fresh data while the previous stack stays attached until the new one exists. It also drives
 * one shared inline video player that floats out of its list cell and docks back in while the list
 * scrolls. Data goes from updateComponent or insertComponent into a main-looper message, and its
 * handler calls showView to fill lastedContainer. A later message then tears down oldContainer and
 * shifts newestBufferView into oldBufferView. For video, onPlays creates the player on first use,
 * and the listeners from setRecyclerView or setmListView float or dock it; they read mRootView, so
 * setRootView must come first.
 */
package com.ixnevex.newsmodule.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.factory2.view.layoutInflate.InflateFactory2;
import com.ixnevex.cloud.ijkplayersdk.video.MultiUtils;
import com.ixnevex.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.ixnevex.cloud.ijkplayersdk.video.MultiVideoPlayer;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.newsmodule.adaptor.component.ComponentListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.component.SmallVideoHolder;
import com.ixnevex.newsmodule.interfaces.ComponentParent;
import com.ixnevex.newsmodule.interfaces.OnSmallVideoPlayListner;
import com.ixnevex.newsmodule.service.AudioVodPlayService;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Runnable only for the delayed relayout in run, and OnSmallVideoPlayListner so the
 * adapter's cells report taps to onPlays.
 */
public class ComponentContainer extends FrameLayout implements ComponentParent,Runnable,OnSmallVideoPlayListner {
    Context context;
    public ComponentListItemStyleAdaptor componentListItemStyleAdaptor;

    /**
     * Bound to the main looper, so building and teardown run on the UI thread even when
     * updateComponent or insertComponent are called from elsewhere; what 0 builds a stack and what
     * 1 removes oldContainer.
     */
    Handler handler = new MsgHandle(Looper.getMainLooper());
    /**
     * Set by dispose; once it is true, showView returns at once, so queued build messages do
     * nothing.
     */
    protected boolean isDisposed = false;
    /**
     * Views of the stack most recently made the shown one; refilled from newestBufferView each
     * time oldContainer is torn down.
     */
    protected ArrayList<View> oldBufferView = new ArrayList<>();
    /**
     * Views built by the latest non-insert showView, held here until the next swap moves them to
     * oldBufferView.
     */
    protected ArrayList<View> newestBufferView = new ArrayList<>();
    /**
     * Keyed in insertion order across inserts, so every insert since the last clear keeps its
     * entries.
     */
    protected SparseArray<View> insertView = new SparseArray<>();

    /**
     * Container being filled or shown now; it is null between updateComponent and its delayed
     * build, and showView recreates it.
     */
    LinearLayoutCompat lastedContainer;



    /**
     * Previous container, kept attached until a what-1 message or the next updateComponent removes
     * it.
     */
    LinearLayoutCompat oldContainer;

    /**
     * True until the first updateComponent, which builds synchronously instead of through the
     * handler.
     */
    boolean isFirstAdd = true;

    public ComponentContainer(Context context) {
        super(context);
        init(context);
    }

    public ComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ComponentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean isFirstAdd() {
        return isFirstAdd;
    }

    /**
     * Called by every constructor; registering this as the adapter's listener routes video taps in
     * cells to onPlays, and blocking descendant focus stops child views from taking focus.
     */
    protected void init(Context context) {
        this.context = context;
        componentListItemStyleAdaptor = new ComponentListItemStyleAdaptor(context);
        componentListItemStyleAdaptor.setOnSmallVideoPlayListner(this);
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Replaces the shown stack: pending builds are cancelled so only the newest data is drawn, the
     * shown container becomes oldContainer, and a new one is built 333 ms later. For example, a
     * call at 0 ms with container A shown makes A old; a second call at 100 ms drops the first
     * build and leaves A as oldContainer, because lastedContainer is still null.
     */
    public synchronized void updateComponent(ArrayList<ComponentItem> componentItems) {
        final long delay = 333;// 延迟移除旧缓存，保证正常显示
        long uptimeMillis = SystemClock.uptimeMillis() + delay;
        Message message = handler.obtainMessage();
        message.what = 0;

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", componentItems);
        message.setData(bundle);
        handler.removeMessages(0);

        if (lastedContainer != null) {
            if (oldContainer != null) {
                // A removal is still pending: drop the older container now, the shown one stays.
                handler.removeMessages(1);
                oldContainer.removeAllViews();
                if (oldContainer.getParent() != null) {
                    ((ViewGroup) oldContainer.getParent()).removeView(oldContainer);
                }
                // The dropped container's views are discarded, and the views of the stack that was
                // on screen become the old buffer.
                oldBufferView.clear();
                oldBufferView.addAll(newestBufferView);
                newestBufferView.clear();
            }
            oldContainer = lastedContainer;
            oldContainer.setContentDescription("oldContainer");
        }
        lastedContainer = null;

        // The first call draws at once with nothing to replace, and its views go straight to
        // oldBufferView because no removal message follows.
        if (isFirstAdd) {
            showView(componentItems, false);
            isFirstAdd = false;
            oldBufferView.addAll(newestBufferView);
            newestBufferView.clear();
        } else {
            handler.sendMessageAtTime(message, uptimeMillis);

        }

    }

    /**
     * Empties the current container but leaves it attached and its views still recorded in the
     * buffers.
     */
    public void remove2() {
        if (lastedContainer != null) {
            lastedContainer.removeAllViews();
        }
    }

    /**
     * Marks the current container for removal through a what-1 message 333 ms later, without
     * building a new one; this uses the class field delay.
     */
    public void clearOld() {
        oldContainer = lastedContainer;
        if (oldContainer != null) {
            oldContainer.setContentDescription("oldContainer");
        }
        lastedContainer = null;

        Message message = handler.obtainMessage();
        message.what = 1;
        long uptimeMillis = SystemClock.uptimeMillis() + delay;
        handler.sendMessageAtTime(message, uptimeMillis);

    }

    /**
     * Appends items to the current container 333 ms later; arg1 = 1 makes the handler file them in
     * insertView, skip the oldContainer teardown and leave earlier pending messages in place.
     */
    public synchronized void insertComponent(ArrayList<ComponentItem> componentItems) {

        final long delay = 333;// 延迟显示插入的组件
        long uptimeMillis = SystemClock.uptimeMillis() + delay;
        Message message = handler.obtainMessage();
        message.what = 0;
        message.arg1 = 1;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", componentItems);

        message.setData(bundle);
        handler.sendMessageAtTime(message, uptimeMillis);
    }
    /**
     * This class's own float flag; the code floats or docks the player only when this and the
     * player's isWindow agree.
     */
    boolean isWindow = false;

    /**
     * Detaches every inserted view from its parent and forgets them all; views from
     * updateComponent are left alone.
     */
    public synchronized void clearInsertComponent() {
        Log.w("ComponentContainer", "clearInsertComponent:" + insertView.size());
        for (int i = 0; i < insertView.size(); i++) {
            View component = insertView.valueAt(i);
            if (component.getParent() != null) {
                ((ViewGroup) component.getParent()).removeView(component);
            }
        }
        insertView.clear();
    }

    /**
     * The context must be an Activity for the cast; the call only acts when the inflater's
     * Factory2 is an InflateFactory2.
     */
    void removeFactory2() {
        Activity activity = (Activity) getContext();
        if (null != activity && null != activity.getLayoutInflater()
                && activity.getLayoutInflater().getFactory2() instanceof InflateFactory2) {
            ((InflateFactory2) activity.getLayoutInflater().getFactory2()).removeDestoryView();
        }
    }
    /**
     * Builds one view per item with no recycled view, labels it with title plus name, and appends
     * it to lastedContainer, creating that container when needed. isChange sends the views to
     * insertView instead of newestBufferView. FrameLayout draws children in index order, so a
     * container added at index 0 sits under the still-attached oldContainer until that is removed.
     */
    protected void showView(List<ComponentItem> componentItems, boolean isChange) {
        if (isDisposed) {
            return;
        }
        componentListItemStyleAdaptor.setListContentData(componentItems);
        if (lastedContainer == null) {
            lastedContainer = new LinearLayoutCompat(getContext());
            lastedContainer.setBackgroundColor(Color.WHITE);
            lastedContainer.setOrientation(LinearLayoutCompat.VERTICAL);

            lastedContainer.setContentDescription("lastedContainer");
        }


        for (int i = 0; i < componentItems.size(); i++) {
            View component = componentListItemStyleAdaptor.getView(i, null, this);
            if (component != null) {
                component.setContentDescription(componentItems.get(i).getTitle() + componentItems.get(i).getName());
                if (isChange) {
                    // The next key is one past the largest existing key: keys 0, 1 and 2 give 3,
                    // and an empty map starts at 0.
                    int key = insertView.size() == 0 ? 0 : insertView.keyAt(insertView.size() - 1) + 1;
                    insertView.put(key, component);
                } else {
                    newestBufferView.add(component);
                }

                lastedContainer.addView(component);
            }
        }
        // Inserts reuse a container that is already attached, so it is added only once.
        if (lastedContainer.getParent() == null) {
            addView(lastedContainer,0);
        }

    }


    /**
     * Cancels pending builds, removals and the delayed relayout; the handler reference is dropped
     * only after its queued messages are removed.
     */
    public void dispose() {
        isDisposed = true;
        removeAllViews();
        oldBufferView.clear();
        newestBufferView.clear();
        if (null != handler) {
            handler.removeMessages(0);
            handler.removeMessages(1);
        }
        handler = null;
        removeCallbacks(this);
    }




    @Override
    public void run() {
        requestLayout();
        postInvalidate();
    }
    class MsgHandle extends Handler {

        public MsgHandle(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Reads the same data key that updateComponent and insertComponent write.
                ArrayList<ComponentItem> result = msg.getData().<ComponentItem>getParcelableArrayList("data");
                boolean isChange = msg.arg1 > 0;
                showView(result, isChange);
                if (isChange) {
                    Log.w("ComponentContainer",
                            "insert complete newestBufferView.size:" + newestBufferView.size() + " oldBufferView size:"
                                    + oldBufferView.size());

                } else {
                    Log.w("ComponentContainer",
                            "update complete newestBufferView.size:" + newestBufferView.size() + " oldBufferView size:"
                                    + oldBufferView.size());

                }
                // Only full updates schedule the oldContainer teardown, 333 ms after the new stack
                // is added.
                if (!isChange) {
                    long uptimeMillis = SystemClock.uptimeMillis() + delay;
                    this.sendEmptyMessageAtTime(1, uptimeMillis);
                    Log.w("ComponentContainer", "send clear all compponent msg");
                }
                postDelayed(ComponentContainer.this, 2000);

            } else if (msg.what == 1) {

                Log.w("ComponentContainer",
                        "clear all compponent newestBufferView.size:" + newestBufferView.size() + " oldBufferView size:"
                                + oldBufferView.size());
                if (null != oldContainer) {
                    oldContainer.removeAllViews();
                    if (oldContainer.getParent() != null) {
                        ((ViewGroup) oldContainer.getParent()).removeView(oldContainer);
                    }
                }
                oldContainer = null;

                // The old buffer ends up holding the views of the stack just shown, and newest is
                // emptied for the next build.
                oldBufferView.clear();
                Log.w("ComponentContainer",
                        "showView newestBufferView.size:" + newestBufferView.size() + " oldBufferView size:"
                                + oldBufferView.size());
                oldBufferView.addAll(newestBufferView);
                newestBufferView.clear();
                Log.w("ComponentContainer", "clear all compponent complete");
            }
        }
    }
    @Override
    public void addView(View child) {
        super.addView(child);
    }

    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    /**
     * Bounds the visible area in the scroll listeners, which read it without a null check.
     */
    View mRootView;

    /**
     * True when the FLAG_FULLSCREEN bit is set in the activity window's layout flags.
     */
    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
    /**
     * The one player shared by all small-video cells; onPlays creates it and onChange replaces it.
     */
    public MultiVideoPlayer mMultiVideoPlayer;
    /**
     * Cell that owns the player now; it is null before any play and after the float window closes.
     */
    SmallVideoHolder mSmallVideoHolder;
    String mTitle="";
    /**
     * Delay in ms that clearOld and the handler use to schedule the oldContainer teardown.
     */
    final int delay = 333;
    final String TAG = "ComponentContainer";

    @Override
    public void onPlays(String url, SmallVideoHolder videoHolder,String title) {
        sendHideFloaWinMsg();//发送隐藏小窗消息，避免出现多块小窗视频多声音
        stopPlay();//暂停小说新闻以及直播
        //先判断小视频，和该布局类型是否了一致
        if (mMultiVideoPlayer == null) {//声明小视频
            mMultiVideoPlayer = new MultiVideoPlayer(getContext());
            mMultiVideoPlayer.setIsLive(true);
            initPlayer();//回调小视频暂停，小窗情况
        }
        stopWindows();//关闭小窗播放
        stopUpSmallVideoUi();//暂停上一次的视频
        MultiVideoMannager.getInstace().setIsPlay(true);
        //如果正在播放本类型广告无上一个暂停效果
        if (videoHolder != mSmallVideoHolder) {
            if(mSmallVideoHolder!=null) {
                mSmallVideoHolder.updateNumUi();
            }
        }
        mMultiVideoPlayer.setUrl(url);
        mTitle = title;
        mMultiVideoPlayer.setTitle(mTitle);
        mSmallVideoHolder = videoHolder;
        mSmallVideoHolder.startThisPlay(mMultiVideoPlayer);
        mMultiVideoPlayer.playNews();
    }
    int scrennH = 0;
    /**
     * Wires this container's listeners onto the current player; onChange calls it again for each
     * replacement player so the new instance is wired too.
     */
    private void initPlayer(){
        scrennH =getWindowInfo(false);
        mMultiVideoPlayer.setOnViewChangeListner(new MultiVideoPlayer.OnViewChangeListner() {
            @Override
            public void onRemove() {
                chageView();
            }

            @Override
            public void onChange() {
                // A paused floating player is docked and stopped instead of being rebuilt.
                if (mMultiVideoPlayer.isPause&& mMultiVideoPlayer.isWindow) {
                    stopWindows();
                    stopUpSmallVideoUi();//暂停上一次的视频
                    return;
                }
                //先加载
                RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                fl.addRule(RelativeLayout.CENTER_IN_PARENT);

                mMultiVideoPlayer.setVisibility(View.GONE);
                if (mMultiVideoPlayer.getParent() != null) {
                    ((ViewGroup) mMultiVideoPlayer.getParent()).removeView(mMultiVideoPlayer);
                    mMultiVideoPlayer = null;
                }
                // A fresh player with the same title takes the old one's place in the current
                // cell.
                mMultiVideoPlayer = new MultiVideoPlayer(getContext());
                mMultiVideoPlayer.setIsLive(true);//小广告设置默认防止创建员
                mMultiVideoPlayer.setTitle(mTitle);
                mMultiVideoPlayer.setIsNewView();
                mSmallVideoHolder.startThisPlay(mMultiVideoPlayer);
                initPlayer();
            }
        });
        mMultiVideoPlayer.setOnWindowCloseListner(new MultiVideoPlayer.OnWindowCloseListner() {
            @Override
            public void onClose() {
                // Closing the float clears both the flag and the owning cell, so the scroll
                // listeners do nothing until onPlays runs again.
                isWindow = false;
                chageView();
                mSmallVideoHolder = null;
            }
        });
    }
    /**
     * Only takes the player out of its float parent; it is not handed back to a cell here.
     */
    public void stopWindows() {
        if (mMultiVideoPlayer != null && mMultiVideoPlayer.isWindow&&isWindow) {//如果播放器存在并且在小窗播放状态
            isWindow =false;
            mMultiVideoPlayer.outtWindow();//暂停计时器
            ((ViewGroup) mMultiVideoPlayer.getParent()).removeView(mMultiVideoPlayer);//把播放器从小窗中移除
            mMultiVideoPlayer.outWindow();//收起播放器
        }
    }
    /**
     * Needs mMultiVideoPlayer whenever a holder is set; onPlays makes sure of that by creating the
     * player first.
     */
    public void stopUpSmallVideoUi() {
        if (mSmallVideoHolder != null) {
            mMultiVideoPlayer.stopPlay();//暂停上一次的视频加载
            mSmallVideoHolder.stopThisPlay();//设置上一次页面为播放
        }
    }
    private void chageView() {//页面跳转重置第一个布局为跟高页面，再次防止小窗播放时候被用户关闭播放
        if (mSmallVideoHolder != null) {
            mSmallVideoHolder.stopThisPlay();
        }
    }

    /**
     * Finds the Activity behind the context and reads the default display's width or height in
     * pixels.
     */
    private int getWindowInfo(boolean isWidth) {
        WindowManager wm = MultiUtils.scanForActivity(getContext()).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return isWidth ? width : height;
    }

    /**
     * Local broadcast with action HideAction, delivered only to receivers in this app process.
     */
    protected final void sendHideFloaWinMsg() {
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
     /**
      * Starts AudioVodPlayService with Action extra 5, which onPlays sends before starting a
      * video.
      */
     protected void stopPlay() {
        Intent intent = new Intent();
        intent.putExtra("Action", 5);
        intent.setClass(this.getContext(), AudioVodPlayService.class);
        this.getContext().startService(intent);
    }
    /**
     * On each scroll, floats the playing video when its cell leaves the visible area and docks it
     * back into the cell when the cell returns.
     */
    public void setRecyclerView(RecyclerView rv) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] listLocation = new int[2];
                recyclerView.getLocationOnScreen(listLocation);// 获取列表在屏幕的位置
                boolean isPos = false;
                if(mSmallVideoHolder == null || mMultiVideoPlayer==null||mMultiVideoPlayer.isExchangeToFull){//小视频为空不进行滑动监听
                    return;
                }
                int[] smallVideoLocation = new int[2];
                mSmallVideoHolder.players.getLocationOnScreen(smallVideoLocation);//该位置为屏幕显示位置
                int smallVideoX = smallVideoLocation[0];
                int videoPosYSmallTop = smallVideoLocation[1];
                int smallVideoHeight=mSmallVideoHolder.players.getHeight();
                int[] rootViewLoaction = new int[2];
                mRootView.getLocationOnScreen(rootViewLoaction);
                // A cell is visible when its top lies between the list top minus the cell height
                // and the root view's bottom. With list top 200, cell height 300, root top 0 and
                // height 1800, the range is -100 to 1800, so a top of -150 counts as off-screen.
                if(0-(smallVideoHeight-listLocation[1]) <= videoPosYSmallTop&&videoPosYSmallTop<=rootViewLoaction[1]+mRootView.getHeight()){//原本高度下的top
                    isPos = false;
                }else {
                    isPos = true;
                }
                //在滚动过程中做了非小窗情况判断
                if(mMultiVideoPlayer.isWindow&&videoPosYSmallTop==0){
                    isPos =true;
                }
                //在小窗播放时候不进入，不播放时候进入
                if (isPos){
                    if(!mMultiVideoPlayer.isWindow&&(mMultiVideoPlayer.isPlaying()||mMultiVideoPlayer.isPause)){
                        // A paused player is stopped instead of floated.
                        if(mMultiVideoPlayer.isPause){
                            stopUpSmallVideoUi();
                            return;
                        }
                        chageView();//重置上一次为跟高布局再开播
                        mMultiVideoPlayer.startWindow(mMultiVideoPlayer);
                        isWindow =true;
                    }

                }
                else{//小窗不为空时候执行，再次进入不用判断小窗
                    //判断当前小视频是否需要窗口播放返回到空间内
                    if(mMultiVideoPlayer.isWindow&&isWindow){
                        isWindow =false;
                        mMultiVideoPlayer.outtWindow();//暂停计时器
                        ((ViewGroup) mMultiVideoPlayer.getParent()).removeView(mMultiVideoPlayer);//把播放器从小窗中移除
                        mMultiVideoPlayer.outWindow();//收起播放器
                        // After docking, the player goes back into the same cell.
                        mSmallVideoHolder.startThisPlay(mMultiVideoPlayer);
                    }
                }

            }
    });
}
    /**
     * Uses the same float and dock rules as setRecyclerView, here for an AbsListView;
     * setOnScrollListener replaces any listener the list already had.
     */
    public void setmListView(AbsListView mListView) {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                SmallVideoHolder videoHolder = mSmallVideoHolder;
                int[] listLocation = new int[2];
                mListView.getLocationOnScreen(listLocation);// 获取列表在屏幕的位置
                boolean isPos = false;
                if(mSmallVideoHolder == null || mMultiVideoPlayer==null||mMultiVideoPlayer.isExchangeToFull){//小视频为空不进行滑动监听
                    return;
                }
                int[] smallVideoLocation = new int[2];
                mSmallVideoHolder.players.getLocationOnScreen(smallVideoLocation);//该位置为屏幕显示位置
                int smallVideoX = smallVideoLocation[0];
                int videoPosYSmallTop = smallVideoLocation[1];
                int smallVideoHeight=mSmallVideoHolder.players.getHeight();
                int[] rootViewLoaction = new int[2];
                mRootView.getLocationOnScreen(rootViewLoaction);
                if(0-(smallVideoHeight-listLocation[1]) <= videoPosYSmallTop&&videoPosYSmallTop<=rootViewLoaction[1]+mRootView.getHeight()){//原本高度下的top
                    isPos = false;
                }else {
                    isPos = true;
                }
                //在滚动过程中做了非小窗情况判断
                if(mMultiVideoPlayer.isWindow&&videoPosYSmallTop==0){
                    isPos =true;
                }
                //在小窗播放时候不进入，不播放时候进入
                if (isPos){
                    if(!mMultiVideoPlayer.isWindow&&(mMultiVideoPlayer.isPlaying()||mMultiVideoPlayer.isPause)){
                        if(mMultiVideoPlayer.isPause){
                            stopUpSmallVideoUi();
                            return;
                        }
                        chageView();//重置上一次为跟高布局再开播
                        mMultiVideoPlayer.startWindow(mMultiVideoPlayer);
                        isWindow =true;
                    }
                }
                else{//小窗不为空时候执行，再次进入不用判断小窗
                    //判断当前小视频是否需要窗口播放返回到空间内
                    if(mMultiVideoPlayer.isWindow&&isWindow){
                        isWindow =false;
                        mMultiVideoPlayer.outtWindow();//暂停计时器
                        ((ViewGroup) mMultiVideoPlayer.getParent()).removeView(mMultiVideoPlayer);//把播放器从小窗中移除
                        mMultiVideoPlayer.outWindow();//收起播放器
                        mSmallVideoHolder.startThisPlay(mMultiVideoPlayer);
                    }
                }
            }
        });
    }

}
