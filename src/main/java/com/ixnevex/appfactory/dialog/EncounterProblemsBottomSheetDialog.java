/*
 * Bottom sheet with two help routes for sign-in trouble: forgot password opens
 * FindPasswordActivity, and manual appeal opens ComplainActivity. A tap on any of its three views
 * closes the sheet, after the launch if there is one.
 */
package com.ixnevex.appfactory.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.sign.ComplainActivity;
import com.ixnevex.appfactory.activity.sign.FindPasswordActivity;

public class EncounterProblemsBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {

    private TextView tvForgetPassword, tvManualAppeal, tvClose;

    public EncounterProblemsBottomSheetDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The context passed to whichever constructor was used; all three assign it. It is used to
     * start the activities.
     */
    private Context mContext;

    public EncounterProblemsBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected EncounterProblemsBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_sheet_dialog_encounter_problems);
        initView();
    }

    /**
     * The views exist only after setContentView in onCreate, so this must run after it. Each view
     * uses the dialog itself as its click listener.
     */
    private void initView() {
        tvForgetPassword = findViewById(R.id.tv_forget_password);
        tvForgetPassword.setOnClickListener(this);

        tvManualAppeal = findViewById(R.id.tv_manual_appeal);
        tvManualAppeal.setOnClickListener(this);

        tvClose = findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // tv_close has no case and simply falls through to dismiss. The intents carry no extras or
        // flags, so the target activities start in the constructor context's task.
        switch (v.getId()) {
            case R.id.tv_forget_password:
                Intent intent = new Intent(mContext, FindPasswordActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.tv_manual_appeal:
                Intent intent1 = new Intent(mContext, ComplainActivity.class);
                mContext.startActivity(intent1);
                break;
        }
        dismiss();
    }
}
