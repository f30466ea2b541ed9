package com.ixnevex.appfactory.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.AuthenticationCheckDataInvoker;
import com.ixnevex.appfactory.utils.AuthenticationGetDataInvoker;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.utils.ToastUtil;

import org.json.JSONObject;

/**
 * Picture captcha that LoginByPasswordActivity asks for after three wrong passwords for one number
 * (request 12358). Passing it returns RESULT_OK with "check_authentication" true, which lets the
 * login try again; backing out returns no data.
 */
public class AuthenticationActivity extends BaseSignActivity {

    private ImageView imageCaptcha;
    private EditText etCaptcha;
    private AuthenticationGetDataInvoker getDataInvoker;
    private AuthenticationCheckDataInvoker checkDataInvoker;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageCaptcha = findViewById(R.id.image_captcha);
        etCaptcha = findViewById(R.id.et_captcha);
        Button btConfirm = findViewById(R.id.bt_next_step);
        getDataInvoker = new AuthenticationGetDataInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver reciver) {
                // data.meta: the captcha picture's address
                JSONObject data = reciver.orginData == null ? null : reciver.orginData.optJSONObject("data");
                String image = data == null ? "" : data.optString("meta");
                if (reciver.state && !TextUtils.isEmpty(image)) {
                    GlideUtils.loadUrl(image, imageCaptcha);
                } else {
                    ToastUtil.show(AuthenticationActivity.this, R.string.authentication_failed);
                }
            }

            @Override
            public void fault(Object o) {
                ToastUtil.show(AuthenticationActivity.this, R.string.authentication_failed);
            }
        });
        checkDataInvoker = new AuthenticationCheckDataInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver reciver) {
                if (reciver.state) {
                    Intent intent = new Intent();
                    intent.putExtra("check_authentication", true);
                    // The result has to be set before finish(), because the result is handed back
                    // when the activity finishes.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.show(AuthenticationActivity.this, R.string.authentication_failed);
                    // A wrong answer clears the field and fetches a new picture, so the next try
                    // is made against a fresh captcha.
                    etCaptcha.setText("");
                    getDataInvoker.getAuthentication(AuthenticationActivity.this);
                }
            }

            @Override
            public void fault(Object o) {
                ToastUtil.show(AuthenticationActivity.this, R.string.authentication_failed);
            }
        });
        // a tap on the picture asks for a new one
        imageCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataInvoker.getAuthentication(AuthenticationActivity.this);
            }
        });
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verify = etCaptcha.getText().toString().trim();
                // An empty answer is checked locally and never sent.
                if (TextUtils.isEmpty(verify)) {
                    ToastUtil.show(AuthenticationActivity.this, R.string.verification_code_hint);
                    return;
                }
                checkDataInvoker.checkAuthentication(verify, AuthenticationActivity.this);
            }
        });
        // The first picture is requested once every listener is in place.
        getDataInvoker.getAuthentication(this);
    }

    @Override
    public void finish() {
        // Both invokers are released on every way out, whether by success or by Back. The null
        // checks matter if finish() runs before onCreate has made them.
        super.finish();
        if (getDataInvoker != null) {
            getDataInvoker.destory();
        }
        if (checkDataInvoker != null) {
            checkDataInvoker.destory();
        }
    }
}
