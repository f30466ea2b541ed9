/*
 * Collects a live license code from the user and submits it. On creation it sets the title from
 * the "title" extra or a default, and requests the user's real-name check record with code 5,
 * whose userId the submit needs. The confirm button checks the trimmed text and sends it as a
 * one-item RealImage list with code 1. That reply shows a toast, posts a RealNameEventBus event
 * and closes the screen. A text watcher shows the clear icon only while the field has text.
 */
package com.veldetro.project.gxapp.view.activity.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.api.HttpCent;
import com.veldetro.project.gxapp.model.api.myinterface.DataCallBack;
import com.veldetro.project.gxapp.model.beans.RealImage;
import com.veldetro.project.gxapp.model.beans.RealNameCheckBean;
import com.veldetro.project.gxapp.model.event.RealNameEventBus;
import com.veldetro.project.gxapp.model.utils.FAST;
import com.veldetro.project.gxapp.model.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LicenseActivity extends BaseBackActivity implements View.OnClickListener, DataCallBack {
    EditText evLicense;
    ImageView ivDel;
    TextView tv_confirm;
    /**
     * Set in initView; this activity is the callback for both requests.
     */
    public HttpCent httpCent;
    /**
     * Null until the code-5 reply arrives; onClick reads its userId.
     */
    RealNameCheckBean realNameCheckBean;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_license;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }


    public void initView() {
        httpCent = HttpCent.getInstance(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("直播执照");
        }
        evLicense = (EditText) findViewById(R.id.ev_license);
        ivDel = (ImageView) findViewById(R.id.iv_del);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        ivDel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(LicenseActivity.this).getMainColor();
        tv_confirm.setBackgroundColor(mainColor);
        // Requested as soon as the views are set up, and the reply is kept as realNameCheckBean
        // for the submit.
        httpCent.checkName(this, 5);
        evLicense.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field has text, so it hides again after
                // a tap on it empties the field.
                if (s.length() > 0)
                    ivDel.setVisibility(View.VISIBLE);
                else
                    ivDel.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_del) {
            evLicense.setText("");
        } else if (v.getId() == R.id.tv_confirm) {
            // Checks run in order, first for empty trimmed text and then for special characters
            // through MyUtils.compileExChar; each shows its own toast and sends nothing.
            if (MyUtils.isNullOrEmpty(getEditString(evLicense))) {
                mToast("请输入直播执照编码");
            } else if (MyUtils.compileExChar(this, getEditString(evLicense))) {
                mToast("不允许输入特殊字符");
            } else {
                List<RealImage> list = new ArrayList<>();
                // The code is sent under the key liveLicenseCode with a display label, as the only
                // item in the list.
                list.add(new RealImage("liveLicenseCode", getEditString(evLicense), "直播执照编码"));
                httpCent.liveLicenseCommit(list, realNameCheckBean.getUserId(), this, 1);
            }
        }
    }

    @Override
    public void dataBack(Object json, int requestCode) {
        switch (requestCode) {
            case 1:
                mToast("已提交");
                // Posts an empty RealNameEventBus event on the default bus before the screen
                // finishes.
                EventBus.getDefault().post(new RealNameEventBus());
                finish();
                break;
            case 5:
                realNameCheckBean = FAST.parseObject((String) json, RealNameCheckBean.class);
                break;
        }
    }

    public void mToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MyUtils.mToast(this, msg);
    }

    /**
     * Trims the text, and both checks and the submitted value use it, so leading or trailing
     * spaces are never sent.
     */
    public String getEditString(EditText et) {
        return et.getText().toString().trim();
    }

    /**
     * Errors are ignored here, so a failed request leaves the screen as it is with no message.
     */
    @Override
    public void errorBack(String error, int requestCode) {

    }

    @Override
    public void finishBack() {

    }

    @Override
    public void solve(String json) {

    }
}
