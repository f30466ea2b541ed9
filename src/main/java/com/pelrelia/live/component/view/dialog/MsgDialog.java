/*
 * Shows one message inside the BaseDialog shell, using its own layout and routing the title
 * setters to that message text view.
 */
package com.pelrelia.live.component.view.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.pelrelia.live.component.R;

/**
 * 描述：MsgDialog
 */

public class MsgDialog extends BaseDialog {
    TextView hqyDialogMsgTxt;
    public MsgDialog(@NonNull Context context) {
        super(context);
        hqyDialogMsgTxt= findViewById(R.id.hqyDialogMsgTxt);
    }

    public void setTitle(String title){
        hqyDialogMsgTxt.setText(title);
    }

    /**
     * Overrides the dialog's window-title setter so that a resource title is written into the
     * message view.
     */
    @Override
    public void setTitle(@StringRes int title){
        hqyDialogMsgTxt.setText(title);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.hqylive_msgdialog;
    }
}
