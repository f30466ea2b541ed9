/*
 * Binds a mobile number to an account signed in through another platform, which is identified by
 * the openid and platform extras. The user types an 11-digit number and requests an SMS code
 * through GetMobileCaptchaDataInvoker, which starts a 60-second countdown on the code button. The
 * user then submits the number and the code, both RSA-encrypted with a key from resources, through
 * SocialloginInvoker. Results come back on the two inner callbacks: the captcha callback restores
 * the code button on failure, while the bind callback either saves the returned user info and
 * finishes, or saves it and passes the token and user id on to InvitationCodeActivity. finish()
 * stops the timer, releases the invokers and refreshes login state.
 */
package com.ixnevex.appfactory.activity.sign;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.ConcernUtil;
import com.ixnevex.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.ixnevex.appfactory.utils.LoginStateReresh;
import com.ixnevex.appfactory.utils.SocialloginInvoker;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.interactsdk.model.Ambush;
import com.ixnevex.interactsdk.model.AmbushDetail;
import com.ixnevex.interactsdk.presenter.InteractDataPresenter;
import com.ixnevex.interactsdk.ui.iview.InteractDataIView;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.view.SimpleDialog;
import com.utils.RSAUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TelNumberBindActivity extends BaseSignActivity implements View.OnClickListener, View.OnFocusChangeListener, InteractDataIView, TextWatcher {
    /**
     * Set to true when a code request starts and cleared again by resetValidateButtonState.
     */
    protected boolean invokeGetMobileCaptcha = false;
    /**
     * Sixty-second cooldown for the code button; it is created with the activity, started by
     * invokeGetValidateNumber, and cancelled on a failed request or in finish().
     */
    protected CountDown mCountDownTimer = new CountDown(60 * 1000);
    private TextView mValidateButton;
    private Button mSubmitButton;
    private EditText mPhoneEditText;
    private EditText verificationCodeEditText;
    /**
     * Copied from the launching intent in onCreate and passed unchanged to outwardBindMobile;
     * platform is also written into the saved user info.
     */
    String platform, openid;
    GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;
    GetMobileCaptchaCallBack getMobileCaptchaCallBack;
    SocialloginInvoker socialloginInvoker;
    /**绑定返回回调**/
    BindMobileCallBack bindMobileCallBack;
    /**
     * Progress dialog shared by the code request and the confirm-dialog submit; every callback
     * path dismisses it except the isInsert "0" bind branch, which finishes the activity directly.
     */
    SimpleDialog mProgressDialog;
    View inviteCodeLayout;
    /**
     * The extras are read first, then the three init steps run in order, because initOther and
     * initCallBack use the views and fields that the earlier steps set up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openid = getIntent().getStringExtra("openid");
        platform = getIntent().getStringExtra("platform");
        initViews();
        initOther();
        initCallBack();
    }

    /**
     * Both inputs register this activity as their TextWatcher, so afterTextChanged re-checks the
     * number and the code after an edit to either field.
     */
    protected void initViews() {
        setTitle("");
        mPhoneEditText = (EditText) Utility.findViewById(mRootView, R.id.et_phone_number);
        mPhoneEditText.addTextChangedListener(this);
        verificationCodeEditText = (EditText) Utility.findViewById(mRootView, R.id.ed_fill_in_verification_code);
        verificationCodeEditText.addTextChangedListener(this);
        mValidateButton = (TextView) Utility.findViewById(mRootView, R.id.tv_get_verification_code);
        mSubmitButton = (Button) Utility.findViewById(mRootView, R.id.bt_next_step);
        resetButtonState(false);
        mValidateButton.setClickable(false);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_tel_number_bind;
    }

    /**
     * Recolours the login_button_bg drawable to one of two fixed colours, then sets the submit
     * button's clickability to match the flag.
     */
    protected void resetButtonState(boolean clickable) {
        GradientDrawable myGrad = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg);
        if (!clickable) {
            // 设置背景
            myGrad.setColor(0xFFF2989B);
        } else {
            // 注册-----底色
            myGrad.setColor(0xFFEE4147);
        }

        mSubmitButton.setBackground(myGrad);
        mSubmitButton.setClickable(clickable);
    }

    /**
     * The dialog is cancelable so the user can back out of a pending request; on Android,
     * registering the click listeners below also makes both buttons clickable, after the
     * setClickable(false) calls in initViews.
     */
    protected void initOther() {
        mProgressDialog = new SimpleDialog(this);
        mProgressDialog.setCancelable(true);
        mSubmitButton.getPaint().setFakeBoldText(true);
        mSubmitButton.setEnabled(true);
        mSubmitButton.setOnClickListener(this);
        mValidateButton.setOnClickListener(this);// 绑定获取验证码
        mPhoneEditText.setOnFocusChangeListener(this);
    }

    /**
     * Each invoker is bound to its callback here: captcha replies reach GetMobileCaptchaCallBack
     * and bind replies reach BindMobileCallBack.
     */
    protected void initCallBack() {
        getMobileCaptchaCallBack = new GetMobileCaptchaCallBack();
        getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(getMobileCaptchaCallBack);
        interactDataPresenter = new InteractDataPresenter(this, this);
        bindMobileCallBack = new BindMobileCallBack();
        socialloginInvoker = new SocialloginInvoker(bindMobileCallBack);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }


    @Override
    public void onClick(View view) {
        // 获取验证码
        switch (view.getId()) {
            //下一步/获取验证码，对输入的数据进行判断
            case R.id.tv_get_verification_code:
                // The number must be exactly 11 characters and pass Utility.isMobileNO; for
                // example, a 10-digit entry fails the length check, so only the invalid-number
                // toast appears.
                if (mPhoneEditText.getText().length() == 11 && Utility.isMobileNO(mPhoneEditText.getText().toString())) {
                    invokeGetValidateNumber();
                } else {
                    ToastUtil.show(TelNumberBindActivity.this, getResources().getString(R.string.uninvalidata_phonenumber));
                }
                break;
            // This path submits without showing mProgressDialog, unlike the confirm dialog's OK
            // button, although BindMobileCallBack still dismisses it.
            case R.id.bt_next_step:
                if (mPhoneEditText.getText().length() == 11 && Utility.isMobileNO(mPhoneEditText.getText().toString())) {
                    // Any non-empty code is accepted here; the four-character rule only affects
                    // the button colour in afterTextChanged.
                    if (verificationCodeEditText.getText().length() != 0) {
                        String phone = mPhoneEditText.getText().toString();
                        String sms = verificationCodeEditText.getText().toString();
                        try {
                            phone = RSAUtils.encrypt(mPhoneEditText.getText().toString(), getResources().getString(R.string.rsa_public_key));
                            sms = RSAUtils.encrypt(verificationCodeEditText.getText().toString(), getResources().getString(R.string.rsa_public_key));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The result arrives on BindMobileCallBack.
                        socialloginInvoker.outwardBindMobile(phone, openid, platform, sms, "");
                    } else {
                        ToastUtil.show(TelNumberBindActivity.this, "请输入验证码");
                    }

                } else {
                    ToastUtil.show(TelNumberBindActivity.this, getResources().getString(R.string.uninvalidata_phonenumber));
                }
                break;
        }
    }



    /**
     * The button is blocked and the countdown started before the network call, so taps are ignored
     * while the request is pending; if the request fails, the callback cancels the countdown and
     * restores the button.
     */
    protected void invokeGetValidateNumber() {
        invokeGetMobileCaptcha = true;
        mValidateButton.setClickable(false);
        mCountDownTimer.start();
        mProgressDialog.updateText(R.string.isgetinvalidatanum_wait);
        mProgressDialog.show();
        String phone = mPhoneEditText.getText().toString();
        try {
            phone = RSAUtils.encrypt(mPhoneEditText.getText().toString(), getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encrypted phone goes as the first argument and the literal "6" as the second; the
        // reply arrives on GetMobileCaptchaCallBack.
        getMobileCaptchaDataInvoker.getMobileCaptcha(phone, "6");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Runs after an edit in either field. For example, a valid 11-digit number plus the code
     * "1234" recolours the submit button and makes it clickable, while a 3-character code leaves
     * the button state as it was.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // 如果输入的手机号是有效的手机号，并且验证码为4位，则激活颜色
        if (mPhoneEditText.getText().length() == 11 && Utility.isMobileNO(mPhoneEditText.getText().toString())) {
            if (verificationCodeEditText.getText().length() == 4)
            resetButtonState(true);
        }
    }

    /**
     * Counts down in one-second steps and rewrites the code button's label on each tick.
     */
    protected class CountDown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to{@link #start()} until the
         *                          countdown is done and {@link #onFinish()} is called.
         */
        public CountDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long l) {
            // Whole seconds left, truncated: with 59400 ms remaining the label shows 59 followed
            // by the reget text.
            int second = (int) (l / 1000);
            String reget = getResources().getString(R.string.reget);
            mValidateButton.setText(second + reget);
            mValidateButton.setDrawingCacheBackgroundColor(getResources().getColor(R.color.darkgrey));
        }

        @Override
        public void onFinish() {
            // Once the full minute passes, the code button is usable again for a new request.
            resetValidateButtonState();
        }
    }

    InteractDataPresenter interactDataPresenter;

    /**
     * Returns the loaded AmbushDetail to the caller as the "ambushData" extra on the result
     * intent, then finishes and calls ConcernUtil.
     */
    @Override
    public void showInteractData(AmbushDetail ambushDetail) {
        getIntent().putExtra("ambushData", ambushDetail);
        setResult(RESULT_OK, getIntent());
        finish();
        ConcernUtil.judgeSubPanelOrFollowActivity(this);
    }

    @Override
    public void noInteract() {
        // Same exit as showInteractData, but without the extra.
        setResult(RESULT_OK, getIntent());
        finish();
        ConcernUtil.judgeSubPanelOrFollowActivity(this);
    }

    /**
     * Handles the SMS code reply: a reply with state false is treated like a fault, so the
     * countdown stops and the button is restored for an immediate retry.
     */
    class GetMobileCaptchaCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver reciver) {
            // 关闭进度条
            mProgressDialog.dismiss();
            if (reciver.state) {
                ToastUtil.show(TelNumberBindActivity.this, R.string.getinvalidatanum_success);
            } else {
                // The server's error.description is preferred; if there is no error object or no
                // description, the generic failure string is shown.
                JSONObject error = reciver.orginData.optJSONObject("error");
                String desc = getString(R.string.getinvalidatanum_failed);
                if (error != null) {
                    desc = error.optString("description", desc);
                }
                Utility.showToast(TelNumberBindActivity.this, desc);
                mCountDownTimer.cancel();
                resetValidateButtonState();
                Log.d(TAG, reciver.orginData.toString());
            }
        }

        @Override
        public void fault(Object o) {
            mProgressDialog.dismiss();
            ToastUtil.show(TelNumberBindActivity.this, R.string.getinvalidatanum_failed);
            mCountDownTimer.cancel();
            resetValidateButtonState();
        }
    }

    /**
     * 绑定返回
     **/
    class BindMobileCallBack implements DataInvokeCallBack<BaseMessageReciver> {
        @Override
        public void success(BaseMessageReciver reciver) {
            // Branches on meta.isInsert. "0" saves the user and finishes with RESULT_OK; "1" saves
            // the user and opens InvitationCodeActivity with token, userid and platform; any other
            // value only shows a toast. A reply with state false or without a data object shows
            // error.description, or bind_fail_info as a fallback, and does so only when an error
            // object exists.
            String bindFailInfo = getResources().getString(R.string.bind_fail_info);
            JSONObject myData = reciver.orginData.optJSONObject("data");
            JSONObject errorInfo = reciver.orginData.optJSONObject("error");
            if (reciver.state && myData != null) {
                JSONObject meta = myData.optJSONObject("meta");
                if (meta != null) {
                    String isInsert = meta.optString("isInsert");//是否需要邀请码 0为否，1为是
                    if (isInsert != null && isInsert.equals("0")) {
                        UserInfo.putRongYunToken(myData, meta);
                        UserInfo.putYouZanToken(myData, meta);
                        try {
                            // Adds platform to meta so the saved user info records which login
                            // platform was bound.
                            meta.put("platform", platform);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UserInfo.saveUserInfo(meta, TelNumberBindActivity.this);
                        setResult(RESULT_OK, getIntent());
                        finish();
                        // Returns early, so this branch skips the dialog dismiss at the end.
                        return;
                    } else if (isInsert != null && isInsert.equals("1")) {
                        Intent mIntent = new Intent(TelNumberBindActivity.this, InvitationCodeActivity.class);
                        mIntent.putExtra("token", meta.optString("token"));
                        mIntent.putExtra("userid", meta.optString("userid"));
                        mIntent.putExtra("platform", platform);
                        try {
                            meta.put("platform", platform);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Saved before the invitation screen starts.
                        UserInfo.saveUserInfo(meta, TelNumberBindActivity.this);
                        startActivity(mIntent);
                        finish();
                    } else {
                        Utility.showToast(TelNumberBindActivity.this, R.string.bind_fail_info);
                    }

                }

            } else {
                if (errorInfo != null) {
                    String error = errorInfo.optString("description", bindFailInfo);
                    Utility.showToast(TelNumberBindActivity.this, error);
                }
            }

            // Reached on every path except the isInsert "0" branch.
            mProgressDialog.dismiss();
        }

        @Override
        public void fault(Object o) {
            mProgressDialog.dismiss();
            Utility.showToast(TelNumberBindActivity.this, R.string.bind_fail_info);
        }
    }

    /**
     * Called from the countdown's onFinish and from both captcha failure paths; the button is
     * enabled only when there is some phone text, but clickability is restored in every case.
     */
    protected void resetValidateButtonState() {
        mValidateButton.setText(R.string.getvalidatenum);
        invokeGetMobileCaptcha = false;
        if (mPhoneEditText.getText().length() > 0) {
            mValidateButton.setEnabled(true);
        }
        mValidateButton.setClickable(true);
    }

    /**
     * Any exit, including those started from the callbacks, cancels the countdown, destroys the
     * captcha invoker and refreshes login state; the invoker fields are nulled, so they must not
     * be used after finish().
     */
    @Override
    public void finish() {
        super.finish();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (getMobileCaptchaDataInvoker != null) {
            getMobileCaptchaDataInvoker.destory();
            getMobileCaptchaDataInvoker = null;
        }
        getMobileCaptchaCallBack = null;
        if (socialloginInvoker != null) {
            socialloginInvoker = null;
        }
        LoginStateReresh.refresh(this);
    }

    /**
     * Shows a bind_notice confirmation that touching outside does not dismiss. Cancel only closes
     * it, while OK shows the progress dialog and sends the same encrypted bind request as the
     * next-step button.
     */
    protected void showNoticePopupWindow() {
        final View page_bindnotice = View.inflate(this, R.layout.bind_notice, null);
        final TextView bind_cancel = (TextView) page_bindnotice.findViewById(R.id.bind_cancel);
        final TextView bind_ok = (TextView) page_bindnotice.findViewById(R.id.bind_ok);
        final Dialog dialog = new Dialog(this, R.style.loadingDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(page_bindnotice);
        bind_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        bind_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProgressDialog.updateText(R.string.bind_tel_submit_wait);
                mProgressDialog.show();

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                String phone = mPhoneEditText.getText().toString();
                String sms = verificationCodeEditText.getText().toString();
                try {
                    phone = RSAUtils.encrypt(mPhoneEditText.getText().toString(), getResources().getString(R.string.rsa_public_key));
                    sms = RSAUtils.encrypt(verificationCodeEditText.getText().toString(), getResources().getString(R.string.rsa_public_key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                socialloginInvoker.outwardBindMobile(phone, openid, platform, sms, "");
            }
        });
        dialog.show();
    }

    /**
     * 获取该APP 类型为login的赠字配置，没有则返回null
     */
    protected final Ambush havaAmbush() {
        // Scans in list order and stops at the first entry whose type is "login".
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
}
