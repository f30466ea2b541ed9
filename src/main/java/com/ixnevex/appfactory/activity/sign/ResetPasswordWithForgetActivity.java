/*
 * Resets a forgotten password for the account named by the mobile number and verification code in
 * the launching intent. Typing in either password field runs afterTextChanged, which enables the
 * confirm button once both fields are non-empty and within the configured length range. A click
 * rechecks the lengths and that the two entries match, RSA-encrypts the passwords, mobile and code
 * with the public key from resources, and passes them to FindpswDate with this activity as the
 * callback. success opens the success screen when the response holds a "data" object and otherwise
 * shows a failure toast; fault shows the failure toast. Both save the raw response or reason to a
 * text file in the cache.
 */
package com.ixnevex.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.FindpswDate;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.utils.RSAUtils;

public class ResetPasswordWithForgetActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReciver>, View.OnClickListener, TextWatcher {
    // 重置
    private Button btConfirmChange;
    // 新密码
    private EditText etPassword;
    // 确认密码
    private EditText etConfirmPassword;
    /**
     * Filled from intent extras in initView; each is null if the launcher did not supply that
     * extra.
     */
    String mobile;
    String verify;

    FindpswDate findpswDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    private void initView() {
        findpswDate = new FindpswDate(this);
        etPassword = (EditText) findViewById(R.id.et_reset_password);
        etPassword.addTextChangedListener(this);
        etConfirmPassword = (EditText) findViewById(R.id.et_reset_password_confirm);
        etConfirmPassword.addTextChangedListener(this);
        btConfirmChange = (Button) findViewById(R.id.bt_confirm_change);
        btConfirmChange.setOnClickListener(this);
        // Start unclickable so a tap does nothing until afterTextChanged enables the button.
        resetButtonState(false);
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        verify = intent.getStringExtra("verify");

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_reset_password_no_login;
    }

    @Override
    public void success(BaseMessageReciver reciver) {
            FileUtil.saveTextFile(FileUtil.CACHE + "findpsw_succ.txt", "" + reciver.orginData);
            Log.d(TAG, reciver.message);
            // Success is decided only by whether a "data" object is present; the message text is
            // just logged.
            if (reciver.orginData.optJSONObject("data") != null) {
                Utility.showToast(this, R.string.modify_success);
                Intent intent = new Intent(ResetPasswordWithForgetActivity.this, ReSetPasswordSuccessActivity.class);
                startActivity(intent);
                // Finishing means Back from the success screen does not return to this form.
                finish();
            } else {
                ToastUtil.show(this, R.string.modify_faield);
                Log.d(TAG, reciver.orginData.toString());
            }
    }

    @Override
    public void fault(Object reason) {
        FileUtil.saveTextFile(FileUtil.CACHE + "findpsw_failed.txt", "" + reason);
        Utility.showToast(this, R.string.modify_faield);
    }

    @Override
    public void onClick(View v) {
        //调用http接口修改密码
        String newPassword = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        // Bounds are inclusive: if min were 6 and max 16, a 5-character password is rejected and 6
        // through 16 characters pass.
        int min = getResources().getInteger(R.integer.min_password_len);
        int max = getResources().getInteger(R.integer.max_password_len);
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword))
           return; // 密码为空
        // Only the new password's length is checked, because the confirmation must equal it
        // exactly.
        if (newPassword.length() < min || newPassword.length() > max
                || !newPassword.equals(confirmPassword)) {
            //非法密码或两次密码不同
            ToastUtil.show(this, R.string.password_not_equals);
            return;
        }

        // 发送重置密码请求

        try {
            newPassword=RSAUtils.encrypt(newPassword, getResources().getString(R.string.rsa_public_key));
            confirmPassword=RSAUtils.encrypt(confirmPassword, getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String newmobile = mobile;
        String newverify = verify;
        // The encrypted mobile and code, held in newmobile and newverify, are what the request
        // carries.
        try {
            newmobile=RSAUtils.encrypt(mobile, getResources().getString(R.string.rsa_public_key));
            newverify=RSAUtils.encrypt(verify, getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result comes back through this activity's success or fault.
        findpswDate.Findpsw(newmobile,newPassword, confirmPassword,newverify,this);

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String password = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        int min = getResources().getInteger(R.integer.min_password_len);
        int max = getResources().getInteger(R.integer.max_password_len);
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            resetButtonState(false);
            return;
        }
        // A length outside the range returns without changing the button, so it keeps the state
        // set by the previous call.
        if (password.length() < min || password.length() > max
                || confirmPassword.length() < min || confirmPassword.length() > max) {
            return;
        }
        resetButtonState(true);
    }

    /**
     * Tints the shared login button background with the first colour when disabled and the second
     * when enabled, and sets the button's clickability to match.
     */
    protected void resetButtonState(boolean isEnable) {
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg);

        // 按钮颜色
        if (!isEnable) {
            drawable.setColor(0xFFF2989B);

        } else {
            drawable.setColor(0xFFEE4147);

        }
        btConfirmChange.setBackground(drawable);
        btConfirmChange.setClickable(isEnable);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
