/*
 * Update prompt that sets update_layout_4jinan and always builds its message from the
 * webhad_download_inwifi string plus the title. The constructor stores the name and title, and
 * onCreate binds four text views and applies those texts there. The two buttons only notify an
 * OnUpdateClickListener if one is set and never dismiss the dialog.
 */
package com.ixnevex.assembly.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.assembly.interfaces.OnUpdateClickListener;
import com.ixnevex.assemblyl.R;

public class UpdateDialog4JiNan extends Dialog {

    public UpdateDialog4JiNan(Context context, String name, String title) {
        super(context, R.style.ProgressDialogStyle);
        this.name = name;
        this.title = title;
    }

    /**
     * Private, so only code in this class can pick another theme; name and title then stay null
     * and would appear as the text null.
     */
    private UpdateDialog4JiNan(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 描述信息
     */
    private TextView updateDetails;

    /**
     * 立即更新
     */
    private TextView makesure;

    /**
     * 稍后更新
     */
    private TextView cancel;
    /**
     * Read on each click, so setting it after the dialog is shown still takes effect.
     */
    OnUpdateClickListener mOnUpdateClickListener;

    /**
     * 版本号
     */
    private TextView versionNum;

    public void setOnUpdateClickListener(OnUpdateClickListener listener) {
        this.mOnUpdateClickListener = listener;
    }


    String name;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_layout_4jinan);
        // These ids are looked up in update_layout_4jinan, so all four must exist there or the
        // calls below throw a NullPointerException.
        versionNum = (TextView) findViewById(R.id.t2);
        updateDetails = (TextView) findViewById(R.id.t3);
        cancel = (TextView) findViewById(R.id.tx_cancel);
        makesure = (TextView) findViewById(R.id.tx_makesure);
        versionNum.setText(getContext().getResources().getString(R.string.find_newverson) + name);
        String message = getContext().getResources().getString(
                R.string.webhad_download_inwifi)
                + title;
        // No scrolling movement method is set on the details view, so long text depends on the
        // layout's own sizing.
        updateDetails.setText(message);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mOnUpdateClickListener) {
                    mOnUpdateClickListener.onCancel();
                }

            }
        });
        makesure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mOnUpdateClickListener) {
                    mOnUpdateClickListener.onMakeSure();
                }

            }
        });
    }

    public void setVerDetails(String title, String detailsTitle) {

    }
}
