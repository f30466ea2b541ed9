package com.ixnevex.appfactory.activity.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.ixnevex.appfactory.utils.ModifyPhoneDate;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.pelrelia.app.user.model.UserInfo;

/**
 * 修改手机号: moves the account to a new phone number with the SMS code sent to it. A change that
 * went through ends with RESULT_OK, and the profile page then signs the user out.
 */
public class ModifyPhoneActivity extends BaseBackActivity4NoDetail {

    EditText newPhone;
    EditText code;
    GetMobileCaptchaDataInvoker captchaInvoker;
    ModifyPhoneDate modifyPhoneDate;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.profile_phone);
        newPhone = findViewById(R.id.newPhone);
        code = findViewById(R.id.phoneCode);
        // Asking for a code needs only the new number. Each tap makes a new invoker and keeps the
        // latest one.
        findViewById(R.id.getPhoneCode).setOnClickListener(v -> {
            String phone = newPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, R.string.modify_phone_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            captchaInvoker = new GetMobileCaptchaDataInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
                @Override
                public void success(BaseMessageReciver result) {
                    Toast.makeText(ModifyPhoneActivity.this, result.state ? getString(R.string.modify_phone_code_sent) : result.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void fault(Object error) {
                    Toast.makeText(ModifyPhoneActivity.this, R.string.modify_faield, Toast.LENGTH_SHORT).show();
                }
            });
            captchaInvoker.getMobileCaptcha(phone, null);
        });
        findViewById(R.id.submitPhone).setOnClickListener(v -> submit());
    }

    void submit() {
        String phone = newPhone.getText().toString().trim();
        String phoneCode = code.getText().toString().trim();
        // Both the new number and the code are required before anything is sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phoneCode)) {
            Toast.makeText(this, R.string.modify_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(this);
        modifyPhoneDate = new ModifyPhoneDate(new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver result) {
                if (result.state) {
                    Toast.makeText(ModifyPhoneActivity.this, R.string.modify_success, Toast.LENGTH_SHORT).show();
                    // RESULT_OK is returned only for a change that went through. The profile page
                    // answers it by signing the user out.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ModifyPhoneActivity.this, TextUtils.isEmpty(result.message)
                            ? getString(R.string.modify_faield) : result.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void fault(Object error) {
                Toast.makeText(ModifyPhoneActivity.this, R.string.modify_faield, Toast.LENGTH_SHORT).show();
            }
        });
        // Both the old number from the local user and the new one are sent, together with the code
        // and the token.
        modifyPhoneDate.modifyphone(userInfo.getUserid(), userInfo.getMobile(), phone, phoneCode, userInfo.getToken(), this);
    }

    @Override
    protected void onDestroy() {
        // Either invoker may never have been made, hence the null checks.
        if (captchaInvoker != null) captchaInvoker.destory();
        if (modifyPhoneDate != null) modifyPhoneDate.destory();
        super.onDestroy();
    }
}
