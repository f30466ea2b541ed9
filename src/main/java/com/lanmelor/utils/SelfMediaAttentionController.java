/*
 * Follows, unfollows or checks the follow status of a self-media account for the stored user. It
 * reports through AttentionStatusListener, and for follow and unfollow it also shows toasts and a
 * blocking dialog. Every operation needs the CMS access token held in UserInfo; when that token is
 * empty, a token is fetched first, and AccessTokenCallBack saves it and replays the operation
 * named by lastMethod with attentionId. That pending state is one pair of fields, so starting a
 * new operation before the last one answers changes which operation a token reply resumes and how
 * a follow reply is reported.
 */
package com.lanmelor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.CptSubscribeSwitchStyle;
import com.ixnevex.newsmodule.utils.SpiderAttentionInvoker;
import com.ixnevex.newsmodule.utils.SpiderFactoryReceiver;
import com.ixnevex.newsmodule.utils.SpiderReceiver;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.view.AttentionSimpleDialog;

public class SelfMediaAttentionController {
    private SpiderAttentionInvoker invoker;
    private SpiderAttentionInvoker tokenInvoker;
    private UserInfo userInfo;
    private Context context;
    /**
     * Values stored in lastMethod to tag which operation a reply belongs to; the default 0 matches
     * none, so a token reply before any call resumes nothing.
     */
    public static final int attention = 10;
    public static final int unAttention = 11;
    private static final int checkAttentionStatus = 12;
    private int lastMethod;
    private AttentionSimpleDialog dialog;
    private String attentionId;
    private AttentionStatusListener statusListener;

    public SelfMediaAttentionController(Context context, SelfMediaAttentionController.AttentionStatusListener statusListener) {
        this.context = context;
        this.statusListener = statusListener;
        // Not cancelable, so only closeDialog dismisses it, from the reply callbacks.
        dialog = new AttentionSimpleDialog(context);
        dialog.setCancelable(false);
        // Two invokers with separate callbacks keep token replies apart from follow replies.
        invoker = new SpiderAttentionInvoker(new SpiderFactoryCallBack());
        tokenInvoker = new SpiderAttentionInvoker(new AccessTokenCallBack());
        userInfo = UserInfo.getUserInfo(context);
    }

    /**
     * Reloads only when the cached copy is logged out, so a login after construction is picked up;
     * a logged-in copy is kept along with its cached token.
     */
    private void refreshUserInfo() {
        if (userInfo.isLogin() == false) {
            userInfo = UserInfo.getUserInfo(context);
        }
    }

    /**
     * 关注
     */
    public void attention(String attentionId) {
        // A null id returns before the dialog shows, and the listener is never called.
        if (attentionId == null) return;
        dialog.show();
        lastMethod = attention;
        this.attentionId = attentionId;
        refreshUserInfo();
        // Trace: with an empty token, the fetch answers with token t, which is saved into
        // userInfo. attention then runs again and now calls the invoker with t, and the dialog
        // stays up across both steps.
        if (TextUtils.isEmpty(userInfo.getCmsAccessToken())) {
            getAccessToken();
        } else {
            invoker.attention(userInfo.getCmsAccessToken(), attentionId);
        }
    }

    /**
     * 取消关注
     */
    public void unAttention(String attentionId) {
        if (attentionId == null) return;
        dialog.show();
        lastMethod = unAttention;
        this.attentionId = attentionId;
        refreshUserInfo();
        if (TextUtils.isEmpty(userInfo.getCmsAccessToken())) {
            getAccessToken();
        } else {
            invoker.unAttention(userInfo.getCmsAccessToken(), attentionId);
        }
    }

    /**
     * Uses the login token and user id; the reply reaches AccessTokenCallBack, which resumes
     * whatever lastMethod names.
     */
    public void getAccessToken() {
        tokenInvoker.spiderAuth(userInfo.getToken(), userInfo.getUserid());
    }

    class SpiderFactoryCallBack implements DataInvokeCallBack<SpiderFactoryReceiver> {
        @Override
        public void success(SpiderFactoryReceiver data) {
            closeDialog();
            // On success the listener gets the new follow state: true after follow and false after
            // unfollow. With any other lastMethod, no toast is shown and the listener is not
            // called.
            if (data.state == true) {
                if (lastMethod == attention) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.add_attention_success), R.drawable.color_chosed);
                    if (statusListener != null) {
                        statusListener.onSuccess(true);
                    }
                } else if (lastMethod == unAttention) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.un_attention_success), R.drawable.color_chosed);
                    if (statusListener != null) {
                        statusListener.onSuccess(false);
                    }
                }
            } else {
                // A server message wins over the generic text, and every failure ends with
                // onFail("").
                if (!TextUtils.isEmpty(data.message)) {
                    ToastUtil.showToast(context, data.message, R.drawable.attention_failed);
                } else
                if (lastMethod == attention) {
                    Utility.showToast(context, context.getResources().getString(R.string.sub_fail));
                } else {
                    Utility.showToast(context, context.getResources().getString(R.string.un_attention_failed));
                }
                if (statusListener != null) {
                    statusListener.onFail("");
                }
            }
        }

        @Override
        public void fault(Object obj) {
            // A transport fault gives no toast and is reported as onSuccess(false).
            closeDialog();
            if (statusListener != null) {
                statusListener.onSuccess(false);
            }
        }
    }

    private void closeDialog() {
        // Guarded because status checks reach the failure path without ever showing the dialog.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    class AccessTokenCallBack implements DataInvokeCallBack<SpiderFactoryReceiver> {
        @Override
        public void success(SpiderFactoryReceiver data) {
            if (data.state == true) {
                if (!TextUtils.isEmpty(data.access_token)) {
                    // The token goes to shared config, to CptSubscribeSwitchStyle and to the saved
                    // UserInfo; the replay below finds it through userInfo.
                    new ConfiguRation(context).shardString("access_token", data.access_token);
                    CptSubscribeSwitchStyle.setAccess_token(data.access_token);
                    userInfo.setCmsAccessToken(data.access_token);
                    userInfo.saveUserInfo(context);
                    // The pending follow, unfollow or status check is resumed with the new token.
                    if (lastMethod == attention) {
                        attention(attentionId);
                    } else if (lastMethod == unAttention) {
                        unAttention(attentionId);
                    } else if (lastMethod == checkAttentionStatus) {
                        getAttentionStatus(attentionId);
                    }
                }
            } else {
                // Any lastMethod other than attention, including a status check, gets the unfollow
                // failure text.
                if (lastMethod == attention) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.sub_fail), R.drawable.attention_failed);
                } else {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.un_attention_failed), R.drawable.attention_failed);
                }
                closeDialog();
                if (statusListener != null) {
                    statusListener.onFail("");
                }
            }
        }

        @Override
        public void fault(Object obj) {
            if (lastMethod == attention) {
                ToastUtil.showToast(context, context.getResources().getString(R.string.sub_fail), R.drawable.attention_failed);
            } else {
                ToastUtil.showToast(context, context.getResources().getString(R.string.un_attention_failed), R.drawable.attention_failed);
            }
            closeDialog();
            if (statusListener != null) {
                statusListener.onFail("");
            }
        }
    }


    /**
     * Shows no dialog. With an empty token it fetches one, and AccessTokenCallBack reruns this
     * check, since lastMethod stays checkAttentionStatus.
     */
    public void getAttentionStatus(String attentionId) {
        if (attentionId == null) return;
        lastMethod = checkAttentionStatus;
        this.attentionId = attentionId;
        refreshUserInfo();
        if (TextUtils.isEmpty(userInfo.getCmsAccessToken())) {
            getAccessToken();
        } else {
            DataInvokeUtil.checkIsAttentioned(attentionId, userInfo.getCmsAccessToken(), new LoadNetworkBack<SpiderReceiver>() {
                @Override
                public void Suceess(SpiderReceiver reciver) {
                    // State 200 passes isAttentend to the listener; state 800 fetches a new token
                    // and the check reruns; any other state calls no listener.
                    if (reciver.state == 200) {
                        if (reciver.isAttentend == true) {
                            if (statusListener != null) {
                                statusListener.onSuccess(true);
                            }
                        } else {
                            if (statusListener != null) {
                                statusListener.onSuccess(false);
                            }
                        }
                    } else if (reciver.state == 800) {
                        getAccessToken();
                    }
                }

                @Override
                public void Failure(Object obj) {
                    // Both a transport failure and an otherData reply are reported as not
                    // following.
                    if (statusListener != null) {
                        statusListener.onSuccess(false);
                    }
                }

                @Override
                public void otherData(String reciver) {
                    if (statusListener != null) {
                        statusListener.onSuccess(false);
                    }
                }
            }, new SpiderReceiver());
        }
    }

    /**
     * onSuccess carries the follow state after an operation; this class always passes an empty
     * reason to onFail.
     */
    public interface AttentionStatusListener {
        void onSuccess(boolean isAttention);
        void onFail(String reason);
    }


}
