/*
 * Lets a logged-in user link or unlink WeChat, QQ and Weibo accounts through three switches. On
 * creation it shows only the rows that the server login config enables and requests the user's
 * current bound list. success() then fills outwardMapData and ticks the switch for each returned
 * entry. Tapping a switch first makes it unclickable. Turning a switch off opens a confirm dialog
 * whose confirm button unbinds with the stored openid. Turning it on starts an OAuth flow through
 * SocialLoginControl, whose callbacks either bind the account on the server or reset the switch.
 * The activity registers as a static social-login listener in initView and unregisters in
 * onDestroy.
 */
package com.ixnevex.appfactory.activity.sign;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.OutwardListDataInvoker;
import com.ixnevex.appfactory.utils.SDPackageUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.OtherFunctionBean;
import com.ixnevex.umeng_social_sdk_res_lib.SocialLoginControl;
import com.ixnevex.umeng_social_sdk_res_lib.socialuserinfo.SocialUserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialAccountBindingActivity extends BaseEditUserInfoActivity implements DataInvokeCallBack<BaseMessageReciver>, View.OnClickListener, SocialLoginControl.SocialLoginListenerV2 {
    /**
     * Warning texts for the unbind confirmation dialog, one per platform, passed to
     * showUnbindDialog as its notice.
     */
    private final String DIALOG_NOTICE_WEI_XIN = "解绑微信后你将无法使用微信登录，你确定要解绑吗？";
    private final String DIALOG_NOTICE_QQ = "解绑QQ后你将无法使用QQ登录，你确定要解绑吗？";
    private final String DIALOG_NOTICE_WEI_BO = "解绑微博后你将无法使用微博登录，你确定要解绑吗？";
    private SocialLoginControl socialLoginControl;
    /**
     * Platform keys compared with the server item's platform field and with the "appfactory_" +
     * platform string built after OAuth. Weibo can arrive as either "appfactory_Sina" or
     * "appfactory_SINA".
     */
    private final String appfactory_QQ = "appfactory_QQ";
    private final String appfactory_WX = "appfactory_WX";
    private final String appfactory_Sina = "appfactory_Sina";
    private final String appfactory_SINA = "appfactory_SINA";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    /**
     * Last parsed bound-account list. It is replaced on every successful list load.
     */
    private OutwardListData outwardListData;
    private OutwardListDataInvoker outwardListDataInvoker;
    private Switch swWeiXin, swQQ, swWeiBo;
    private TextView tvWeiXinNickName, tvQQNickName, tvWeiBoNickName;
    /**
     * Maps platform key to its bound item; deleteOutward reads the openid from here. Both Weibo
     * spellings are stored under appfactory_SINA, so the unbind lookup with that key finds either.
     */
    private Map<String, OutwardListData.Item> outwardMapData = new HashMap<>();
    /**
     * The dialog currently on screen. showUnbindDialog dismisses it before building a new one, so
     * at most one is shown.
     */
    private AlertDialog unBindDialog;
    private View linearWeiXin, linearQQ, linearWeiBo;

    private void initView() {
        linearWeiXin = findViewById(R.id.linear_wei_xin);
        linearQQ = findViewById(R.id.linear_qq);
        linearWeiBo = findViewById(R.id.linear_wei_bo);
        // A value of 1 or more enables a platform, e.g. getQq() of 0 hides the QQ row and 2 shows
        // it. If any call in the config chain throws, the error is printed and the rows keep their
        // layout visibility.
        OtherFunctionBean.Login login;
        try {
            login = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getLogin();
            boolean weibo = login.getWeibo() >= 1;
            boolean qq = login.getQq() >= 1;
            boolean weChat = login.getWechat() >= 1;
            linearWeiXin.setVisibility(weChat ? View.VISIBLE : View.GONE);
            linearQQ.setVisibility(qq ? View.VISIBLE : View.GONE);
            linearWeiBo.setVisibility(weibo ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvWeiXinNickName = (TextView) findViewById(R.id.tv_wei_xin_account_nick_name);
        tvQQNickName = (TextView) findViewById(R.id.tv_qq_account_nick_name);
        tvWeiBoNickName = (TextView) findViewById(R.id.tv_wei_bo_account_nick_name);


        swWeiXin = (Switch) findViewById(R.id.switch_wei_xin);
        swWeiXin.setOnClickListener(this);

        swQQ = (Switch) findViewById(R.id.switch_qq);
        swQQ.setOnClickListener(this);

        swWeiBo = (Switch) findViewById(R.id.switch_wei_bo);
        swWeiBo.setOnClickListener(this);

        // The activity itself is the callback, so the list request's result arrives in success()
        // or fault().
        outwardListDataInvoker = new OutwardListDataInvoker(this);
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // When logged out, no list is requested and the switches keep their layout state.
        if (userInfo.isLogin()) {
            outwardListDataInvoker.getOutwardList(userInfo.getToken(), userInfo.getUserid());
        }
        // Registered on a static list, which is why onDestroy must remove it.
        SocialLoginControl.addSocialLoginListener(this);
        socialLoginControl = new SocialLoginControl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocialLoginControl.removeSocialLoginListener(this);
    }

    @Override
    public void success(BaseMessageReciver reciver) {
        Log.d(TAG, reciver.orginData.toString());
        if (reciver.state) {
            String o = reciver.orginData.optString("data");
            outwardListData = new Gson().fromJson(o, OutwardListData.class);
            outwardMapData.clear();
            for (OutwardListData.Item item : outwardListData.meta) {
                showSocial(item);
            }
        }
    }

    /**
     * Null items and platform strings matching no case are ignored.
     */
    private void showSocial(OutwardListData.Item item) {
        if (item == null) {
            return;
        }
        switch (item.platform) {
            case appfactory_WX:
                swWeiXin.setChecked(true);
                tvWeiXinNickName.setText(item.nickname);
                tvWeiXinNickName.setVisibility(View.VISIBLE);
                outwardMapData.put(appfactory_WX, item);
                break;
            case appfactory_QQ:
                swQQ.setChecked(true);
                tvQQNickName.setText(item.nickname);
                tvQQNickName.setVisibility(View.VISIBLE);
                outwardMapData.put(appfactory_QQ, item);
                break;
            case appfactory_SINA:
            case appfactory_Sina:
                swWeiBo.setChecked(true);
                tvWeiBoNickName.setText(item.nickname);
                tvWeiBoNickName.setVisibility(View.VISIBLE);
                outwardMapData.put(appfactory_SINA, item);
                break;
        }
    }

    @Override
    public void fault(Object error) {
        // A failed list load is only logged; switches keep whatever state they had.
        Log.e(TAG, error.toString());
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_social_account_binding;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_wei_xin:
                swWeiXin.setClickable(false);
                if (!swWeiXin.isChecked()) {//需要解绑
                    showUnbindDialog(swWeiXin, appfactory_WX, DIALOG_NOTICE_WEI_XIN);
                } else {
                    SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.WEIXIN, this);
                }
                break;
            case R.id.switch_qq:
                swQQ.setClickable(false);
                if (!swQQ.isChecked()) {//需要解绑
                    showUnbindDialog(swQQ, appfactory_QQ, DIALOG_NOTICE_QQ);

                } else {
                    // Without QQ installed, the switch is turned back off and re-enabled after 300
                    // ms, and no OAuth starts.
                    if(SDPackageUtil.isQQInstalled(this)){
                        SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.QQ, this);
                    }else{
                        swQQ.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swQQ.setClickable(true);
                            }
                        },300);
                        swQQ.setChecked(false);
                        Utility.showToast(SocialAccountBindingActivity.this,"您未安装QQ,请先安装在进行尝试！");
                    }
                }
                break;
            case R.id.switch_wei_bo:
                swWeiBo.setClickable(false);
                if (!swWeiBo.isChecked()) {//需要解绑
                    showUnbindDialog(swWeiBo, appfactory_SINA, DIALOG_NOTICE_WEI_BO);
                } else {
                    SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.SINA, this);
                }
                break;
        }
    }

    /**
     * Builds a custom dialog from dialog_unbind_social_account. Cancelling by button, back press
     * or outside touch restores the switch to checked and clickable. Confirming hands off to
     * deleteOutward.
     */
    private void showUnbindDialog(final Switch swView, final String platformKey, String notice) {
        if (unBindDialog != null) {
            unBindDialog.dismiss();
        }
        View view = View.inflate(this, R.layout.dialog_unbind_social_account, null);
        TextView sureButton = (TextView) view.findViewById(R.id.sureButton);
        TextView dialogNotice = (TextView) view.findViewById(R.id.dialog_notice);
        dialogNotice.setText(notice);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming leaves the switch unclickable until deleteOutward's callback runs. If
                // deleteOutward returns early because the user is logged out, the switch stays unclickable.
                deleteOutward(platformKey, swView);
                unBindDialog.dismiss();
            }
        });
        TextView cancleButton = (TextView) view.findViewById(R.id.cancleButton);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the OnCancelListener, so the cancel button restores the
                // switch itself.
                swView.setChecked(true);
                swView.setClickable(true);
                if (unBindDialog == null) {
                    return;
                }
                unBindDialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.bottom_sheet_fully_transparent);
        builder.setView(view);
        // Runs on back press or outside touch, which cancel rather than just dismiss the dialog.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                swView.setChecked(true);
                swView.setClickable(true);
            }
        });
        unBindDialog = builder.show();
    }

    /**
     * Asks the server to unbind by openid. On success the switch ends unchecked; on failure it is
     * rechecked and a toast is shown. Both outcomes make it clickable again.
     */
    private void deleteOutward(final String platformKey, final Switch swView) {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (!userInfo.isLogin()) {
            Log.e(TAG, "userinfo.isLogin() is false why ?");
            return;
        }
        // Only a platform loaded from the server list has an openid to unbind; anything else
        // restores the switch to its bound state.
        if (outwardMapData.get(platformKey) == null) {
            swView.setChecked(true);
            swView.setClickable(true);
            return;
        }
        outwardListDataInvoker.deleteOutward(userInfo.getToken(), userInfo.getUserid(), outwardMapData.get(platformKey).openid, new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver reciver) {
                swView.setClickable(true);
                swView.setChecked(false);
            }

            @Override
            public void fault(Object error) {
                swView.setClickable(true);
                swView.setChecked(true);
                ToastUtil.show(SocialAccountBindingActivity.this, getResources().getString(R.string.unbind_failed));
            }
        });
    }

    @Override
    public void loginError(String platform, SHARE_MEDIA platform1) {
        resetButton(platform1);
    }

    @Override
    public void loginComplete(Map<String, String> map, SHARE_MEDIA platform) {
    }

    @Override
    public void getSocialuserInfoError() {

    }


    @Override
    public void getSocialUserInfoComplete(SocialUserInfo socialUserInfo) {
        UserInfo userInfo = UserInfo.getUserInfo(SocialAccountBindingActivity.this);
        final String platform = "appfactory_" + socialUserInfo.getPlatform();
        outwardListDataInvoker.bindOutward(userInfo.getToken(), userInfo.getUserid(), socialUserInfo.getUID(),
                socialUserInfo.getNickName(), platform, socialUserInfo.getHeadURL(), "",
                "", "", "", socialUserInfo.getSex(), new DataInvokeCallBack<BaseMessageReciver>() {
                    @Override
                    public void success(BaseMessageReciver reciver) {
                        Log.d(TAG, "bindOutward success");
                        // A successful bind reloads the list so outwardMapData holds the new entry.
                        UserInfo currentUser = UserInfo.getUserInfo(SocialAccountBindingActivity.this);
                        // Reloading the list is the only place the new binding's openid enters
                        // outwardMapData.
                        outwardListDataInvoker.getOutwardList(currentUser.getToken(), currentUser.getUserid());
                        switch (platform) {
                            case appfactory_WX:
                                swWeiXin.setChecked(true);
                                swWeiXin.setClickable(true);
                                break;
                            case appfactory_QQ:
                                swQQ.setChecked(true);
                                swQQ.setClickable(true);
                                break;
                            case appfactory_Sina:
                            case appfactory_SINA:
                                swWeiBo.setChecked(true);
                                swWeiBo.setClickable(true);
                                break;
                        }
                    }

                    @Override
                    public void fault(Object error) {
                        switch (platform) {
                            case appfactory_WX:
                                swWeiXin.setChecked(false);
                                swWeiXin.setClickable(true);
                                break;
                            case appfactory_QQ:
                                swQQ.setChecked(false);
                                swQQ.setClickable(true);
                                break;
                            case appfactory_Sina:
                            case appfactory_SINA:
                                swWeiBo.setChecked(false);
                                swWeiBo.setClickable(true);
                                break;
                        }
                        ToastUtil.show(SocialAccountBindingActivity.this, getResources().getString(R.string.bind_fail_info));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to SocialLoginControl, so an OAuth flow started in onClick
        // receives it.
        SocialLoginControl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void getSocialUserInfoError(SHARE_MEDIA platform, int type) {
        // Treated as a bind failure: a toast is shown and the switch is reset.
        ToastUtil.show(SocialAccountBindingActivity.this, getResources().getString(R.string.bind_fail_info));
        resetButton(platform);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int type) {
        // A cancelled authorization is reported with the same bind-failure toast and reset.
        ToastUtil.show(SocialAccountBindingActivity.this, getResources().getString(R.string.bind_fail_info));
        resetButton(platform);
    }

    /**
     * Maps an SDK platform back to its switch, leaving it unchecked and clickable. Any other
     * SHARE_MEDIA value is ignored.
     */
    private void resetButton(SHARE_MEDIA platform) {
        Log.d(TAG, "resetButton platform  " + platform);
        switch (platform) {
            case WEIXIN:
                swWeiXin.setChecked(false);
                swWeiXin.setClickable(true);
                break;
            case QQ:
                swQQ.setChecked(false);
                swQQ.setClickable(true);
                break;
            case SINA:
                swWeiBo.setChecked(false);
                swWeiBo.setClickable(true);
                break;
        }
    }

    /**
     * Gson model of the response's "data" field. meta holds one Item per bound account.
     */
    class OutwardListData {
        String description;
        List<OutwardListData.Item> meta;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<OutwardListData.Item> getMeta() {
            return meta;
        }

        public void setMeta(List<OutwardListData.Item> meta) {
            this.meta = meta;
        }

        /**
         * One bound account: its platform key selects the switch, openid is sent when unbinding,
         * and nickname is displayed.
         */
        class Item {
            String platform;
            String openid;
            String nickname;

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public String getOpenid() {
                return openid;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
