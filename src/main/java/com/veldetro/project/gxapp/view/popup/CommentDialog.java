/*
 * A bottom comment box built on BasePopupWindow that sends typed text to a CommentCallBack. The
 * constructor stores the context and callback, then init finds the views in the popup layout from
 * onCreatePopupView and attaches two listeners. Both listeners share one InputMethodManager.
 * Pressing Enter with non-empty text passes the text to the callback and hides the keyboard, but
 * the popup stays open and the text stays in the field. Tapping rl_comment hides the keyboard and
 * dismisses the popup.
 */
package com.veldetro.project.gxapp.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.veldetro.project.guangxi_new_module.R;

import razerdp.basepopup.BasePopupWindow;

public class CommentDialog extends BasePopupWindow {

    /**
     * Kept so init can reach the input method service.
     */
    private Context context;
    private CommentCallBack callBack;
    private EditText edt_comment_push;
    private RelativeLayout rl_comment;

    public CommentDialog(Context context, CommentCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        // Runs after super(context), so findViewById searches the popup view that was already
        // built.
        init();
    }

    @Override
    public View getClickToDismissView() {
        // No tap-to-dismiss view is registered, so closing is left to the rl_comment click
        // handler.
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.dialog_comment);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    private void init() {
        edt_comment_push = (EditText) findViewById(R.id.edt_comment_push);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);

        // Fetched once through the application context and captured by both listeners below.
        final InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        edt_comment_push.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the ACTION_DOWN half of an Enter press is handled, so the matching key-up
                // does not send the comment a second time.
                if (i == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    String inputStr = edt_comment_push.getText().toString();
                    if (TextUtils.isEmpty(inputStr)) {
                        // An empty field leaves the key event unconsumed, so nothing is sent.
                        return false;
                    }
                    callBack.comment(inputStr);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(edt_comment_push.getWindowToken(), 0);
                    // Consuming the event stops further handling of this Enter press.
                    return true;
                }
                return false;
            }
        });

        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏软键盘
                imm.hideSoftInputFromWindow(edt_comment_push.getWindowToken(), 0);
                CommentDialog.this.dismiss();
            }
        });
    }

    public interface CommentCallBack {
        void comment(String s);
    }
}
