/*
 * Abstract base activity that reports page and user-action events to the data collection library
 * for its subclasses. Lifecycle callbacks register a page-beat provider while the page is visible
 * and report a close event on destroy; the page start event is sent only when a subclass calls
 * onPageStart. Every report is skipped when enableCollect is false, and comment, like and
 * attention reports also need a logged-in user. The protected articleItem supplies the catalog and
 * article ids, and getClass().getName() names the concrete subclass as the page.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pelrelia.app.user.model.UserInfo;
import com.renvimex.datacollect.collect.DataCollectRequest;
import com.renvimex.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.renvimex.datacollect.collect.IPageBeatDataProvider;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.datacollect.IButtonClickDataCollect;
import com.ixnevex.newsmodule.datacollect.IPageEventDataCollect;
import com.ixnevex.newsmodule.utils.HQYDataCollectUtils;
import com.ixnevex.newsmodule.view.CommentPopupWindow;

import java.util.Map;

public abstract class HandleDataCollectActivity extends BaseBackActivity implements IButtonClickDataCollect, IPageEventDataCollect, CommentPopupWindow.OnCommentListener  {
    protected ArticleItem articleItem = new ArticleItem();
    protected CommentPopupWindow commentDialogFram;

    /**
     * Subclasses set this to false to silence all reporting; it is read on every call, not once.
     */
    protected boolean enableCollect = true;

    @Override
    public void initButtonClick() {

    }

    protected  void onPageStart(){
        collectPageStart();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The popup reports comments back through onComment, which forwards them to
        // collectComment.
        commentDialogFram = new CommentPopupWindow(this);
        commentDialogFram.setOnCommentListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        collectPageDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The beat is registered in both onStart and onResume and unregistered in both onPause and
        // onStop.
        collectPageBeat();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCollectPageBeat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        collectPageBeat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCollectPageBeat();
    }

    @Override
    public void collectComment(@NonNull String content, String commentTag, String extra) {
        if (!enableCollect){
            return;
        }
        // Reads the stored user on each call, so a login during the page's life is picked up;
        // guests are logged and skipped.
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (!userInfo.isLogin()){
            Log.e(TAG, "user is not login why collect comment!");
            return;
        }
        //上报评论
        DataCollectRequestButtonClickExpansion.operateComment(getClass().getName(), 1, articleItem.getCatalogId() + "",
                articleItem.getId() + "", content, userInfo.getNickname(), commentTag, userInfo.getUserid(), extra);
    }

    @Override
    public void collectForward(String share, String media) {
        if (!enableCollect){
            return;
        }
        //上报分享
        DataCollectRequestButtonClickExpansion.forward(getClass().getName(), share, media);
    }

    @Override
    public void collectLike(boolean like, String id, String title) {
        if (!enableCollect){
            return;
        }

        // Same login rule as for comments: without a logged-in user nothing is sent.
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (!userInfo.isLogin()){
            Log.e(TAG, "user is not login why collect like !");
            return;
        }
        Log.d(TAG, "collect like praise");
        //上报点赞,点踩
        int isForword = like ? 1 : -1;
        // like maps to 1 and dislike to -1; collectLike(false, ...) sends -1.
        DataCollectRequestButtonClickExpansion.operateLike(getClass().getName(), isForword, id, title, userInfo.getNickname(), userInfo.getUserid());
    }

    @Override
    public void collectAttention(boolean attention, String id, String title) {
        if (!enableCollect){
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (!userInfo.isLogin()){
            Log.e(TAG, "user is not login why collect attention !");
            return;
        }
        // Following sends 1 and unfollowing sends -1, in the same way as likes.
        int isForword = attention ? 1 : -1;
        DataCollectRequestButtonClickExpansion.operateMeidaAttention(getClass().getName(), id, title, isForword, userInfo.getUserid(), userInfo.getNickname());
    }

    @Override
    public void collectPageStart() {

        if (!enableCollect){
            return;
        }
        //上报页面开始
        DataCollectRequest.onPageStartEvent(getClass().getName(), HQYDataCollectUtils.buildDataCollectParamsMap(articleItem));

    }

    @Override
    public void collectPageDestroy() {
        if (enableCollect){
            //上报页面销毁
            DataCollectRequest.onPageCloseEvent(getClass().getName(), HQYDataCollectUtils.buildDataCollectParamsMap(articleItem));
        }
    }

    @Override
    public void collectPageBeat() {
        if (enableCollect){
            DataCollectRequest.registerPageBeat(iPageBeatDataProvider);
        }
    }

    @Override
    public void stopCollectPageBeat() {
        if (enableCollect){
            DataCollectRequest.unRegisterPageBeat(iPageBeatDataProvider);
        }
    }

    //提供PageBeat的 数据
    protected IPageBeatDataProvider iPageBeatDataProvider = new IPageBeatDataProvider() {
        // Builds the params from articleItem at each call, so beats reflect an article that a
        // subclass set after creation.
        @Override
        public Map<String, String> getPageBeatData() {
            return HQYDataCollectUtils.buildDataCollectParamsMap(articleItem);
        }

        @Override
        public String getPageName() {
            // Qualified with the outer instance so the page name is the concrete activity
            // subclass, not the anonymous provider class.
            return HandleDataCollectActivity.this.getClass().getName();
        }
    };

    @Override
    public void onComment(@NonNull String content, String commentTag, String extra) {
        collectComment(content, commentTag, extra);
    }
}
