/*
 * Shows the comment list for one item and lets the user reply to a comment. The list is refreshed
 * on a timer, by pull-down and by events. initView registers with EventBus, fetches the comments
 * and starts the timer. Each fetch uses request code 1 and comes back to dataBack, which rebuilds
 * the adapter and sets the count. A ReployEventBus event opens a bottom reply dialog, and pressing
 * Enter sends the reply with request code 2, whose result starts another fetch; onDestroy cancels
 * the timer and unregisters, undoing the setup in initView.
 */
package com.veldetro.project.gxapp.view.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.CommentBean;
import com.veldetro.project.gxapp.model.event.CommentEventBus;
import com.veldetro.project.gxapp.model.event.ReployEventBus;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.view.adapter.CommentAdapter;
import com.veldetro.project.gxapp.view.base.BaseFragment;
import com.veldetro.project.gxapp.view.defindview.AllListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CommentFragment extends BaseFragment {

    AllListView listView;
    TextView tvCommentCount;
    PullToRefreshScrollView pl_comment;
    private CommentAdapter commentAdapter;
    private List<String> list = new ArrayList<>();
    /**
     * Read once from the arguments in initView and used as the target of every comment fetch and
     * of each reply.
     */
    private int id_2;

    @Override
    protected int getLayout() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initView(View view) {
        listView = (AllListView) view.findViewById(R.id.listView);
        tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);
        pl_comment = (PullToRefreshScrollView) view.findViewById(R.id.pl_comment);
        // Registered here and unregistered in onDestroy; the two @Subscribe methods only receive
        // events between these calls.
        EventBus.getDefault().register(this);
        id_2 = getArguments().getInt("", 0);
        // Initial load; request code 1 selects the branch of dataBack that parses the comment
        // list.
        httpCent.getComment(id_2, 1, this, 1);
        pl_comment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loading();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        // Starts the auto-refresh cycle with the "time" argument in seconds, 0 when absent.
        load(getArguments().getInt("time", 0));
    }

    /**
     * Holds only the latest timer; each cycle replaces it, so onDestroy cancels whichever one is
     * pending.
     */
    Subscription subscribe;

    // Triggers a refresh after the given delay and then schedules the next one
    private void load(long time) {
        // Observable.timer emits once after the delay and completes; onCompleted then puts the
        // pull view into its refreshing state and calls load again with the same delay, so with
        // time 5 the view refreshes every 5 seconds until onDestroy, and with 0 the next cycle
        // starts at once.
        subscribe = Observable.timer(time, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        pl_comment.setRefreshing();
                        load(time);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }

    /**
     * Called on pull-down; fetches the list again with the same request code as the initial load.
     */
    private void loading() {
        httpCent.getComment(id_2, 1, this, 1);
    }

    @Override
    public void dataBack(Object data, int requestCode) {
        super.dataBack(data, requestCode);
        switch (requestCode) {
            case 1:
                // Ends the pull-down indicator whether the fetch came from the pull, the timer or
                // an event.
                if (pl_comment != null) {
                    pl_comment.onRefreshComplete();
                }
                // The response is a JSON array string; 3 comments show as 共3条发言. A new adapter is
                // set each time, so the list is replaced rather than appended.
                List<CommentBean> commentBeans = JSONObject.parseArray((String) data, CommentBean.class);
                tvCommentCount.setText("共" + commentBeans.size() + "条发言");
                commentAdapter = new CommentAdapter(getActivity(), commentBeans);
                listView.setAdapter(commentAdapter);
                break;
            // Code 2 is the reply result; the list is fetched again so the new reply appears.
            case 2:
                httpCent.getComment(id_2, 1, this, 1);
                break;
        }
    }

    /**
     * Delivered on the main thread because it builds and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReployEventBus bus) {
        replayDialog(bus.getBean());
    }

    /**
     * Builds a dialog at the bottom of the screen, as wide as the display and as tall as its
     * content, and sends the typed text as a reply to bean when Enter is pressed.
     */
    private void replayDialog(CommentBean bean) {
        final Dialog mCameraDialog = new Dialog(getActivity(), R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_camera_control, null);
        final EditText edtReploy = root.findViewById(R.id.edt_reploy);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //窗口位置
        dialogWindow.setWindowAnimations(R.style.dialogstyle); //窗口动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 设置x坐标
        lp.y = -20; // 设置y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Measuring with 0 specs (UNSPECIFIED) gives the layout's natural height, which becomes
        // the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
        edtReploy.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
//判断是否是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction()
                        == KeyEvent.ACTION_DOWN) {
                    String edtReploy1 = edtReploy.getText().toString();
                    // Empty text leaves the dialog open and returns false so the key event passes
                    // on.
                    if (TextUtils.isEmpty(edtReploy1)) return false;
                    reploy(edtReploy1, bean);
                    // Dismissed after reploy returns, also when reploy sent the user to log in
                    // instead of sending.
                    mCameraDialog.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Hides the keyboard, then sends the reply only for a logged-in user; otherwise it starts
     * login and sends nothing. The reply carries the current user's id, nickname and avatar, the
     * text, id_2, and the target comment's id and author details; request code 2 routes the result
     * to dataBack.
     */
    private void reploy(String edt1, CommentBean bean) {
        MyUtils.hideSoftInput(getActivity());
        if (!MyUtils.getUserInfo(getActivity()).isLogin()) {
            LoginUtils.invokeLogin(getActivity());
            return;
        }
        UserInfo userInfo = MyUtils.getUserInfo(getActivity());
        httpCent.reply(userInfo.getUserid(), userInfo.getNickname(), userInfo.getAvatar(),
                edt1, id_2, bean.getCommentid(), bean.getUid(), bean.getNickname(),
                bean.getAvatar(), this, 2);
    }

    /**
     * Any CommentEventBus event reloads the whole list with request code 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEventBus commentEventBus) {
        httpCent.getComment(id_2, 1, this, 1);
    }

    @Override
    protected void initData() {

    }

    /**
     * Cancels a pending timer so onCompleted no longer runs against the fragment's views, and
     * unregisters to balance the registration in initView.
     */
    @Override
    public void onDestroy() {
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
