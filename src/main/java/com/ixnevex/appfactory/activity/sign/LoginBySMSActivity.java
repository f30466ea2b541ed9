/*
 * Signs in with a phone number and a 4-character SMS code. Requesting a code locks the request
 * button and starts a 60-second countdown shown on its label. It also sends the RSA-encrypted
 * number through GetMobileCaptchaDataInvoker. GetMobileCaptchaCallBack reports the outcome and, on
 * any failure, stops the countdown and restores the button. The request button's look follows
 * whether the number passes Utility.isMobileNO and is refreshed whenever loginButtonCanClick runs.
 * Login sends the encrypted number and code through loginDataInvoker, and the top-right and more
 * text switch to password login.
 */
package com.ixnevex.appfactory.activity.sign;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.view.SimpleDialog;
import com.utils.RSAUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBySMSActivity extends BaseLoginActivity {

    private EditText phoneNum;
    private EditText verificationCode;
    private TextView getInvalidataNum;
    /**
     * canLogin needs exactly this many characters, so a code of 3 or 5 characters keeps login off.
     */
    private final int VERIFICATION_CODE_LENGTH = 4;
    /**
     * One timer instance is reused for every request: 60,000 ms in total, ticking every 1,000 ms.
     */
    private CountDown countDownTimer = new CountDown(60 * 1000L);
    /**
     * True from a code request until resetGetInvalidataBtn clears it.
     */
    private boolean invokeGetMobileCaptcha;
    private GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;
    private GetMobileCaptchaCallBack getMobileCaptchaCallBack;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login_by_sms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMobileCaptchaCallBack = new GetMobileCaptchaCallBack();
        getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(getMobileCaptchaCallBack);
        initView();
    }

    @Override
    protected boolean loginButtonCanClick() {
        // Restyles the code button as a side effect, so its look tracks the phone field whenever
        // the login button state is evaluated.
        setInvalidataNumViewState();
        return canLogin();
    }

    private void setInvalidataNumViewState() {
        // All three colours hinge on the same isMobileNO check. A valid number gives an opaque
        // white fill with a stronger stroke and text, and an invalid one a transparent fill with a
        // faint stroke and text. The background must be a GradientDrawable. Only the look changes
        // here, not clickability.
        GradientDrawable temp = (GradientDrawable) getInvalidataNum.getBackground();
        int backgroundColor = Utility.isMobileNO(phoneNum.getText().toString()) ?
                0xffffffff : 0x00ffffff;
        int strokeColor = Utility.isMobileNO(phoneNum.getText().toString()) ?
                0x59cccccc : 0x0dcccccc;
        int textColor = Utility.isMobileNO(phoneNum.getText().toString()) ?
                0xff999999 : 0x4d999999;
        temp.setColor(backgroundColor);
        temp.setStroke((int) getResources().getDimension(R.dimen.dimen1), strokeColor);
        getInvalidataNum.setBackground(temp);
        getInvalidataNum.setTextColor(textColor);
    }

    private void initView() {

        // The inherited progress dialog is replaced with a cancelable SimpleDialog, used both for
        // code requests and for login.
        progressDialog = new SimpleDialog(this);
        progressDialog.setCancelable(true);

        getInvalidataNum = findViewById(R.id.tv_get_verification_code);
        getInvalidataNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps with a number that is not 11 characters or that fails isMobileNO are
                // ignored without a message.
                if (phoneNum.getText().length() == 11 &&
                        Utility.isMobileNO(phoneNum.getText().toString())) {
                    invokeGetInvalidataNum();
                }
            }
        });
        phoneNum = findViewById(R.id.et_login_phone_number);
        verificationCode = findViewById(R.id.ed_fill_in_verification_code);
        mMoreText.setVisibility(View.VISIBLE);
        setMoreText(R.string.login_by_password);
        topRightText.setText(R.string.login_by_password);
        topRightText.setVisibility(View.VISIBLE);
        topRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginBySMSActivity.this, LoginByPasswordActivity.class);
                startActivity(intent);
                finish();
            }
        });
        phoneNum.addTextChangedListener(this);
        verificationCode.addTextChangedListener(this);
        // Applies the invalid-number look to the empty field at start.
        setInvalidataNumViewState();
    }

    @Override
    protected void onLoginButtonClick(View view) {
        if (canLogin()) {
            login();
        } else {
            Utility.showToast(LoginBySMSActivity.this, getResources().getString(R.string.login_error_notice_phone_and_verification_code));
        }
    }

    /**
     * 判断是否可以登陆
     *
     * @return true：可以进行登陆
     */
    @Override
    protected boolean canLogin() {
        return Utility.isMobileNO(phoneNum.getText().toString()) &&
                !TextUtils.isEmpty(verificationCode.getText().toString()) &&
                verificationCode.getText().toString().length() == VERIFICATION_CODE_LENGTH;
    }

    @Override
    protected void login() {
        loginButton.setClickable(false);
        progressDialog.updateText(R.string.islogin_wait);
        progressDialog.show();
        String platform = getResources().getString(R.string.platform_appfactory);
        loginCallBack.setSocialLogin(false);
        loginCallBack.setPlatform(platform);
        String puserName = phoneNum.getText().toString();
        String pverificationCode = verificationCode.getText().toString();
        try {
            puserName = RSAUtils.encrypt(phoneNum.getText().toString(), getResources().getString(R.string.rsa_public_key));
            pverificationCode = RSAUtils.encrypt(verificationCode.getText().toString(), getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the password screen, the request goes through loginDataInvoker with this activity
        // passed in.
        loginDataInvoker.loginBySmsVerificationCode(this, puserName, platform, pverificationCode);
    }

    /**
     * 发送验证码请求
     */
    protected void invokeGetInvalidataNum() {
        // The countdown starts before the request is sent. The failure paths in
        // GetMobileCaptchaCallBack cancel it and reset the button, while a success lets it run the
        // full 60 seconds.
        invokeGetMobileCaptcha = true;
        getInvalidataNum.setClickable(false);
        countDownTimer.start();
        progressDialog.updateText(R.string.isgetinvalidatanum_wait);
        progressDialog.show();
        String pphoneNum = phoneNum.getText().toString();
        try {
            pphoneNum = RSAUtils.encrypt(phoneNum.getText().toString(), getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getMobileCaptchaDataInvoker.getMobileCaptcha(pphoneNum, "5");
    }

    /**
     * Called when the countdown ends and after a failed request. Enabling depends on the field
     * being non-empty, while clickability is restored either way.
     */
    protected void resetGetInvalidataBtn() {
        getInvalidataNum.setText(R.string.getvalidatenum);
        invokeGetMobileCaptcha = false;
        if (phoneNum.getText().length() > 0) {
            getInvalidataNum.setEnabled(true);
        }
        getInvalidataNum.setClickable(true);
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        Intent intent = new Intent(this, LoginByPasswordActivity.class);
        startActivity(intent);
        finish();
    }

    class GetMobileCaptchaCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver dataRecive) {
            progressDialog.dismiss();
            // On success the toast prefers data.description. A missing data object throws
            // JSONException and leaves str null, and both that case and an empty description fall
            // back to the default success text.
            if (dataRecive.state) {
                String str = null;
                try {
                    final JSONObject data = dataRecive.orginData.getJSONObject("data");
                    str = data.optString("description");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(str)) {
                    str = getResources().getString(R.string.getinvalidatanum_success);
                }
                ToastUtil.show(LoginBySMSActivity.this, str);
            } else {
                // The error description replaces the default failure text when an error object is
                // present.
                JSONObject errorBody = dataRecive.orginData.optJSONObject("error");
                String message = getString(R.string.getinvalidatanum_failed);
                if (errorBody != null) {
                    message = errorBody.optString("description", message);
                }
                // Without an error object the code is 0 and the toast is shown. Code 4020 alone
                // suppresses the toast, but the countdown is still cancelled and the button reset.
                int code = errorBody != null ? errorBody.optInt("code") : 0;
                if (code != 4020 ){
                    Utility.showToast(LoginBySMSActivity.this, message);
                }
                countDownTimer.cancel();
                resetGetInvalidataBtn();
                Log.d(TAG, dataRecive.orginData.toString());
            }
        }

        @Override
        public void fault(Object o) {
            // A fault gets the fixed failure text and the same reset as a rejected request.
            progressDialog.dismiss();
            ToastUtil.show(LoginBySMSActivity.this,R.string.getinvalidatanum_failed);
            countDownTimer.cancel();
            resetGetInvalidataBtn();
        }
    }

    class CountDown extends CountDownTimer {
        /**
         * @param millisInFuture 倒计时总时长，每秒回调一次
         */
        public CountDown(long millisInFuture) {
            super(millisInFuture, 1000L);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {

            // 剩余秒数
            long secondsLong = millisUntilFinished / 1000;
            // Integer division drops the remainder, e.g. 59,400 ms left shows 59 before the reget
            // text.
            int seconds = (int) secondsLong;
            String reGetString = getResources().getString(R.string.reget);
            getInvalidataNum.setText(seconds + reGetString);
            getInvalidataNum.setDrawingCacheBackgroundColor(getResources().getColor(R.color.darkgrey));
        }

        @Override
        public void onFinish() {
            // After the full 60 seconds the button returns to its request label and can be tapped
            // again.
            resetGetInvalidataBtn();

        }
    }
}
