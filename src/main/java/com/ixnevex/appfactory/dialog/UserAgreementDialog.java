/*
 * A dialog that shows user-agreement HTML in a WebView and records the time when the user confirms
 * it. The content can be supplied before or after the dialog is created. It is stored in data, and
 * it is also loaded at once if the WebView already exists.
 */
package com.ixnevex.appfactory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.UserAgreementUtils;

/**
 * 用户协议弹窗
 */
public class UserAgreementDialog extends Dialog {

    private TextView  tvIKnow;

    private String data;

    private WebView webBrowser;

    public UserAgreementDialog(Context context) {
        this(context, R.style.red_envelope_theme_dialog);
    }

    public UserAgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UserAgreementDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);

        initView();
    }

    private void initView() {
        tvIKnow = findViewById(R.id.tv_i_known);
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agree time is saved through the owner activity's application, so this path
                // depends on the dialog having an owner activity.
                dismiss();

                UserAgreementUtils.getInstance(getOwnerActivity().getApplication()).saveAgreeTime(System.currentTimeMillis());
            }
        });

        webBrowser = findViewById(R.id.wb_user_agreement_content);
        // Loads content that was set before onCreate, when webBrowser was still null.
        if (!TextUtils.isEmpty(data)) {
            webBrowser.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "UTF-8", null);
        }
    }

    public void setContentData(String data) {
        // Before onCreate the WebView does not exist yet, so the content is only stored and
        // initView loads it later.
        if (webBrowser != null) {
            webBrowser.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "UTF-8", null);
        }
        this.data = data;
    }
}
