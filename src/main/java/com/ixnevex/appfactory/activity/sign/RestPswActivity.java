/*
 * Lets a logged-in user change the password by entering the current and new passwords.
 * afterTextChanged enables the save control only while both lengths lie within the configured
 * bounds. Tapping save calls login(), which disables save, shows a progress dialog, RSA-encrypts
 * both values and calls RestPswDate.restpsw with the stored user id and token. The inner
 * RestPswDataCallback handles the reply. On success it stores tokens and user info, sets RESULT_OK
 * and forces a fresh login through intoLogin; otherwise it shows the server's error description or
 * a default message.
 */
package com.ixnevex.appfactory.activity.sign;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.model.TextWatcherImpl;
import com.ixnevex.appfactory.utils.RestPswDate;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.EffButton;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.view.WebBrowserCookie;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.view.SimpleDialog;
import com.umeng.socialize.utils.Log;
import com.utils.RSAUtils;

import org.json.JSONObject;

public class RestPswActivity extends BaseEditUserInfoActivity implements  TextWatcher{

    protected EditText currentpsw;
    protected EditText password;
    protected EffButton submitbtn;
    /**
     * Divider views tinted with the app's main colour from the server config.
     */
    protected View   pswgap,validataegap;
    RestPswDate restPswDate;
    RestPswDataCallback restPswDataCallback;

    SimpleDialog progressDialog;
    private TextView tvSave;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_resetpsw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected void initView() {
        setTitle(R.string.resetpsw);
        // The title is set, but the title bar is hidden and the layout's own save control is used.
        mTitileBar.setVisibility(View.GONE);
        progressDialog = new SimpleDialog(this);
        restPswDataCallback = new RestPswDataCallback();
        restPswDate= new RestPswDate(restPswDataCallback);
        currentpsw= (EditText) Utility.findViewById(mRootView, R.id.currentpsw);
        password= (EditText) Utility.findViewById(mRootView, R.id.password);
        pswgap = findViewById(R.id.pswgap);
        validataegap = Utility.findViewById(mRootView, R.id.validataegap);
        // The callback and helper assigned here are the ones login() uses.
        restPswDataCallback =new RestPswDataCallback();
        restPswDate = new RestPswDate(restPswDataCallback);

        Utility.setViewBackGroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor(), pswgap, validataegap);
        password.addTextChangedListener(new TextWatcherImpl());
        //验证密码长度
        password.addTextChangedListener(this);
        currentpsw.addTextChangedListener(this);
        tvSave = (TextView) findViewById(R.id.tv_save);
        // Save starts disabled until both fields reach a valid length.
        tvSave.setEnabled(false);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        int min = getResources().getInteger(R.integer.min_password_len);
        int max = getResources().getInteger(R.integer.max_password_len);
        // Both fields must satisfy min <= length <= max. No equality check is made, since one
        // field holds the old password and the other the new one.
        if (password.getText().length() < min|| currentpsw.getText().length() < min
                || password.getText().length() > max|| currentpsw.getText().length() > max) {
            tvSave.setEnabled(false);
        } else {
            tvSave.setEnabled(true);
        }

    }

    /**
     * Receives the response for the request sent by login(); its handlers run against this
     * activity's dialog and save control.
     */
    class RestPswDataCallback implements DataInvokeCallBack<BaseMessageReciver> {


        @Override
        public void success(BaseMessageReciver reciver) {
            progressDialog.dismiss();
            Log.i("msg","=================================");

            Log.i("msg", reciver.message);
            // Re-enables the save control that login() made unclickable.
            tvSave.setClickable(true);
            JSONObject data = reciver.orginData.optJSONObject("data");

            // The state flag is overwritten so that it reflects only whether a "data" object came
            // back.
            reciver.state = data != null;

            if (reciver.state) {
                // Tokens and profile are read from data and its "description" object and saved
                // before the forced logout.
                JSONObject item = data.optJSONObject("description");
                UserInfo.putRongYunToken(data, item); // 融云token
                UserInfo.putYouZanToken(data, item); // 有赞商城
                UserInfo.saveUserInfo(item, RestPswActivity.this);

                Utility.showToast(RestPswActivity.this, R.string.modify_success);
                // RESULT_OK is set before finishing so the calling screen receives it.
                setResult(RESULT_OK);
                RestPswActivity.this.finish();
                intoLogin();
            } else {
                JSONObject errJson = reciver.orginData.optJSONObject("error");
                String errDes = getString(R.string.modify_faield);
                if (errJson != null) {
                    // Falls back to the default failure text when there is no error object or it
                    // has no description.
                    errDes = errJson.optString("description", errDes);
                }
                Utility.showToast(RestPswActivity.this, errDes);
            }
        }


        @Override
        public void fault(Object reason) {
            tvSave.setClickable(true);
            progressDialog.dismiss();
            Utility.showToast(RestPswActivity.this, R.string.modify_faield);
        }
    }
    /**
     * 提交修改密码
     */
    protected void login() {
        // Blocks repeat submissions until the callback's success or fault restores clickability.
        tvSave.setClickable(false);
        progressDialog.updateText(R.string.resetpsw);
        progressDialog.show();

        UserInfo userInfo = UserInfo.getUserInfo(this);
        Log.i("msg","sdasdsadsa =++     " + userInfo.getUserid());
        String oldpwd = currentpsw.getText().toString();
        String newpwd = password.getText().toString();

        try {
            oldpwd = RSAUtils.encrypt(oldpwd, getResources().getString(R.string.rsa_public_key));
            newpwd = RSAUtils.encrypt(newpwd, getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The new password is sent twice, filling both the new-password and the confirmation
        // arguments.
        restPswDate.restpsw(userInfo.getUserid(),"put",oldpwd,userInfo.getToken(),newpwd,newpwd,this);

    }

    /**
     * 重新登录
     */
    protected void intoLogin() {
        // Clears the stored login and the web cookies, then opens the login screen so the user
        // signs in with the new password.
        UserInfo.loginOut(this);
        WebBrowserCookie.clearCookie(this);
        ToastUtil.show(this, R.string.update_userinfo_relogin);
        LoginUtils.invokeLogin(this);
        finish();
    }
}
