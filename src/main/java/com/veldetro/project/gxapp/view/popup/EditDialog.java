/*
 * An input Dialog with a title, an optional EditText, sure and cancel buttons, a close icon and an
 * extra view named view. Setters show or hide these parts, and setClickListener sends the button
 * taps to an OnDialogClick along with the current text. The sure button calls
 * OnNegativeButtonOnClick and the cancel button calls OnPositiveButtonOnClick. Neither button
 * dismisses the dialog; only the close icon does. show asks for the soft keyboard only while the
 * text field is visible.
 */
package com.veldetro.project.gxapp.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldetro.project.guangxi_new_module.R;

public class EditDialog extends Dialog {
    private Button btn_sure;
    private Button btn_cancle;
    private OnDialogClick onListener;
    private EditText edit;
    private ImageView imag;
    private TextView title;
    private TextView view;
    public EditDialog(Context context) {
        super(context, R.style.MyProgressDialog);
        setContentView(R.layout.dialog_edit);

        title=findViewById(R.id.tv_title);
        edit=findViewById(R.id.edit);
        btn_sure=findViewById(R.id.sure);
        btn_cancle=findViewById(R.id.cancle);
        imag=findViewById(R.id.miss);
        view=findViewById(R.id.view);

        imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Sets the sure button's pressed state so its pressed drawable shows from the start;
        // setOkBtnPress does the same later.
        btn_sure.setPressed(true);
    }
    public void setEditTextVisibility(boolean show){
        if(show==true){
            edit.setVisibility(View.VISIBLE);
        }
        else {
            edit.setVisibility(View.GONE);
        }
    }

    public void setOkBtnPress(){
        btn_sure.setPressed(true);
    }

    public void setViewVisibility(boolean show){
        if(show==true){
            view.setVisibility(View.VISIBLE);
        }
        else {
            view.setVisibility(View.GONE);
        }
    }

    public void setImgVisibility(boolean show){
        if(show==true){
            imag.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE keeps the icon's space in the layout, unlike the GONE used by the other
            // visibility setters.
            imag.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitle(String text){
        title.setText(text);
    }
    /**
     * Each call adds one more watcher, so calling it twice keeps two limits active. Example with
     * length 5: the text is "abcde" and "f" is typed at the end. temp has length 6 and the cursor
     * is at 6, so delete(5, 6) removes the "f".
     */
    public void setEditLength(final int length){

        edit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = edit.getSelectionStart();
                selectionEnd = edit.getSelectionEnd();
                // temp is the text just reported by onTextChanged, so this checks the new length.
                if (temp.length() > length) {
                    // With the cursor after position 0, the character before the cursor is
                    // removed. Otherwise everything past the limit is cut off.
                    if (selectionStart > 0) {
                        s.delete(selectionStart - 1, selectionEnd);
                    } else {
                        s.delete(length, s.length());
                    }
                    // setText runs this watcher again on the shorter text, so a result still
                    // longer than the limit is trimmed again. The cursor is then moved to the end.
                    edit.setText(s);
                    edit.setSelection(edit.getText().length());
                }
            }
        });
    }
    public void setContent(String text){
        edit.setText(text);
        //定位光标到文本最后的位置
        Editable editable = edit.getText();
        Selection.setSelection(editable, editable.length());
    }
    public void setHint(String hint){
        edit.setHint(hint);
    }
    /**
     * id1 is the drawable for the sure button and id2 for the cancel button.
     */
    public void setButtonBackgroud(int id1,int id2){
        btn_sure.setBackgroundResource(id1);
        btn_cancle.setBackgroundResource(id2);
    }

    /**
     * figure labels the sure button and cancle labels the cancel button. Only the sure handler
     * here ignores an empty field.
     */
    public void setClickListener(String figure, String cancle, final OnDialogClick onListener){
        this.onListener=onListener;
        btn_sure.setText(figure);
        btn_cancle.setText(cancle);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty field the tap does nothing, and the listener never sees "".
                if (TextUtils.isEmpty(edit.getText().toString())){
                    return;
                }
                onListener.OnNegativeButtonOnClick(v,edit.getText().toString());
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListener.OnPositiveButtonOnClick(v,edit.getText().toString());
            }
        });
    }

    public String getContent(){
        return edit.getText().toString();
    }
    /**
     * Leaves the button labels unchanged and has no empty-text check, so the listener can get ""
     * from either button.
     */
    public void setClickListener(OnDialogClick Listener){
        this.onListener=Listener;
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListener.OnNegativeButtonOnClick(v,edit.getText().toString());
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListener.OnPositiveButtonOnClick(v,edit.getText().toString());
            }
        });
    }
    public interface OnDialogClick{
        void OnNegativeButtonOnClick(View v, String info);
        void OnPositiveButtonOnClick(View v,String info);
    }


    @Override
    public void show() {
        super.show();
        // A dialog whose field was hidden with setEditTextVisibility(false) opens without asking
        // for the keyboard.
        if(edit.getVisibility() == View.VISIBLE) {
            // 软键盘设置
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit, 0);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
