/*
 * A reusable confirm/cancel dialog shell that subclasses fill with their own layout. The
 * constructor inflates a shared container and puts the subclass layout into its content area. It
 * also tints the yes button with the module theme colour and sends yes, no and close clicks to
 * onClick. onClick dismisses the dialog and then reports cancel or confirm to the registered
 * OnDialogListener, whose own dismiss callback runs on every dismiss call.
 */
package com.pelrelia.live.component.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;
import com.pelrelia.live.component.utils.ViewUtils;

/**
 * 描述： 公用dialog
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    TextView hqyDialogYesBtn;
    TextView hqyDialogNoBtn;
    View hqyLiveDialogClose;

    /**
     * The platform dismiss runs first and the listener is told afterwards. Button clicks, which
     * also go through this method, therefore notify it too.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (onDialogListener != null) {
            onDialogListener.dismiss();
        }
    }

    OnDialogListener onDialogListener;

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.HqyLiveDialogTheme);
        setContentView(R.layout.hqy_live_dialog_container);
        ViewGroup contentView = findViewById(R.id.hqyLiveDialogContentViewContainer);
        // getContentLayoutResId is called here, inside the superclass constructor, so an
        // implementation must return its id without using its own instance fields, which are not
        // yet assigned.
        LayoutInflater.from(context).inflate(getContentLayoutResId(), contentView);
        hqyDialogYesBtn = findViewById(R.id.hqyDialogYesBtn);
        hqyDialogNoBtn = findViewById(R.id.hqyDialogNoBtn);
        hqyLiveDialogClose=findViewById(R.id.hqyLiveDialogClose);
        Drawable drawable = ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor,
                ContextCompat.getDrawable(context,R.drawable.hqy_live_dialog_yesbg));
        hqyDialogYesBtn.setBackground(drawable);
        hqyDialogYesBtn.setOnClickListener(this);
        hqyDialogNoBtn.setOnClickListener(this);
        hqyLiveDialogClose.setOnClickListener(this);
    }

    protected abstract int getContentLayoutResId();

    public void setOkayLabel(String yes){
        hqyDialogYesBtn.setText(yes);
    }
    public void setOkayLabel(@StringRes int yes){
        hqyDialogYesBtn.setText(yes);
    }
    public void setNoLabel(String no){
        hqyDialogNoBtn.setText(no);
    }
     public void setNoLabel(@StringRes int no){
        hqyDialogNoBtn.setText(no);
    }


    @Override
    public void onClick(View v) {
        if (onDialogListener != null) {
            // With no listener set, a click does nothing and the dialog stays open. Dismiss runs
            // before cancel or confirm, so the listener receives dismiss before the outcome.
            if (v == hqyDialogNoBtn || v == hqyLiveDialogClose) {
                dismiss();
                onDialogListener.cancel();
            } else if (v == hqyDialogYesBtn) {
                dismiss();
                onDialogListener.confirm();
            }
        }
    }

    public interface OnDialogListener{
        void cancel();
        void confirm();
        void dismiss();
    }

}
