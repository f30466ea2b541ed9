/*
 * Wraps common interaction events (comment, like, forward, follow) as click events. Each method
 * builds a map tagged with a fixed type value plus the event's fields, then passes it to
 * DataCollectRequest.onButtonClick, where the map is serialised to JSON under vData.
 */
package com.renvimex.datacollect.collect;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * @Description :数据采集 点击时间的方法拓展，封装一些特殊event，可以有利于统计。也可以当做一个第三方埋点上传 的模板
 */
public class DataCollectRequestButtonClickExpansion {
    /**
     * This source-retained IntDef lets lint limit action arguments to the two constants below. It
     * leaves nothing at run time and does not stop other ints being passed.
     */
    @IntDef(value = {
            POSITIVE_ACTION,
            NEGATIVE_ACTION,
           })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }

    public static final int POSITIVE_ACTION = 1;
    public static final int NEGATIVE_ACTION = -1;

    /**
     *评论事件
     */
    public static void operateComment(@NotNull String pageName,@Action int action,String catalogId,String articleId,String content,String replayUserName,String beReplayUserName,String replayUserId,String beReplayUserId){
        Map<String,String> map = new HashMap<>();
        map.put("type","comment");
        // The action int is stored as text, so POSITIVE_ACTION is sent as "1" and NEGATIVE_ACTION
        // as "-1".
        map.put("action","" + action);
        map.put("catalogId",catalogId);
        map.put("articleId",articleId);
        map.put("content",content);
        map.put("replayUserName",replayUserName);
        map.put("beReplayUserName",beReplayUserName);
        map.put("replayUserId",replayUserId);
        map.put("beReplayUserId",beReplayUserId);
        // Goes through the public static entry point, whose manager field is set only by
        // initDataCollect, so that must run first.
        DataCollectRequest.onButtonClick(pageName,map);
    }

    /**
     *点赞事件
     */
    public static void operateLike(@NotNull String pageName,@Action int action,String catalogId,String articleId,String nickName,String userId){
        Map<String,String> map = new HashMap<>();
        map.put("type","praise");
        map.put("action","" + action);
        map.put("catalogId",catalogId);
        map.put("articleId",articleId);
        map.put("nickName",nickName);
        map.put("userId",userId);
        DataCollectRequest.onButtonClick(pageName,map);
    }

    /**
     *转发事件
     *
     */
    public static void forward(@NotNull String pageName,String url,String destType){
        // A forward event carries no action value, unlike the other three events.
        Map<String,String> map = new HashMap<>();
        map.put("type","forward");
        map.put("url",url);
        map.put("destType",destType);
        DataCollectRequest.onButtonClick(pageName,map);
    }

    /**
     *关注账号事件
     */
    public static void operateMeidaAttention(@NotNull String pageName,String mediaId,String mediaName,@Action int action,String flowerId,String flowerName){
        Map<String,String> map = new HashMap<>();
        map.put("type","follow");
        map.put("mediaId",mediaId);
        map.put("mediaName",mediaName);
        map.put("action","" + action);
        map.put("flowerId",flowerId);
        map.put("flowerName",flowerName);
        DataCollectRequest.onButtonClick(pageName,map);
    }

}
