/*
 * Checks the verification code sent to the mobile passed in the "mobile" extra. The next-step
 * button stays disabled until the input view reports every digit entered. A click RSA-encrypts
 * mobile and code and sends them through CheckMobileCaptchaDataInvoker with type "2". The reply
 * arrives in success or fault. A true state opens ResetPasswordWithForgetActivity with the plain
 * mobile and code and closes this screen.
 */
package com.ixnevex.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.CheckMobileCaptchaDataInvoker;
import com.ixnevex.appfactory.view.VerificationCodeInputView;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.utils.RSAUtils;

public class VerificationActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReciver> {

    /**
     * A click with any other length shows an error toast instead of sending a request.
     */
    private final int VERIFICATION_CODE_LENGTH = 4;
    private VerificationCodeInputView verificationCodeInputView;
    private String mobile;
    private Button btNextStep;
    private CheckMobileCaptchaDataInvoker checkMobileCaptchaDataInvoker;
    private String verify;
    private TextView tvPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_verification;
    }

    private void initView() {
        verificationCodeInputView = findViewById(R.id.VerificationCodeInputView);
        btNextStep = findViewById(R.id.bt_next_step);
        btNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = verificationCodeInputView.getTextContent();
                if (content.length() == VERIFICATION_CODE_LENGTH) {
                    // verify keeps the code unencrypted, because success forwards it to the next
                    // screen.
                    verify = content;
                    String encryptMobile = mobile;
                    String encryptVerify = verify;
                    try {
                        encryptMobile = RSAUtils.encrypt(mobile, getResources().getString(R.string.rsa_public_key));
                        encryptVerify = RSAUtils.encrypt(verify, getResources().getString(R.string.rsa_public_key));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    checkMobileCaptchaDataInvoker.checkMobileCaptchaData(encryptMobile, "2", encryptVerify);
                } else {
                    ToastUtil.show(VerificationActivity.this, "验证码不正确!");
                }
            }
        });
        // Starts disabled. The listener below enables the button only on inputCompleteAll and
        // disables it again on partial input or deletion.
        resetButtonState(false);
        verificationCodeInputView.setInputCompleteListener(new VerificationCodeInputView.InputCompleteListener() {

            @Override
            public void inputComplete() {
                resetButtonState(false);
            }

            @Override
            public void deleteContent() {
                resetButtonState(false);
            }

            @Override
            public void inputCompleteAll() {
                resetButtonState(true);
            }
        });
        // Replies go to this activity's success and fault.
        checkMobileCaptchaDataInvoker = new CheckMobileCaptchaDataInvoker(this);
        try {
            mobile = getIntent().getStringExtra("mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvPhoneNumber = findViewById(R.id.tv_phone_number);
        tvPhoneNumber.setText("验证码已发送至 " + mobile);
    }


    @Override
    public void success(BaseMessageReciver baseMessageReciver) {
        // A false state means the code was rejected, so the user stays here to try again.
        if (!baseMessageReciver.state) {
            ToastUtil.show(this, "验证码不正确!");
            return;
        }
        Intent intent = new Intent(this, ResetPasswordWithForgetActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("verify", verify);
        startActivity(intent);
        finish();
    }

    @Override
    public void fault(Object error) {
        // A failed request shows the same message as a wrong code.
        ToastUtil.show(this, "验证码不正确!");
    }

    protected void resetButtonState(boolean isEnable) {
        // The button background is recoloured for each state, and clickable follows the same flag,
        // so a button drawn as disabled also ignores taps.
        GradientDrawable btnNexttDrawable = (GradientDrawable) ContextCompat.getDrawable
                (this, R.drawable.login_button_bg);
        if (!isEnable) {
            btnNexttDrawable.setColor(0xfff2989b);
        } else {
            btnNexttDrawable.setColor(0xffee4147);
        }
        btNextStep.setBackground(btnNexttDrawable);
        btNextStep.setClickable(isEnable);
    }
}
