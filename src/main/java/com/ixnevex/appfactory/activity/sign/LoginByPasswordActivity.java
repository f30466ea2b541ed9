/*
 * Signs in with a phone number and password on top of BaseLoginActivity. Input counts as valid
 * when Utility.isMobileNO accepts the number and the password has at least six characters. Both
 * are then RSA-encrypted with the key from resources and passed to loginController with the shared
 * loginCallBack. Failures are counted per phone number through the onLoginFailed and
 * onLoginSuccess hooks. After three failures the next attempt goes through AuthenticationActivity,
 * which must report check_authentication as true before login runs. The top-right text and the
 * more text both switch to SMS login and close this screen.
 */
package com.ixnevex.appfactory.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.dialog.EncounterProblemsBottomSheetDialog;
import com.ixnevex.assembly.util.Utility;
import com.utils.RSAUtils;

public class LoginByPasswordActivity extends BaseLoginActivity {

    private EditText etPhoneNum;
    private EditText etPassword;
    private final int PASSWORD_MIN_LENGTH = 6;

    /**
     * Reset to 0 when the number changes or a login succeeds; at three or more, the next click
     * goes to AuthenticationActivity instead of logging in.
     */
    private int passwordErrorCount = 0; // 密码输入错误次数

    private TextView tvEncounterProblems;

    /**
     * Starts null, so the first valid click always counts as a number change and zeroes the error
     * count.
     */
    String lastPhoneNumber;

    /**
     * Set true before each direct login and false only when AuthenticationActivity reports a pass.
     */
    boolean shouldCheck = true;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login_by_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        topRightText.setText(getResources().getString(R.string.login_by_sms));
        topRightText.setVisibility(View.VISIBLE);
        topRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginByPasswordActivity.this, LoginBySMSActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mMoreText.setVisibility(View.VISIBLE);
        mMoreText.setText(getResources().getString(R.string.login_by_sms));
        etPhoneNum = findViewById(R.id.et_login_phone_number);
        etPassword = findViewById(R.id.ed_password);
        tvEncounterProblems = findViewById(R.id.tv_encounter_problems);
        tvEncounterProblems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EncounterProblemsBottomSheetDialog dialog = new
                        EncounterProblemsBottomSheetDialog(LoginByPasswordActivity.this, R.style.bottom_sheet_fully_transparent);
                dialog.setContentView(R.layout.bottom_sheet_dialog_encounter_problems);
                dialog.show();
            }
        });
        etPhoneNum.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
    }

    @Override
    protected void onLoginButtonClick(View view) {
        if (canLogin()) {
            Log.d(TAG, "passwordErrorCount = " + passwordErrorCount + " shouldCheck: " + shouldCheck);
            // Example: three failures on one number leave the count at 3, so the fourth click
            // opens authentication; editing the number first resets it to 0 and logs in directly.
            if (!etPhoneNum.getText().toString().equals(lastPhoneNumber)) { // 手机号发生改变？
                lastPhoneNumber = etPhoneNum.getText().toString();
                passwordErrorCount = 0;
            }
            if (passwordErrorCount >= 3) { // 大于3次，启动验证流程
                Intent intent = new Intent(this, AuthenticationActivity.class);
                // The same request code 12358 is matched in onActivityResult.
                startActivityForResult(intent, 12358);
            } else {
                shouldCheck = true;
                login();
            }
        } else {
            Utility.showToast(LoginByPasswordActivity.this, getResources().getString(R.string.login_pass_error_notice));
        }
    }

    /**
     * 判断是否可以登陆
     *
     * @return true：可以进行登陆
     */
    @Override
    protected boolean canLogin() {
        return Utility.isMobileNO(etPhoneNum.getText().toString()) &&
                !TextUtils.isEmpty(etPassword.getText().toString()) &&
                etPassword.getText().toString().length() >= PASSWORD_MIN_LENGTH;
    }

    @Override
    protected void login() {
        // The login button stays unclickable and the progress dialog shows while the request is
        // under way.
        loginButton.setClickable(false);
        progressDialog.updateText(R.string.islogin_wait);
        progressDialog.show();
        String platform = getResources().getString(R.string.platform_appfactory);
        loginCallBack.setSocialLogin(false);
        loginCallBack.setPlatform(platform);
        // If either encryption throws, the stack trace is printed and no request is sent.
        try {
            String ppassword = RSAUtils.encrypt(etPassword.getText().toString(), getResources().getString(R.string.rsa_public_key)); //密码
            String puserName = RSAUtils.encrypt(etPhoneNum.getText().toString(), getResources().getString(R.string.rsa_public_key)); //用户名
            loginController.login(puserName, platform, ppassword, null, null, loginCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean loginButtonCanClick() {
        return canLogin();
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        Intent intent = new Intent(this, LoginBySMSActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onLoginFailed() {
        // Each reported failure adds one, e.g. 2 becomes 3, which sends the next click to
        // authentication.
        passwordErrorCount += 1;
    }

    @Override
    protected void onLoginSuccess() {
        passwordErrorCount = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12358) {
            // A result without data, such as leaving authentication by Back, logs nothing in. With
            // the extra true, login runs at once. The error count is not reset here, so only a
            // success clears it, and another failure keeps later clicks on the authentication
            // path.
            if (data == null) {
                shouldCheck = true;
            } else {
                shouldCheck = !data.getBooleanExtra("check_authentication", false);
                if (!shouldCheck) login();
            }
        }
    }
}
