/*
 * Maps each circle and burst feature to a server endpoint and forwards the call to the shared
 * JHHttpManager, passing the caller's callback and request code straight through. Circle endpoints
 * are resolved against the base_url preference, which is read on every call; burst endpoints use
 * the fixed JHBaseUrl.burst_url root. Methods taking a JSONObject send a JSON POST, methods taking
 * a Map send a GET query, and the upload and submit methods build multipart forms in the manager.
 * Every request uses the context from the most recent getInstance call.
 */
package com.example.circleandburst.net;

import android.content.Context;

import com.example.circleandburst.bean.burst.JHBurstSubmitResBean;
import com.example.circleandburst.utils.JHPreferencesUtils;

import java.util.Map;

import org.json.JSONObject;

//聚焦圈子接口请求类
public class JHHttpRequest {
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static JHHttpRequest httpCent = null;
    /**
     * Static and overwritten by each getInstance call. It supplies the preferences that hold
     * base_url and upload_img, and if it is an Activity, its finishing state decides whether
     * results are delivered.
     */
    private static Context context;

    /**
     * Example: getInstance(a) followed by getInstance(b) means later calls through either returned
     * reference send with b, because only the context changes, never the instance.
     */
    public static JHHttpRequest getInstance(Context mContext) {
        context = mContext;
        if (httpCent == null) {
            httpCent = new JHHttpRequest();
        }
        return httpCent;
    }

    //请求所有圈子
    public void requestAllCircle(JHRequestCallBack mCallBack, Map<String, String> map, int requestCode) {
        // The map becomes the query string. For example, {page=1} requests
        // base_url/circle/circle/findPage?page=1, and requestCode comes back in the callback.
        JHHttpManager.getInstance().doGet(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circle/findPage", map, mCallBack, requestCode);
    }

    //改变圈子关注状态
    public void changeCircleStatus(JHRequestCallBack mCallBack, JSONObject jsonObject, int requestCode) {
        // The JSON object is the entire POST body; the other JSONObject methods below follow the
        // same pattern against their own save endpoints.
        JHHttpManager.getInstance().doPost(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circleUser/save", jsonObject, mCallBack, requestCode);
    }

    //请求单个圈子
    public void requestCircleDetail(JHRequestCallBack mCallBack, String url, Map<String, String> map, int requestCode) {
        // The caller supplies the path segment in url; it goes after base_url and before the query
        // string.
        JHHttpManager.getInstance().doGet(context, JHPreferencesUtils.getString(context, "base_url"), url, map, mCallBack, requestCode);
    }

    //获取圈子帖子
    public void requestCirclePost(JHRequestCallBack mCallBack, Map<String, String> map, int requestCode) {
        // Uses the same endpoint as requestCircleFriend; the two differ only in the params each
        // caller passes.
        JHHttpManager.getInstance().doGet(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circlePost/findPage", map, mCallBack, requestCode);
    }

    //喜欢圈子帖子
    public void changePostStatus(JHRequestCallBack mCallBack, JSONObject jsonObject, int requestCode) {
        JHHttpManager.getInstance().doPost(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circlePostLike/save", jsonObject, mCallBack, requestCode);
    }

    //改变关注状态
    public void changeFollowStatus(JHRequestCallBack mCallBack, JSONObject jsonObject, int requestCode) {
        JHHttpManager.getInstance().doPost(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circleFocus/save", jsonObject, mCallBack, requestCode);
    }

    //圈子帖子
    public void circlePost(JHRequestCallBack mCallBack, JSONObject jsonObject, int requestCode) {
        // Creates a circle post from the JSON body at circle/circlePost/save.
        JHHttpManager.getInstance().doPost(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circlePost/save", jsonObject, mCallBack, requestCode);
    }

    //获取圈子帖子详情
    public void requestCirclePostDetail(JHRequestCallBack mCallBack, String url, Map<String, String> map, int requestCode) {
        // The detail path comes from the caller rather than being fixed here.
        JHHttpManager.getInstance().doGet(context, JHPreferencesUtils.getString(context, "base_url"), url, map, mCallBack, requestCode);
    }

    //分页查询圈子评论
    public void requestcirclePostComment(JHRequestCallBack mCallBack, Map<String, String> map, int requestCode) {
        // Comments are paged by whatever keys the caller puts in the map.
        JHHttpManager.getInstance().doGet(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circlePostComment/findPage", map, mCallBack, requestCode);
    }

    //圈子评论点赞
    public void circleEvaluateZan(JHRequestCallBack mCallBack, JSONObject jsonObject, int requestCode) {
        JHHttpManager.getInstance().doPost(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circlePostCommentLike/save", jsonObject, mCallBack, requestCode);
    }

    //圈子评论
    public void circleEvaluate(JHRequestCallBack mCallBack, JSONObject jsonObject, int requestCode) {
        JHHttpManager.getInstance().doPost(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circlePostComment/save", jsonObject, mCallBack, requestCode);
    }

    //分页查询关注用户
    public void requestCircleFollow(JHRequestCallBack mCallBack, Map<String, String> map, int requestCode) {
        JHHttpManager.getInstance().doGet(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circleUser/findPage", map, mCallBack, requestCode);
    }

    //分页查询好友帖子
    public void requestCircleFriend(JHRequestCallBack mCallBack, Map<String, String> map, int requestCode) {
        JHHttpManager.getInstance().doGet(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circlePost/findPage", map, mCallBack, requestCode);
    }

    //分页查询推荐帖子
    public void requestCircleRecommend(JHRequestCallBack mCallBack, String url, Map<String, String> map, int requestCode) {
        // Recommended posts use a path given by the caller rather than a fixed one.
        JHHttpManager.getInstance().doGet(context, JHPreferencesUtils.getString(context, "base_url"), url, map, mCallBack, requestCode);
    }

    //获取热点讨论
    public void requestHotDiscuss(JHRequestCallBack mCallBack, Map<String, String> map, int requestCode) {
        JHHttpManager.getInstance().doGet(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circleHot/findPage", map, mCallBack, requestCode);
    }

    //获取我的帖子
    public void requestMyPost(JHRequestCallBack mCallBack, Map<String, String> map, int requestCode) {
        // Reads circle/circleHotPost/findPage; which posts come back depends on the params passed.
        JHHttpManager.getInstance().doGet(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circleHotPost/findPage", map, mCallBack, requestCode);
    }

    //热点讨论帖子
    public void hotPost(JHRequestCallBack mCallBack, JSONObject jsonObject, int requestCode) {
        JHHttpManager.getInstance().doPost(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circleHotPost/save", jsonObject, mCallBack, requestCode);
    }

    //获取热点讨论帖子详情
    public void requestHotPostDetail(JHRequestCallBack mCallBack, String url, Map<String, String> map, int requestCode) {
        JHHttpManager.getInstance().doGet(context, JHPreferencesUtils.getString(context, "base_url"), url, map, mCallBack, requestCode);
    }

    //分页查询热点讨论评论
    public void requestHotPostComment(JHRequestCallBack mCallBack, Map<String, String> map, int requestCode) {
        // Hot-post comments have their own findPage endpoint, separate from the circle post
        // comments above.
        JHHttpManager.getInstance().doGet(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circleHotPostComment/findPage", map, mCallBack, requestCode);
    }

    //热点讨论评论
    public void hotEvaluate(JHRequestCallBack mCallBack, JSONObject jsonObject, int requestCode) {
        JHHttpManager.getInstance().doPost(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circleHotPostComment/save", jsonObject, mCallBack, requestCode);
    }

    //热点讨论评论点赞
    public void hotEvaluateZan(JHRequestCallBack mCallBack, JSONObject jsonObject, int requestCode) {
        JHHttpManager.getInstance().doPost(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circleHotPostCommentLike/save", jsonObject, mCallBack, requestCode);
    }

    //热点讨论点赞帖子
    public void changeHotPostStatus(JHRequestCallBack mCallBack, JSONObject jsonObject, int requestCode) {
        JHHttpManager.getInstance().doPost(context, JHPreferencesUtils.getString(context, "base_url"), "circle/circleHotPostLike/save", jsonObject, mCallBack, requestCode);
    }

    //验证是否关注某圈子
    public void isFollow(JHRequestCallBack mCallBack, String url, Map<String, String> map, int requestCode) {
        // The follow check uses the path the caller passes, and the answer arrives as raw text in
        // dataBack.
        JHHttpManager.getInstance().doGet(context, JHPreferencesUtils.getString(context, "base_url"), url, map, mCallBack, requestCode);
    }

    //爆料工单系统验证
    public void checkBurst(JHRequestCallBack mCallBack, Map<String, String> map, int requestCode) {
        // The burst methods do not read the base_url preference. They use the fixed
        // JHBaseUrl.burst_url root instead.
        JHHttpManager.getInstance().doGet(context, JHBaseUrl.burst_url, "api/site/getSiteConfigByTenantID", map, mCallBack, requestCode);
    }

    //爆料工单获取上报栏目
    public void getBurstColumn(JHRequestCallBack mCallBack, Map<String, String> map, int requestCode) {
        // Lists the report categories for the tenant given in the params.
        JHHttpManager.getInstance().doGet(context, JHBaseUrl.burst_url, "api/catalog/getCatalogListByTenantID", map, mCallBack, requestCode);
    }

    //爆料工单获取上报列表
    public void getBurstList(JHRequestCallBack mCallBack, Map<String, String> map, int requestCode) {
        // Lists reported articles from the burst service, filtered by the params.
        JHHttpManager.getInstance().doGet(context, JHBaseUrl.burst_url, "api/article/getTipoffArticleList", map, mCallBack, requestCode);
    }

    //获取爆料类型列表
    public void getBurstType(JHRequestCallBack mCallBack, Map<String, String> map, int requestCode) {
        // Reads the burst type catalog from the revelation API.
        JHHttpManager.getInstance().doGet(context, JHBaseUrl.burst_url, "api/revelation/catalogList", map, mCallBack, requestCode);
    }

    //上传图片
    public void upLoadImg(JHRequestCallBack mCallBack, String path, int requestCode) {
        // The upload target comes from the upload_img preference inside the manager, not from
        // base_url.
        JHHttpManager.getInstance().upLoadImg(context, path, mCallBack, requestCode);
    }

    //上传视频
    public void upLoadVideo(JHRequestCallBack mCallBack, String path, int requestCode) {
        // The video goes to the fixed JHBaseUrl.upload_video endpoint.
        JHHttpManager.getInstance().upLoadVideo(context, path, mCallBack, requestCode);
    }

    //提交爆料
    public void submitBurst(JHRequestCallBack mCallBack, JHBurstSubmitResBean resBean, int requestCode) {
        // Each bean field becomes a multipart form field, posted to the burst service's revelation
        // add endpoint.
        JHHttpManager.getInstance().submitBurst(context, resBean, mCallBack, requestCode);
    }

    //获取我的上报
    public void getMyBurst(JHRequestCallBack mCallBack, Map<String, String> map, int requestCode) {
        // Uses the same burst root as getBurstList; which reports come back depends on the params
        // the caller passes.
        JHHttpManager.getInstance().doGet(context, JHBaseUrl.burst_url, "api/article/getMyTipoffArticleList", map, mCallBack, requestCode);
    }
}
