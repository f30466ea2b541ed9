/*
 * Follows, unfollows or checks whether the user follows a given account on a remote service, then
 * updates a TextView's text, background and Boolean tag and notifies an optional AttetionCallBack.
 * Each public action first stores the target id, the view and an action code in lastMethod,
 * attentionedId and textView. If the saved CMS access token is empty, it calls spiderAuth instead
 * of sending the request. SpiderFactoryCallBack handles the replies to auth, follow and unfollow.
 * When a reply carries a new token, it saves the token and replays the action stored in
 * lastMethod, so a later call replaces the id, view and action that the replay will use.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.CptSubscribeSwitchStyle;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.view.AttentionSimpleDialog;

import org.json.JSONObject;

/**
 * 封装对于对于爬虫。
 * 关注，取消关注，检查是否关注了
 */
public class SpiderUtil {
    /**
     * View from the most recent action; the callbacks re-enable and restyle it, and a
     * token-refresh replay reuses it.
     */
    TextView textView;
    /**
     * Progress dialog that cannot be cancelled; attention and unAttention show it and
     * SpiderFactoryCallBack dismisses it.
     */
    AttentionSimpleDialog dialog;
    /**
     * Holds attention, unAttention or checkIsAttentioned, which tells SpiderFactoryCallBack which
     * call to replay after a token refresh and how to render a successful reply.
     */
    public int lastMethod;
    private Context context;
    private SpiderAttentionInvoker invoker;
    String attentionedId;
    /**
     * A value of -1 means unset, so the "> 0" checks fall back to R.string.spider_follow.
     */
    @StringRes
    public int noAttetionRes = -1;
    /**
     * Used only after a successful follow; at -1 the spider_followed string stays on the view.
     */
    @StringRes
    public int attetionRes = -1;
    /**
     * Background resources are applied only when greater than zero; at -1 the view keeps its
     * current background.
     */
    @DrawableRes
    int noAttetionBg = -1;
    @DrawableRes
    int attentionBg = -1;
    public AttetionCallBack attetionCallBack;
    /**
     * Action codes stored in lastMethod.
     */
    public final static int attention = 10;
    public final static int unAttention = 11;
    public final static int checkIsAttentioned = 12;


    /**
     * Receives the resolved follow state, or the service's error description when a request is
     * rejected.
     */
    public interface AttetionCallBack {
        public void status(boolean attetionstatus);

        public void error(String errorMes);
    }


    /**
     * Leaves all custom text and background resources at -1, so the default strings are used and
     * backgrounds are left alone.
     */
    public SpiderUtil(Context context) {
        this.context = context;
        dialog = new AttentionSimpleDialog(context);
        dialog.setCancelable(false);
    }

    /**
     * This constructor does not set attetionRes, which stays -1 unless the public field is
     * assigned.
     */
    public SpiderUtil(Context context, @StringRes int noAttetionRes,
                      @DrawableRes int noAttetionBg, @DrawableRes int attentionBg) {
        this.context = context;
        dialog = new AttentionSimpleDialog(context);
        dialog.setCancelable(false);
        this.noAttetionRes = noAttetionRes;
        this.noAttetionBg = noAttetionBg;
        this.attentionBg = attentionBg;
    }

    /**
     * 执行关注流程。如果access_token是空，那么执行一次刷新，并且重新执行本次关注
     *
     * @param attentionedId
     */
    public void attention(final String attentionedId, final TextView textView) {
        // Stays disabled until one of the SpiderFactoryCallBack methods re-enables it.
        textView.setEnabled(false);
        dialog.show();
        // These are stored before the token check so that, after spiderAuth succeeds, the replay
        // repeats this call with the same id and view.
        lastMethod = attention;
        this.attentionedId = attentionedId;
        this.textView = textView;
        String access_token = UserInfo.getUserInfo(context).getCmsAccessToken();
        // A null or empty token triggers authentication; the follow is sent only when the new
        // token arrives.
        if (TextUtils.isEmpty(access_token)) {
            spiderAuth();
            return;
        }
        // A new invoker and callback are made for each request, and the invoker field keeps only
        // the latest one.
        SpiderFactoryCallBack invokeCallBack = new SpiderFactoryCallBack();
        invoker = new SpiderAttentionInvoker(invokeCallBack);
        invoker.attention(access_token, attentionedId);
    }

    /**
     * 执行取消关注流程。如果access_token是空，那么执行一次刷新，并且重新执行本次取消关注
     *
     * @param attentionedId
     */
    public void unAttention(final String attentionedId, final TextView textView) {
        // Same flow as attention, with unAttention recorded for the replay.
        textView.setEnabled(false);
        dialog.show();
        lastMethod = unAttention;
        this.attentionedId = attentionedId;
        this.textView = textView;
        String access_token = UserInfo.getUserInfo(context).getCmsAccessToken();
        if (TextUtils.isEmpty(access_token)) {
            spiderAuth();
            return;
        }
        SpiderFactoryCallBack invokeCallBack = new SpiderFactoryCallBack();
        invoker = new SpiderAttentionInvoker(invokeCallBack);
        invoker.unAttention(access_token, attentionedId);

    }

    /**
     * 执行一次登录鉴权
     */
    public void spiderAuth() {
        // Exchanges the app token and user id for a CMS access token. spiderAuth does not change
        // lastMethod, so the reply replays whatever action was recorded last.
        SpiderFactoryCallBack invokeCallBack = new SpiderFactoryCallBack();
        invoker = new SpiderAttentionInvoker(invokeCallBack);
        UserInfo userInfo = UserInfo.getUserInfo(context);
        invoker.spiderAuth(userInfo.getToken(), userInfo.getUserid());

    }

    /**
     * 用于检查是否关注了。如果access_token是空，那么执行一次刷新，并且重新执行本次检查关注
     *
     * @param attentionedId
     * @param textView
     */
    public void checkIsAttentioned(final String attentionedId, final TextView textView) {
        // Unlike follow and unfollow, this check shows no dialog.
        textView.setEnabled(false);
        lastMethod = checkIsAttentioned;
        this.attentionedId = attentionedId;
        this.textView = textView;
        String access_token = UserInfo.getUserInfo(context).getCmsAccessToken();
        if (TextUtils.isEmpty(access_token)) {
            spiderAuth();
            return;
        }

        LoadNetworkBack<SpiderReceiver> loadNetworkBack = new LoadNetworkBack<SpiderReceiver>() {
            @Override
            public void Suceess(SpiderReceiver spiderReceiver) {
                textView.setEnabled(true);
                // State 200 is a valid answer. State 800 calls spiderAuth, whose reply replays
                // this check through lastMethod.
                if (spiderReceiver.state == 200) {
                    if (spiderReceiver.isAttentend) {
                        // The followed text is always spider_followed here; attetionRes is not
                        // consulted.
                        textView.setText(context.getResources().getString(R.string.spider_followed));
                        textView.setTag(true);
                        if (attentionBg > 0)
                            textView.setBackgroundResource(attentionBg);
                        if (attetionCallBack != null)
                            attetionCallBack.status(true);
                        return;
                    }
                    // Not followed: custom text if set, otherwise spider_follow, with the tag
                    // false.
                    if (noAttetionRes > 0) {
                        textView.setText(noAttetionRes);
                    } else {
                        textView.setText(context.getResources()
                                .getString(R.string.spider_follow));
                    }
                    if (noAttetionBg > 0)
                        textView.setBackgroundResource(noAttetionBg);
                    textView.setTag(false);
                    if (attetionCallBack != null)
                        attetionCallBack.status(false);

                } else if (spiderReceiver.state == 800) {
                    spiderAuth();
                }

            }

            @Override
            public void Failure(Object obj) {
                // A failure is rendered as "not followed" and reported as status false.
                textView.setEnabled(true);
                if (noAttetionBg > 0)
                    textView.setBackgroundResource(noAttetionBg);
                if (noAttetionRes > 0) {
                    textView.setText(noAttetionRes);
                } else {
                    textView.setText(context.getResources()
                            .getString(R.string.spider_follow));
                }
                if (attetionCallBack != null)
                    attetionCallBack.status(false);
                textView.setTag(false);
            }

            @Override
            public void otherData(String reason) {
                // Same "not followed" rendering as Failure.
                textView.setEnabled(true);
                if (noAttetionRes > 0) {
                    textView.setText(noAttetionRes);
                } else {
                    textView.setText(context.getResources()
                            .getString(R.string.spider_follow));
                }
                if (noAttetionBg > 0)
                    textView.setBackgroundResource(noAttetionBg);
                textView.setTag(false);
                if (attetionCallBack != null)
                    attetionCallBack.status(false);
            }
        };
        // A fresh SpiderReceiver is passed in to parse the reply.
        DataInvokeUtil.checkIsAttentioned(attentionedId, access_token, loadNetworkBack, new SpiderReceiver());
    }


    /**
     * Handles replies from SpiderAttentionInvoker for auth, follow and unfollow, using the outer
     * fields set by the last public call.
     */
    class SpiderFactoryCallBack implements DataInvokeCallBack<SpiderFactoryReceiver> {

        @Override
        public void success(SpiderFactoryReceiver entity) {
            // The view is re-enabled and the dialog dismissed before branching; a replayed
            // attention or unAttention disables the view and shows the dialog again.
            textView.setEnabled(true);
            if (dialog.isShowing())
                dialog.dismiss();
            if (entity.state) {
                // A non-empty token marks an auth reply. It is stored in preferences, in UserInfo
                // (then saved) and in CptSubscribeSwitchStyle before the pending action is
                // replayed.
                if ((entity.access_token != null) && !TextUtils.isEmpty(entity.access_token)) {
                    //取照请求的来源，根据来源执行相应的关注和取消关注接口
                    ConfiguRation configuRation = new ConfiguRation(context);
                    configuRation.shardString("access_token", entity.access_token);
                    UserInfo userInfo = UserInfo.getUserInfo(context);
                    userInfo.setCmsAccessToken(entity.access_token);
                    CptSubscribeSwitchStyle.setAccess_token(entity.access_token);
                    userInfo.saveUserInfo(context);
                    // Each replay returns, so the rendering below runs only when the replayed
                    // request's own reply arrives without a token.
                    if (lastMethod == attention) {
                        attention(attentionedId, textView);
                        return;
                    } else if (lastMethod == unAttention) {
                        unAttention(attentionedId, textView);
                        return;
                    } else if (lastMethod == checkIsAttentioned) {
                        checkIsAttentioned(attentionedId, textView);
                        return;
                    }
                }

                // Reply to a follow: the view is first set to spider_followed and then overwritten
                // by attetionRes when one is set.
                if (lastMethod == attention) {

                    if (attetionCallBack != null)
                        attetionCallBack.status(true);
                    Utility.showToast(context, context.getResources()
                            .getString(R.string.spider_followed));
                    textView.setText(context.getResources()
                            .getString(R.string.spider_followed));
                    if (attetionRes > 0)
                        textView.setText(attetionRes);
                    if (attentionBg > 0)
                        textView.setBackgroundResource(attentionBg);
                    textView.setTag(true);
                } else if (lastMethod == unAttention) {
                    // Reply to an unfollow: a cancel toast, then the "not followed" text,
                    // background and tag false.
                    Utility.showToast(context, context.getResources()
                            .getString(R.string.spider_followe_cancel));
                    if (noAttetionRes > 0)
                        textView.setText(noAttetionRes);
                    else
                        textView.setText(context.getResources()
                                .getString(R.string.spider_follow));
                    if (noAttetionBg > 0)
                        textView.setBackgroundResource(noAttetionBg);
                    textView.setTag(false);
                    if (attetionCallBack != null)
                        attetionCallBack.status(false);
                } else if (lastMethod == checkIsAttentioned) {

                }

            } else {
                // On failure the raw reply's error object supplies hd_code and description.
                JSONObject errorJson = entity.orginData.optJSONObject("error");
                int code = errorJson.optInt("hd_code");
                String mes = errorJson.optString("description");
                // Code 800 re-authenticates, and the pending action in lastMethod is replayed once
                // a token arrives.
                if (code == 800) {
                    spiderAuth();
                } else {
                    // Other errors show the description as a toast and pass it to the callback.
                    if(textView!=null)
                        ToastUtil.show(textView.getContext(), mes);
                    if (attetionCallBack != null)
                        attetionCallBack.error(mes);
                }

            }
        }

        @Override
        public void fault(Object reason) {
            // A transport fault only restores the dialog and view and reports false; text and
            // background are left unchanged.
            if (dialog.isShowing())
                dialog.dismiss();
            textView.setEnabled(true);
            if (attetionCallBack != null)
                attetionCallBack.status(false);
        }
    }
}
