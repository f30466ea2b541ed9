/*
 * Lists followable authors page by page and lets the user follow or unfollow them or open an
 * author's page. At start, a logged-in user first goes through spiderAuth to get a CMS access
 * token, which is saved and then used for list requests; a guest loads the list right away with a
 * null token. List pages arrive through the xUtils callback methods. Auth, follow and unfollow
 * share one SpiderAttentionInvoker whose replies all come to success or fault, told apart by the
 * Method field.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.hamap.HAMAPAdapter;
import com.ixnevex.newsmodule.adaptor.hamap.OnAttentionListener;
import com.ixnevex.newsmodule.guanzhu.GuanZhuModel;
import com.ixnevex.newsmodule.guanzhu.PageRecords;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.SpiderAttentionInvoker;
import com.ixnevex.newsmodule.utils.SpiderFactoryReceiver;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.ModuleReferenceConfig;
import com.ixnevex.reslib.view.AttentionSimpleDialog;

import java.util.ArrayList;
import java.util.List;

public class HAMAPActivity extends BaseBackActivity4NoDetail implements XRefreashListView.IXListViewListener,
        OnAttentionListener, org.xutils.common.Callback.CommonCallback<GuanZhuModel>, DataInvokeCallBack<SpiderFactoryReceiver> {

    private XRefreashListView mListView = null;
    private HAMAPAdapter adapter = null;
    private List<PageRecords> itemList;
    private int pageNum = 1;
    private boolean isRefresh = true;
    private UserInfo userInfo = null;
    private SpiderAttentionInvoker invoker;
    /**
     * Values for Method, which records which invoker call the next success or fault reply belongs
     * to.
     */
    private final int ACCESS_TOKEN = 100;
    private final int ATTENTION = 101;
    private final int UN_ATTENTION = 102;
    private int Method;
    private AttentionSimpleDialog dialog;
    /**
     * The record last tapped for follow or unfollow, updated in place when the reply succeeds.
     */
    private PageRecords record;

    @Override
    public int getLayoutResID() {
        return R.layout.activityhamap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getAccessToken();
        setTitle(getIntent().getStringExtra("title"));
    }

    private void initViews() {
        mListView = (XRefreashListView) mRootView.findViewById(R.id.listView);
        // Both pull gestures stay off until the first list reply; onFinished turns refresh back on
        // and onSuccess decides about load-more.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(this);

        itemList = new ArrayList<>();
        adapter = new HAMAPAdapter(this, itemList);
        adapter.setOnAttentionListener(this);
        mListView.setAdapter(adapter);
        dialog = new AttentionSimpleDialog(this);
        // Not cancelable, so the progress dialog stays up until success or fault dismisses it.
        dialog.setCancelable(false);
    }

    private void getListData() {
        // Pages hold 15 records; a guest sends a null token.
        DataInvokeUtil.guanzhuliebiao(pageNum, 15, (userInfo != null ? userInfo.getCmsAccessToken() : null), this);
    }

    private void getAccessToken() {
        // invoker and userInfo are set together here, so whenever userInfo is non-null the invoker
        // exists too.
        if (UserInfo.isLogin(this)) {
            invoker = new SpiderAttentionInvoker(this);
            userInfo = UserInfo.getUserInfo(this);
            Method = ACCESS_TOKEN;
            invoker.spiderAuth(userInfo.getToken(), userInfo.getUserid());
        } else {
            onRefresh();
        }
    }

    @Override
    public void Attention(PageRecords record) {
        // 取消,关注
        this.record = record;
        // A guest is sent to login with request code 123; onActivityResult then re-runs the token
        // step whatever the outcome.
        if (userInfo == null) {
            ToastUtil.show(this, R.string.please_login);
            // 创建跳转到登录页的Intent
            Intent intent = new Intent();
            intent.setClassName(this, ModuleReferenceConfig.LoginActivity);
            // 跳转至登录页
            startActivityForResult(intent, 123);
        } else if (record.getAttention()) {
            dialog.show();
            Method = UN_ATTENTION;
            invoker.unAttention(userInfo.getCmsAccessToken(), record.getUserId());
        } else {
            dialog.show();
            Method = ATTENTION;
            invoker.attention(userInfo.getCmsAccessToken(), record.getUserId());
        }
    }

    @Override
    public void AuthorHome(String mUrl) {
        //进入作者主页
        if (!TextUtils.isEmpty(mUrl)) {
            ArticleItem articleItem = new ArticleItem();
            articleItem.setTitle("");
            articleItem.setType(4);
            articleItem.setLinkNews(false);
            articleItem.setUrl(mUrl);
            NewsItemClickUtils.OpenItemNewsHandle(this, 4, articleItem, new CatalogItem(), 2, false, true);
        }
    }

    @Override
    public void onRefresh() {
        // Both gestures are disabled while a request is out, so a second pull cannot start an
        // overlapping load.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        // isRefresh tells onSuccess to clear the list before adding page 1.
        isRefresh = true;
        pageNum = 1;
        getListData();
    }

    @Override
    public void onLoadMore() {
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        isRefresh = false;
        pageNum++;
        getListData();
    }

    @Override
    public void onSuccess(GuanZhuModel result) {
        onFinished();
        if (result.getSuccess()) {
            // Load-more is enabled only when the server reports a next page.
            if (result.getData().getHasNextPage()) {
                mListView.setPullLoadEnable(true);
            } else {
                mListView.setPullLoadEnable(false);
            }
            // A null page leaves the list as it was.
            if (result.getData().getPageRecords() != null) {
                if (isRefresh) {
                    itemList.clear();
                }
                itemList.addAll(result.getData().getPageRecords());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        onFinished();
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        onFinished();
    }

    /**
     * Shared end step for success, error and cancel: it stops both indicators and re-enables pull
     * refresh, and leaves load-more as onSuccess set it.
     */
    @Override
    public void onFinished() {
        mListView.stopLoadMore();
        mListView.stopRefresh();
        mListView.setPullRefreshEnable(true);
    }

    @Override
    public void success(SpiderFactoryReceiver object) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (object.state) {
            // Only the token step starts the list load; follow and unfollow replies just flip the
            // stored record and redraw.
            if (Method == ACCESS_TOKEN) {
                // An empty token is not stored; the list is loaded either way.
                if (!TextUtils.isEmpty(object.access_token)) {
                    if (userInfo != null) {
                        userInfo.setCmsAccessToken(object.access_token);
                        userInfo.saveUserInfo(this);
                    }
                }
                onRefresh();
            } else if (Method == ATTENTION) {
                record.setAttention(true);
                adapter.notifyDataSetChanged();
            } else if (Method == UN_ATTENTION) {
                record.setAttention(false);
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show(HAMAPActivity.this, "" + object.message);
            // A failed token step still loads the list, using whatever token userInfo already
            // holds.
            if (Method == ACCESS_TOKEN) {
                onRefresh();
            }
        }
    }

    @Override
    public void fault(Object object) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Any fault, including one from follow or unfollow, reloads the list from page 1.
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including a cancelled login; getAccessToken falls back to a guest
        // load when the user is still not logged in.
        getAccessToken();
    }
}
