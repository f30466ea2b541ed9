/*
 * Shows a picture-and-text live feed for the id in the fragment arguments and keeps it current
 * with a repeating timer. initView sends the first contentLive request, and a pull-down sends
 * another. Each response reaches dataBack with flag 1, which ends the refresh, rebuilds the
 * adapter and restarts the timer with the server's refresh_time. When the timer fires, it puts the
 * scroll view into its refreshing state and arms itself again; onDestroy cancels it.
 */
package com.veldetro.project.gxapp.view.fragment;

import android.view.View;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.LiveResponse;
import com.veldetro.project.gxapp.view.adapter.PicTextAdapter;
import com.veldetro.project.gxapp.view.base.BaseFragment;
import com.veldetro.project.gxapp.view.defindview.AllListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class PicTextFragment extends BaseFragment {

    AllListView listView;
    PullToRefreshScrollView pl_pic;
    private int id_2;

    @Override
    protected int getLayout() {
        return R.layout.fragment_pic_text;
    }

    private PicTextAdapter picTextAdapter;

    @Override
    protected void initView(View view) {
        listView = (AllListView) view.findViewById(R.id.listView);
        pl_pic = (PullToRefreshScrollView) view.findViewById(R.id.pl_pic);
        // The id falls back to 0 when no argument is stored.
        id_2 = getArguments().getInt("", 0);
        httpCent.contentLive(id_2, this, 1);
        pl_pic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loading();
            }

            // Pull-up does nothing; only pull-down reloads.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    /**
     * The current timer, kept so the next load call can drop it before starting another.
     */
    Subscription subscribe;
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private void load(final long time) {

        // Removing a subscription from a CompositeSubscription also unsubscribes it, so each call
        // to load, whether from a response or from the timer, replaces the previous timer.
        if (subscribe != null) {
            mCompositeSubscription.remove(subscribe);
        }
        // timer emits once after the given number of seconds and then completes; with a
        // refresh_time of 30, onCompleted runs 30 s later on the main thread.
        subscribe = Observable.timer(time, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // Shows the refreshing state, then arms a new timer with the same delay,
                        // so the cycle repeats until a later response replaces it or onDestroy
                        // cancels it.
                        pl_pic.setRefreshing();
                        load(time);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    private void loading() {
        httpCent.contentLive(id_2, this, 1);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dataBack(Object o, int flag) {
        super.dataBack(o, flag);
        switch (flag) {
            case 1:
                if (pl_pic != null) {
                    pl_pic.onRefreshComplete();
                }
                LiveResponse response = JSONObject.parseObject((String) o, LiveResponse.class);
                // With no meta or an empty livesType3 list the method stops here: the adapter
                // stays as it was and no timer starts, though the spinner has already been ended
                // above.
                if (response.getMeta() == null || response.getMeta().getLivesType3().size() == 0) {
                    return;
                }
                load(response.getRefresh_time());
                // An empty lives list only adds a toast; the adapter is still replaced with one
                // built over that list.
                if (response.getMeta().getLives() == null || response.getMeta().getLives().size() == 0) {
                    mToast("暂无图文直播");
                }
                picTextAdapter = new PicTextAdapter(getActivity(), response.getMeta().getLives());
                listView.setAdapter(picTextAdapter);

                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video playing in the list when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        mCompositeSubscription.unsubscribe();
    }
}
