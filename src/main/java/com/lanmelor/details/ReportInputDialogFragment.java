/*
 * Bottom, full-width input dialog built on the platform android.app.DialogFragment, not the
 * androidx one. Pressing back dismisses it and calls BackListener.onBack, while any other
 * dismissal calls BackListener.onDismiss; the isBack flag tells the two apart. After each resume
 * the soft keyboard is toggled on a 500 ms delay, and on dismissal it is toggled again when the
 * input method manager reports inactive. setBackListener must be called before the dialog can be
 * closed, since both paths call the listener directly.
 */
package com.lanmelor.details;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevex.newsmodule.R;

public class ReportInputDialogFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    private View mBack;
    private TextView mSend;
    private EditText mEditText;
    private boolean isBack;
    private TextView mInputNumb;
    private BackListener backListener;

    public interface BackListener {
        void onBack();

        void onDismiss();
    }

    public void setBackListener(BackListener listener) {
        this.backListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == mBack) {
            // Set before dismiss so that the onDismiss override sees it and skips
            // listener.onDismiss; onBack is then reported instead.
            isBack = true;
            dismiss();
            backListener.onBack();
        } else if (v == mSend) {

        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput is called only when the input method manager reports it is not active.
        if (!imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (!isBack) {
            backListener.onDismiss();
        }
    }

    public static ReportInputDialogFragment newInstance(int mainColor) {
        ReportInputDialogFragment dialogFragment = new ReportInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mainColor", mainColor);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume so a later dismissal that is not through the back view reports
        // onDismiss.
        isBack = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed runnable can outlive the fragment's attachment, so it returns early
                // when there is no activity.
                if (getActivity() == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The argument is set by newInstance and used only to colour the send label.
        int mainColor = getArguments().getInt("mainColor");
        view = inflater.inflate(R.layout.report_input_layout, container, false);
        mEditText = view.findViewById(R.id.reportInputBox);
        mBack = view.findViewById(R.id.reportBack);
        mSend = view.findViewById(R.id.reportSend);
        mInputNumb=view.findViewById(R.id.inputNumb);
        mSend.setTextColor(mainColor);
        mSend.setOnClickListener(this);
        mBack.setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.report_input_layout);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        //窗口的属性的修改，宽高，以及位置等
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        //宽度撑满全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return mDialog;
    }

}
