/*
 * Loads a video article detail, its ads and its read count. getVideoDetail registers this instance
 * and posts a GetDetail event. invokeVideoDetail, on a background thread, unregisters, then
 * fetches and parses the article. When the ad switch is on, it requests up to three ad positions:
 * start ads ride on the result event, while pause and end ads go out as separate VideoAdEvents
 * tagged with the caller's data. The ResultDetail event is posted last, after the read count has
 * been written into the article, so any ad events come before it.
 */
package com.ixnevex.model.eventbus.control;

import com.pelrelia.admode.ssp.bean.SSPAdModel;
import com.ixnevex.model.eventbus.event.VideoAdEvent;
import com.ixnevex.model.eventbus.event.VideoDetailEvent;
import com.ixnevex.model.eventbus.mdoel.InvokeNetailParam;
import com.ixnevex.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.model.utils.AdvParse;
import com.ixnevex.reslib.util.AdApiUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class VideoDetailControl extends BaseControl {

    public void getVideoDetail(String id, String navigateId, String userId, Object tag) {
        // Registration must come before the post, or this instance would not receive its own
        // request.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        VideoDetailEvent<String, InvokeNetailParam> videoDetailEvent = new VideoDetailEvent<>(VideoDetailEvent.GetDetail);
        InvokeNetailParam param = new InvokeNetailParam();
        param.articleId = id;
        param.navigateId = navigateId;
        param.userId = userId;
        param.otherData = tag;
        videoDetailEvent.setData(param);
        EventBus.getDefault().post(videoDetailEvent);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void invokeVideoDetail(VideoDetailEvent<String, InvokeNetailParam> event) {
        // ResultDetail events are VideoDetailEvents too and can reach this handler, so only
        // GetDetail is processed.
        if (event.getType() != VideoDetailEvent.GetDetail) {
            return;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            // There is no pending counter here: the first request handled unregisters this
            // instance.
            EventBus.getDefault().unregister(this);
        }

        String str = DataInvokeUtil.sysGetArticleByIdWithUid(event.getData().articleId, event.getData().navigateId, event.getData().userId, 1, 1);

        ArticleItemReciver articleItemReciver = new ArticleItemReciver();
        articleItemReciver.otherData = event.getData().otherData;
        JSONObject jsonObject = null;
        VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> eventPost = new VideoDetailEvent<>(VideoDetailEvent.ResultDetail);
        try {
            jsonObject = new JSONObject(str);
            articleItemReciver.readFromJson(jsonObject);
            articleItemReciver.state = articleItemReciver.articleItem != null ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure replaces the ResultDetail type with a string, so subscribers
            // matching on ResultDetail will not treat this event as a result. The receiver is
            // still attached as data.
            eventPost.setType("detail is null");
        }

        eventPost.setData(articleItemReciver);

        if (DataInvokeUtil.OpenAfpAdv) {
            // Each ad position is fetched in its own try, so a failure on one does not stop the
            // rest.
            if (articleItemReciver.startPositionId > 0) {
                try {
                    SSPAdModel adModel = AdApiUtils.parseResponse(AdApiUtils.getAdApi()
                            .getImgAdData(AdApiUtils.parseSSPParam("" + articleItemReciver.startPositionId, AdApiUtils.SSP_ID))
                            .execute(), SSPAdModel.class);
                    List<AppVideoAdItem> adInfos = AdvParse.parse(adModel);
                    // Start ads are not posted on their own; they go out with the detail result at
                    // the end.
                    eventPost.adData = adInfos;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (articleItemReciver.pausePositionId > 0) {
                try {
                    SSPAdModel adModel = AdApiUtils.parseResponse(AdApiUtils.getAdApi()
                            .getImgAdData(AdApiUtils.parseSSPParam("" + articleItemReciver.pausePositionId, AdApiUtils.SSP_ID))
                            .execute(), SSPAdModel.class);
                    List<AppVideoAdItem> adInfos = AdvParse.parse(adModel);
                    // A pause ad is posted only when the list is non-empty and its first item is
                    // not a video. That first item is made closable.
                    if (adInfos.size() > 0 && !adInfos.get(0).isVideo) {
                        adInfos.get(0).setCanClose(true);
                        VideoAdEvent<List<AppVideoAdItem>> eventAd = new VideoAdEvent<>(VideoAdEvent.PauseAd);
                        eventAd.mark = event.getData().otherData;
                        eventAd.setData(adInfos);
                        EventBus.getDefault().post(eventAd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (articleItemReciver.endPositionId > 0) {
                try {
                    SSPAdModel adModel = AdApiUtils.parseResponse(AdApiUtils.getAdApi()
                            .getImgAdData(AdApiUtils.parseSSPParam("" + articleItemReciver.endPositionId, AdApiUtils.SSP_ID))
                            .execute(), SSPAdModel.class);
                    // End ads are posted without a size check, so an empty parsed list is still
                    // sent.
                    VideoAdEvent<List<AppVideoAdItem>> eventAd = new VideoAdEvent<>(VideoAdEvent.EndAd);
                    eventAd.mark = event.getData().otherData;
                    eventAd.setData(AdvParse.parse(adModel));
                    EventBus.getDefault().post(eventAd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        str = DataInvokeUtil.sysreadStatisticsCMS(event.getData().articleId, 1);
        ReadDataReciver readDataReciver = new ReadDataReciver();
        readDataReciver.otherData = event.getData().otherData;
        try {
            jsonObject = new JSONObject(str);
            readDataReciver.readFromJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the statistics fail, the article's hit count stands in for the reads.
        if (!readDataReciver.state && articleItemReciver.articleItem != null) {
            readDataReciver.state = true;
            readDataReciver.reads = articleItemReciver.articleItem.getHitCount();
        }
        if (articleItemReciver.articleItem != null) {
            // This overwrites the hit count with the read count. For example, statistics reporting
            // 120 reads make the article's hit count 120.
            articleItemReciver.articleItem.setHitCount(readDataReciver.reads);
        }
        EventBus.getDefault().post(eventPost);
    }
}
