/*
 * Lets a signed-in user submit an invitation code, then moves on whatever the outcome. The token
 * and user id come from the launching intent, and the confirm button sends them with the typed
 * code through InvitationCodeDataInvoker, which reports back to success or fault on this activity.
 * Success, fault and the skip button all run setNextPage and then finish. setNextPage asks the
 * server about the subscription panel when the configured tenant matches one resource. Otherwise
 * it opens the follow page when the global interest-label flag is set, and each route is skipped
 * for logged-out users or when a per-user stored flag is already true.
 */
package com.ixnevex.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.InvitationCodeDataInvoker;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.login.SubUserDataInvokeCallBack;
import com.ixnevex.model.login.SubUserInvoker;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class InvitationCodeActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReciver>, TextWatcher {

    private Button btJump, btSure;// 邀请码跳过按钮，确定按钮
    private EditText edVerificationCode;// 邀请码输入框
    /**
     * Filled from intent extras in initView; an absent extra leaves the field null, and token and
     * userid are then sent as they are.
     */
    private String token, userid, platform;

    /**
     * Created at the end of initView with this activity as its callback; the confirm button uses
     * it only after that, since clicks arrive after onCreate returns.
     */
    InvitationCodeDataInvoker invitationCodeDataInvoker;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    /**
     * Re-derives the button tint and clickability from the field each time the screen comes back,
     * since text may have been restored or left from before.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String text = edVerificationCode.getText().toString();
        boolean state = !TextUtils.isEmpty(text);
        resetLoginButtonState(state);
    }

    private void initView() {
        // A failure reading the extras is only logged; the view setup below still runs.
        try {
            Intent intent = getIntent();
            token = intent.getStringExtra("token");
            userid = intent.getStringExtra("userid");
            platform = intent.getStringExtra("platform");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "get intent params error");
        }
        edVerificationCode = findViewById(R.id.ed_fill_in_verification_code);
        edVerificationCode.addTextChangedListener(this);
        btSure = findViewById(R.id.bt_login);
        // Starts disabled; afterTextChanged and onResume switch it on once the field holds at
        // least one character.
        resetLoginButtonState(false);
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击触发发送邀请码接口
                String verificationCode = edVerificationCode.getText().toString();
                // An empty field gets a toast and sends nothing; a non-empty one is sent verbatim,
                // with no trimming or length check.
                if (!TextUtils.isEmpty(verificationCode)) {
                    invitationCodeDataInvoker.invitationCode(token, userid, verificationCode);
                } else {
                    ToastUtil.show(InvitationCodeActivity.this, R.string.invitation_code_is_not_null);
                }
            }
        });
        btJump = findViewById(R.id.bt_jump);
        btJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping takes the same exit as a finished submission.
                setNextPage();
                finish();
            }
        });
        invitationCodeDataInvoker = new InvitationCodeDataInvoker(this);
    }

    /**
     * The response body is not inspected: success and fault both continue to the next page and
     * close this one.
     */
    @Override
    public void success(BaseMessageReciver reciver) {
        setNextPage();
        finish();
    }

    @Override
    public void fault(Object o) {
        setNextPage();
        finish();
    }

    /**
     * Tints the login_button_bg shape and sets it as the confirm button's background, so the
     * resource must be a GradientDrawable or the cast fails. The lighter fill marks the disabled
     * state and the stronger red the enabled one, and clickability follows the same flag.
     */
    protected void resetLoginButtonState(boolean state) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.login_button_bg);
        GradientDrawable bgShape = (GradientDrawable) drawable;
        if (!state) {
            bgShape.setColor(0xfff2989b);// 不可点击状态
        } else {
            bgShape.setColor(0xffee4147);// 可点击状态
        }
        btSure.setBackground(drawable);
        btSure.setClickable(state);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than s, so any edit that leaves it empty greys the button again,
        // e.g. deleting the last character.
        String userName = edVerificationCode.getText().toString();
        boolean state = !TextUtils.isEmpty(userName);
        resetLoginButtonState(state);
    }

    private void setNextPage() {
        String tenantid = getResources().getString(R.string.tenantid);
        // The tenant check wins: for the matching tenant the follow page is never considered. When
        // neither branch applies nothing is opened and the caller just finishes.
        if (tenantid.equals(getResources().getString(R.string.tenant_benxi))) {
            setSubPanelActivity();
        } else if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels) {
            setFollowActivity();
        }
    }

    /**
     * Runs only for a logged-in user whose stored SUB_<userid> flag is still false. It then asks
     * the server for page 1 with the user's id and token, and a SubUserDataInvokeCallBack bound to
     * this activity handles the reply.
     */
    public void setSubPanelActivity() {
        if (UserInfo.isLogin(InvitationCodeActivity.this)) {
            UserInfo userInfo = UserInfo.getUserInfo(InvitationCodeActivity.this);
            ConfiguRation configuration = new ConfiguRation(InvitationCodeActivity.this);
            // 本地没有显示过就调用服务器判定
            if (!configuration.getShardBoolean("SUB_" + userInfo.getUserid(), false)) {
                SubUserDataInvokeCallBack subUserDataInvokeCallBack = new SubUserDataInvokeCallBack(InvitationCodeActivity.this);
                SubUserInvoker subUserInvoker = new SubUserInvoker(subUserDataInvokeCallBack);
                subUserInvoker.getSubFindPage(userInfo.getUserid(), userInfo.getToken(), 1, null);
            }
        }
    }

    /**
     * Starts the follow page by class name from the application context, hence the new-task flag.
     * It is skipped when the user is logged out or when FOLLOW_<userid> is already stored as true.
     */
    public void setFollowActivity() {
        if (UserInfo.isLogin(InvitationCodeActivity.this)) {
            UserInfo userInfo = UserInfo.getUserInfo(InvitationCodeActivity.this);
            ConfiguRation configuration = new ConfiguRation(InvitationCodeActivity.this);
            // 本地没有显示过就打开关注页
            if (!configuration.getShardBoolean("FOLLOW_" + userInfo.getUserid(), false)) {
                Intent intent = new Intent();
                intent.setClassName(getApplicationContext(), "com.ixnevex.newsmodule.activity.FollowActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        }
    }
}
