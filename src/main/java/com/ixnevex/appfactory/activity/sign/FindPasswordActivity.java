package com.ixnevex.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.model.TextWatcherImpl;
import com.ixnevex.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.view.SimpleDialog;
import com.utils.RSAUtils;

import org.json.JSONObject;

/**
 * First step of "forgot password" (from the login screen's problems sheet): the phone number gets
 * an SMS code (type "2", the type VerificationActivity checks it under), then VerificationActivity
 * takes the plain number as "mobile".
 */
public class FindPasswordActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReciver> {

    private EditText etPhoneNumber;
    private Button btNextStep;
    private GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;
    private SimpleDialog progressDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new_detail_title.setText(R.string.forget_password);
        progressDialog = new SimpleDialog(this);
        progressDialog.setCancelable(true);
        getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(this);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        etPhoneNumber.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as invalid as well. The button only becomes tappable for a
                // number that passes isMobileNO.
                resetButtonState(!TextUtils.isEmpty(s) && Utility.isMobileNO(s.toString()));
            }
        });
        btNextStep = findViewById(R.id.bt_next_step);
        btNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = etPhoneNumber.getText().toString();
                // This is checked again on the tap itself, so a click never sends an invalid
                // number.
                if (!Utility.isMobileNO(mobile)) {
                    ToastUtil.show(FindPasswordActivity.this, R.string.uninvalidata_phonenumber);
                    return;
                }
                progressDialog.updateText(R.string.isgetinvalidatanum_wait);
                progressDialog.show();
                String encryptMobile = mobile;
                try {
                    // The number goes out encrypted with the app's public key, but the plain
                    // number is what VerificationActivity gets.
                    encryptMobile = RSAUtils.encrypt(mobile, getResources().getString(R.string.rsa_public_key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getMobileCaptchaDataInvoker.getMobileCaptcha(encryptMobile, "2");
            }
        });
        resetButtonState(false);
    }

    @Override
    public void success(BaseMessageReciver reciver) {
        progressDialog.dismiss();
        if (reciver.state) {
            ToastUtil.show(this, R.string.getinvalidatanum_success);
            Intent intent = new Intent(this, VerificationActivity.class);
            intent.putExtra("mobile", etPhoneNumber.getText().toString());
            startActivity(intent);
            finish();
        } else {
            // The server's error description is preferred. The generic text is used when "error"
            // or its "description" is missing.
            JSONObject error = reciver.orginData == null ? null : reciver.orginData.optJSONObject("error");
            String desc = getString(R.string.getinvalidatanum_failed);
            if (error != null) {
                desc = error.optString("description", desc);
            }
            ToastUtil.show(this, desc);
        }
    }

    @Override
    public void fault(Object o) {
        progressDialog.dismiss();
        ToastUtil.show(this, R.string.getinvalidatanum_failed);
    }

    protected void resetButtonState(boolean isEnable) {
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg);
        // One colour for enabled and another for disabled, painted on the shared login button
        // shape.
        drawable.setColor(isEnable ? 0xffee4147 : 0xfff2989b);
        btNextStep.setBackground(drawable);
        btNextStep.setClickable(isEnable);
    }

    @Override
    public void finish() {
        super.finish();
        progressDialog.dismiss();
        if (getMobileCaptchaDataInvoker != null) {
            getMobileCaptchaDataInvoker.destory();
            // Setting it to null makes a second finish() skip the release.
            getMobileCaptchaDataInvoker = null;
        }
    }
}
