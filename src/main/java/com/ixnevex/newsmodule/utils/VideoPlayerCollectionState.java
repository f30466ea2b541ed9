/*
 * Keeps a VideoPlayer's collect toggle in line with the locally stored collection for an article.
 * On binding it sets the toggle's initial state and installs a listener that adds or removes the
 * article on each click. When the user is not logged in, the literal "UserInfo" is used as the
 * user id, so those items are read and written under that id.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.view.View;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.CollectionListener;
import com.ixnevex.model.news.ArticleItem;

public class VideoPlayerCollectionState {
    public static void setCollectionState(Context context, ArticleItem articleItem, VideoPlayer videoPlayer){
        UserInfo userInfo = UserInfo.getUserInfo(context);
        if(!userInfo.isLogin()){
            userInfo.setUserid("UserInfo");
        }
        // The initial checked state comes from whether the article is already collected for this
        // user id.
        videoPlayer.setCollectionchecked(CollectionUtils.hadCollectionNewsItem(context, userInfo.getUserid(), articleItem));
        VideoPlayerCollectionListener videoPlayerCollectionListener = new VideoPlayerCollectionListener();
        videoPlayerCollectionListener.articleItem = articleItem;
        videoPlayerCollectionListener.context = context;
        videoPlayerCollectionListener.refrence = videoPlayer;
        videoPlayer.setonCollectionListener(videoPlayerCollectionListener);
    }


    /**
     * The player, article and context are package-private fields filled by setCollectionState; the
     * listener does nothing until all three are set.
     */
    public static class VideoPlayerCollectionListener implements CollectionListener {
        VideoPlayer refrence;
        ArticleItem articleItem;
        Context context;

        @Override
        public void onClick(View view, int position, int keyCollection) {
            if(refrence==null||articleItem==null||context==null){
                return;
            }
            // The user is read again on every click, so a login change made after binding is used.
            UserInfo userInfo = UserInfo.getUserInfo(context);
            if(!userInfo.isLogin()){
                userInfo.setUserid("UserInfo");
            }
            // Toggles the item: an article already collected is deleted and the toggle cleared;
            // otherwise it is added and the toggle checked.
            if(CollectionUtils.hadCollectionNewsItem(context, userInfo.getUserid(), articleItem)){
                CollectionUtils.deleteCollectionNewsItem(context, userInfo.getUserid(), articleItem);
                refrence.setCollectionchecked(false);
            }else{
                CollectionUtils.addCollectionNewsItem(context, userInfo.getUserid(), articleItem);
                refrence.setCollectionchecked(true);
            }
        }
    }
}
