/*
 * Sends like and unlike requests for an article through DataInvokeUtil and uses the haveResult
 * flag to block overlapping requests. Every request method clears the flag. The inner LikeHandle
 * sets it back on success, failure or otherData, then passes the result on to the callback given
 * at construction. Each reply is parsed into a new AddLikeDataReciver. The general like path also
 * records a like analytics event and a favor event with AcquisitionManager.
 */
package com.ixnevex.newsmodule.addnewslike.m;

import android.content.Context;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 点赞 /取消点赞
 */

public class AddLikeDataInvoke extends BaseDataInvoker {
    /**
     * Starts true so the first request is allowed; callers check isHaveResult before sending
     * another.
     */
    boolean haveResult = true;
    Context mContext;

    public boolean isHaveResult() {
        return haveResult;
    }


    public AddLikeDataInvoke(DataInvokeCallBack<AddLikeDataReciver> callBack, Context context) {
        // Replies are routed through the handler, which resets haveResult before the caller's
        // callback sees them.
        this.dataReciver = new LikeHandle(callBack);
        this.mContext = context;
    }

    public void addNewsLike(Context context, ArticleItem item, String userId) {
        // Uses like type 1 by default.
        addNewsLike(context, item, userId, 1);
    }


    /**
     * @param type 点赞类型
     */
    public void addNewsLike(Context context, ArticleItem item, String userId, int type) {
        haveResult = false;
        // Uses the stored mContext, which destory sets to null.
        AnalysisUtils.likeAnalysis(mContext, item);//点赞统计
        DataInvokeUtil.articlepointslike(item.getId(), userId, type, this.dataReciver, new AddLikeDataReciver());
        if (item == null) {
            return;
        }
        // Uses the context parameter rather than mContext. The article id is sent as a string,
        // together with the domain taken from the article URL.
        AcquisitionManager.getInstance().favor(UserInfo.getUserInfo(context)
                , item.getId() + "", DomainUtil.getDomain(item.getUrl()), item.getUrl(), item.getTitle(), item.getContent());


    }

    public void cancelNewsLike(long articleId, String userid) {
        cancelNewsLike(articleId, userid, 1);
    }


    public void cancelNewsLike(long articleId, String userid, int type) {
        haveResult = false;
        DataInvokeUtil.cancelArticlepointslike(articleId, userid, type, this.dataReciver, new AddLikeDataReciver());
    }

    /**
     * Fixed type 5 for both add and cancel; unlike addNewsLike, it records no favor event.
     */
    public void addNewsLikeBaoLiao(ArticleItem item, String userId) {
        haveResult = false;
        AnalysisUtils.likeAnalysis(mContext, item);//点赞统计
        DataInvokeUtil.articlepointslike(item.getId(), userId, 5, this.dataReciver, new AddLikeDataReciver());
    }

    public void cancelNewsLikeBaoLiao(long articleId    , String userid) {
        haveResult = false;
        DataInvokeUtil.cancelArticlepointslike(articleId, userid, 5, this.dataReciver,
                new AddLikeDataReciver());
    }

    /**
     * Clears the context after the base cleanup.
     */
    @Override
    public void destory() {
        super.destory();
        mContext = null;
    }

    /**
     * Parsed form of a like or unlike reply.
     */
    public static class AddLikeDataReciver implements IJsonParsable {

        public int supportCount;
        public boolean state;                                                 //业务的成功失败 基本都会返回
        public JSONObject orginData;                                     //原始的json返回，在接口没有统一格式情况下来处理自己的业务返回


        @Override
        public void readFromJson(JSONObject json) {
            // A missing "state" counts as failure. supportCount is read only when state is true
            // and a "data" object is present; otherwise it stays 0. For example,
            // {"state":true,"data":{"supportCount":12}} gives 12.
            state = json.optBoolean("state", false);
            if (state) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    supportCount = data.optInt("supportCount", 0);
                }
            }

            // The raw JSON is kept whatever the state.
            orginData = json;
        }

        @Override
        public void responseHeader(Header[] headers) {

        }
    }

    /**
     * Non-static so it can reset the enclosing invoker's haveResult flag.
     */
    class LikeHandle extends BaseDataReciverHandler<AddLikeDataReciver> {

        public LikeHandle(DataInvokeCallBack<AddLikeDataReciver> callBack) {
            super(callBack);
        }

        @Override
        public void Suceess(AddLikeDataReciver result) {
            // Reset before super so that a callback reached from super can start a new request
            // right away.
            haveResult = true;
            super.Suceess(result);
        }

        @Override
        public void Failure(Object object) {
            haveResult = true;
            super.Failure(object);
        }

        @Override
        public void otherData(String key) {
            haveResult = true;
            super.otherData(key);
        }
    }
}
