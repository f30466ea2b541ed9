/*
 * Lets the user set a nickname and password, using the userid, token and platform passed in the
 * launching intent. Submitting checks the fields (nickname 4–20 characters, password at least 6),
 * shows a progress dialog and sends them through SocialloginInvoker.changeUserInfo. On success,
 * ModifyCallBack saves the returned user info and, if the app config has a "login" ambush, asks
 * InteractDataPresenter for its details. Both presenter outcomes and the no-ambush case end in
 * setSurprisedCard, which either shows an invite-code dialog or finishes with RESULT_OK.
 */
package com.ixnevex.appfactory.activity.sign;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.ConcernUtil;
import com.ixnevex.appfactory.utils.LoginStateReresh;
import com.ixnevex.appfactory.utils.SocialloginInvoker;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.EffButton;
import com.ixnevex.interactsdk.model.Ambush;
import com.ixnevex.interactsdk.model.AmbushDetail;
import com.ixnevex.interactsdk.presenter.InteractDataPresenter;
import com.ixnevex.interactsdk.ui.iview.InteractDataIView;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.view.SimpleDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码
 */
public class TelNumberBindSettingActivity extends BaseBackActivity4NoDetail implements View.OnFocusChangeListener, View.OnClickListener, InteractDataIView {
    private EditText mPassWord;
    private TextView mPassWordError;
    private EditText mName;
    private TextView mNameError;
    private EffButton mSubmitButton;
    private ImageView mShowPswView;
    private SimpleDialog mDialog;
    /**
     * Read from the intent in onCreate: token and userid are sent with changeUserInfo, and
     * platform is written into the saved user info.
     */
    private String userid, token, platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userid = getIntent().getStringExtra("userid");
        token = getIntent().getStringExtra("token");
        platform = getIntent().getStringExtra("platform");
        initViews();
        initInvoker();
    }
    /**
     * Must run before any submit, since Submit and ModifyCallBack use the invoker and the
     * presenter created here.
     */
    private void initInvoker() {
        callBack = new ModifyCallBack();
        socialloginInvoker = new SocialloginInvoker(callBack);
        interactDataPresenter = new InteractDataPresenter(this, this);
    }

    protected void initViews() {
        setTitle("");
        mShowPswView = (ImageView) Utility.findViewById(mRootView, R.id.showPswView);
        mName = (EditText) Utility.findViewById(mRootView, R.id.bindNickName);
        mPassWord = (EditText) Utility.findViewById(mRootView, R.id.bindPassWord);
        mSubmitButton = (EffButton) Utility.findViewById(mRootView, R.id.submitbtn);
        mNameError = (TextView) Utility.findViewById(mRootView, R.id.nikName_error);
        mPassWordError = (TextView) Utility.findViewById(mRootView, R.id.password_error);

        mName.setOnFocusChangeListener(this);
        mPassWord.setOnClickListener(this);
        mShowPswView.setOnClickListener(this);
        mDialog = new SimpleDialog(this);
        mDialog.setCancelable(true);
        // The normal and pressed drawables are the same, and both are tinted with the
        // server-configured main colour, so the button shows no separate pressed colour.
        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        Drawable enableDrawable = getResources().getDrawable(R.drawable.submit_text_rectbg_enable);
        mSubmitButton.normalDrawable = enableDrawable;
        mSubmitButton.pressDrawable = enableDrawable;
        mSubmitButton.updateEffDrawable();
        mSubmitButton.setTint(color, color);
        mSubmitButton.getPaint().setFakeBoldText(true);
        mSubmitButton.setEnabled(true);
        mSubmitButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_tel_number_bind_setting;
    }

    private InteractDataPresenter interactDataPresenter;
    @Override
    public void showInteractData(AmbushDetail ambushDetail) {
        // Keeps the loaded detail on this activity's intent as "ambushData" before moving on to
        // setSurprisedCard.
        getIntent().putExtra("ambushData", ambushDetail);
        setSurprisedCard();
    }

    @Override
    public void noInteract() {
        setSurprisedCard();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Checks a field only when it loses focus and shows or hides its error label; for example,
        // a 3-character nickname shows nikName_error, while 4 to 20 characters hide it.
        if (v.getId() == R.id.bindNickName) {
            if (!hasFocus) {
                if (mName.getText().length() >= 4 && mName.getText().length() <= 20) {//判断用户名是否正确 4-20
                    mNameError.setVisibility(View.INVISIBLE);
                } else {
                    mNameError.setVisibility(View.VISIBLE);
                }
            }
        } else if (v.getId() == R.id.bindPassWord) {
            if (!hasFocus) {
                if (mPassWord.getText().length() >= 6) {
                    mPassWordError.setVisibility(View.INVISIBLE);
                } else {
                    mPassWordError.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.showPswView) {//切换显示密码图标
            // Compares the input type against the visible-password variation alone, so one tap
            // shows the password and the next sets it back to text class with the password
            // variation.
            if (mPassWord.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                mPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                mShowPswView.setImageResource(R.drawable.psw_right_icon);
            } else {
                mPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                mShowPswView.setImageResource(R.drawable.show_psw_eye);
            }
            // Puts the cursor back at the end of the text after the input type changes.
            mPassWord.setSelection(mPassWord.getText().length());

        } else if (v.getId() == R.id.submitbtn) {
            // Both checks always run, so both error labels are updated; Submit is called only if
            // neither check fails.
            boolean isValided = true;
            if (mName.getText().length() >= 4 && mName.getText().length() <= 20) {
                mNameError.setVisibility(View.INVISIBLE);
            } else {
                mNameError.setVisibility(View.VISIBLE);
                isValided = false;
            }
            if (mPassWord.getText().length() >= 6) {
                mPassWordError.setVisibility(View.INVISIBLE);
            } else {
                mPassWordError.setVisibility(View.VISIBLE);
                isValided = false;
            }
            if (isValided)
                Submit();
        }
    }

    private void Submit() {
        mDialog.updateText(R.string.bind_tel_submit_wait);
        mDialog.show();
        // The reply arrives on ModifyCallBack, which dismisses mDialog on failure.
        socialloginInvoker.changeUserInfo(mName.getText().toString(), mPassWord.getText().toString(), token, userid);
    }
    /**修改回调**/
    private ModifyCallBack callBack;
    private SocialloginInvoker socialloginInvoker;
    class ModifyCallBack implements DataInvokeCallBack<BaseMessageReciver> {
        @Override
        public void success(BaseMessageReciver reciver) {
            String bindFailInfo = getResources().getString(R.string.bind_fail_info);
            JSONObject myData = reciver.orginData.optJSONObject("data");
            JSONObject errorInfo = reciver.orginData.optJSONObject("error");
            // On success with a meta object the method returns without dismissing mDialog, so the
            // progress dialog stays up while the ambush detail loads and setSurprisedCard runs.
            if (reciver.state && myData != null) {
                JSONObject meta = myData.optJSONObject("meta");
                if (meta != null) {
                    UserInfo.putRongYunToken(myData, meta);
                    UserInfo.putYouZanToken(myData, meta);
                    try {
                        meta.put("platform", platform);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UserInfo.saveUserInfo(meta, TelNumberBindSettingActivity.this);
                    AnalysisUtils.registAnalysis(TelNumberBindSettingActivity.this);
                    // A "login" ambush starts a detail load whose result comes back through
                    // showInteractData or noInteract; both lead to setSurprisedCard, the same as
                    // the direct call.
                    Ambush ambush = havaAmbush();
                    if (ambush != null) {//传递赠送详情请求数据
                        interactDataPresenter.loadAmbushDetailData(ambush.getId());
                    } else {
                        setSurprisedCard();
                    }
                    return;
                }

            } else {
                // A failed reply without an error object shows no toast and only dismisses the
                // dialog; a success without meta also ends here.
                if (errorInfo != null) {
                    String error = errorInfo.optString("description", bindFailInfo);
                    Utility.showToast(TelNumberBindSettingActivity.this, error);
                }
            }

            mDialog.dismiss();
        }

        @Override
        public void fault(Object o) {
            mDialog.dismiss();
            Utility.showToast(TelNumberBindSettingActivity.this, R.string.bind_fail_info);
        }
    }

    /**
     * 获取该APP 类型为login的赠字配置，没有则返回null
     */
    protected final Ambush havaAmbush() {
        // Same lookup as on the bind screen: the first Ambush of type "login" in list order, or
        // null if the list is null, empty or has no match.
        List<Ambush> list = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMemberAmbush();
        if (list == null || list.size() == 0)
            return null;
        for (Ambush a : list) {
            if ("login".equals(a.getType())) {// 捕获到登录类型的赠字
                return a;
            }
        }
        return null;
    }


    //登录成功后的惊喜卡片
    protected void setSurprisedCard() {
        // Both branches first show modify_success. The invite dialog is chosen only when the
        // server task list contains 6 and the saved user has a non-empty invitation code;
        // otherwise the activity finishes with RESULT_OK.
        ToastUtil.show(this, R.string.modify_success);
        String inviteCode = UserInfo.getUserInfo(this).getInvitationCode();
        //判断是否需要弹出邀请码的弹框,如有该功能，则执行显示邀请码浮层代码，否则结束当前页面
        List<Integer> tasks = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.tasks;
        if (tasks != null && tasks.contains(6) && inviteCode != null && !TextUtils.isEmpty(inviteCode)) {
            // The fields are cleared before the invite dialog appears, and the activity stays open
            // in this branch.
            mName.setText("");
            mPassWord.setText("");
            InviteDialog invitedialog = new InviteDialog(TelNumberBindSettingActivity.this);
            invitedialog.setData(TelNumberBindSettingActivity.this, inviteCode, null);
            invitedialog.show();
        } else {
            ConcernUtil.judgeSubPanelOrFollowActivity(this);
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public void finish() {
        // Refreshes login state before the base finish, so every exit, including the one from
        // setSurprisedCard, updates it.
        LoginStateReresh.refresh(this);
        super.finish();
    }
}
