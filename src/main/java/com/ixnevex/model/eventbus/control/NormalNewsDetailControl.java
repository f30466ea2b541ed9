/*
 * Loads an article detail, its read count and possibly its detail ad, all off the main thread.
 * getDetail counts a pending request, registers this instance on the default bus and posts an
 * InvokeNetailParam. invokeDetail takes one off the count, unregisters at zero, then makes two
 * blocking data calls. It fetches the ad through the inherited handler when there is a position id
 * and the ad switch is on, posts the article sticky, and then posts the read count.
 * InvokeIsSupport answers GetSupportEvent queries with a sticky Result event.
 */
package com.ixnevex.model.eventbus.control;

import android.text.TextUtils;

import com.ixnevex.model.SupportReciver;
import com.ixnevex.model.eventbus.event.AdEvent;
import com.ixnevex.model.eventbus.event.GetSupportEvent;
import com.ixnevex.model.eventbus.mdoel.InvokeNetailParam;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class NormalNewsDetailControl extends NormalNewsAdControl {
    /**
     * 是否可以连续点赞。
     */
    public boolean canConsecutiveSupport = true;

    /**
     * Number of posted InvokeNetailParam requests not yet taken by invokeDetail. It is read and
     * written only under this instance's lock.
     */
    private int pendingDetails = 0;

    /**
     * Registers this control only until the pending requests' handlers run. Handlers unregister
     * first once no detail request is pending.
     */
    public void getDetail(long id, String navigateId, String userId, Object tag) {
        // The count goes up before the post, under the same lock the handlers use, so a handler
        // finishing an earlier request sees it above zero and does not unregister.
        synchronized (this) {
            pendingDetails++;
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        InvokeNetailParam param = new InvokeNetailParam();
        param.articleId = (id + "");
        param.userId = userId;
        param.navigateId = navigateId;
        param.otherData = tag;
        // Registering this instance also subscribes the inherited AdEvent handler. Every
        // registered instance of this class receives this post.
        EventBus.getDefault().post(param);
    }

    /**
     * Returns -1 for a Result event, 0 for an empty or unparsable reply, and otherwise the parsed
     * isSupport value.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public int InvokeIsSupport(GetSupportEvent event) {
        // Result events are what this method itself posts, so skipping them keeps it from
        // answering its own reply.
        if (event.getType() == GetSupportEvent.Result) {
            return -1;
        }

        synchronized (this) {
            // Support queries are not counted in pendingDetails, so a query arriving with no
            // detail pending unregisters this instance.
            if (pendingDetails <= 0 && EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        String articleId = event.articleId;
        String userId = event.userId;
        Object tag = event.timeStamp;

        String str;
        event = new GetSupportEvent(GetSupportEvent.Result);
        // The query's timeStamp is carried back so the receiver can pair reply and query.
        event.timeStamp = tag;
        JSONObject jsonObject = null;
        SupportReciver supportReciver = null;
        str = DataInvokeUtil.getArticleSupport(articleId, userId, 1, null);
        if (TextUtils.isEmpty(str)) {
            // The reply is sticky, so a subscriber registering later still gets it. Here isSupport
            // stays at its default 0.
            EventBus.getDefault().postSticky(event);
            return 0;
        }
        try {
            jsonObject = new JSONObject(str);
            supportReciver = new SupportReciver();
            supportReciver.readFromJson(jsonObject);
            event.isSupport = supportReciver.isSupport;
            EventBus.getDefault().postSticky(event);
            return event.isSupport;
        } catch (Exception e) {
            // On a parse failure the reply is still posted, and isSupport stays 0 because the
            // assignment above never ran.
            EventBus.getDefault().postSticky(event);
        }

        return 0;
    }

    /**
     * Runs off the main thread because both DataInvokeUtil calls block. Unregistering first, once no
     * request is pending, keeps a later InvokeNetailParam from reaching this instance.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void invokeDetail(InvokeNetailParam param) {
        // The guard keeps the count from going below zero when an InvokeNetailParam comes from
        // some other poster.
        synchronized (this) {
            if (pendingDetails > 0) {
                pendingDetails--;
            }
            if (pendingDetails == 0 && EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        String articleId = param.articleId;
        String userId = param.userId;

        // Both fetches run before any parsing. An empty or null body makes the JSONObject
        // constructor throw, which is caught below, so state keeps its default.
        String str = DataInvokeUtil.sysGetArticleByIdWithUid(articleId, param.navigateId, userId, 1, 1);
        String readStr = DataInvokeUtil.sysreadStatisticsCMS(articleId, 1);

        JSONObject jsonObject = null;
        ArticleItemReciver articleItemReciver = new ArticleItemReciver();
        articleItemReciver.otherData = param.otherData;
        try {
            jsonObject = new JSONObject(str);
            articleItemReciver.readFromJson(jsonObject);
            // state becomes true only when the parse produced an article item.
            articleItemReciver.state = articleItemReciver.articleItem != null ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArticleItem articleItem = articleItemReciver.articleItem;

        if (articleItemReciver.adPositionId > 0) {
            if (DataInvokeUtil.OpenAfpAdv) {
                AdEvent<String> adEvent = new AdEvent<>(AdEvent.AdEventType.INVOKE_DETAIL, "" + articleItemReciver.adPositionId);
                adEvent.otherData = param.otherData;
                // This runs in the current thread, so the ad's RESULT_DETAIL event is posted
                // before the article receiver below.
                handleNormalDetailAdEvent(adEvent);
            }
        }

        // The article is posted sticky so a screen that subscribes after the result arrives still
        // receives it.
        EventBus.getDefault().postSticky(articleItemReciver);

        ReadDataReciver readDataReciver = new ReadDataReciver();
        readDataReciver.otherData = param.otherData;
        try {
            jsonObject = new JSONObject(readStr);
            readDataReciver.readFromJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the read statistics are missing or unparsable, the article's own hit count stands
        // in for the reads.
        if (!readDataReciver.state && articleItemReciver.articleItem != null) {
            readDataReciver.state = true;
            readDataReciver.reads = articleItemReciver.articleItem.getHitCount();
        }
        // This is a plain post, unlike the article above, so a subscriber registered late misses
        // it.
        EventBus.getDefault().post(readDataReciver);
    }
}
