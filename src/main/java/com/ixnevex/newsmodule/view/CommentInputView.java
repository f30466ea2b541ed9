package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixnevex.model.interfaces.ICommentObj;
import com.ixnevex.newsmodule.model.NewsCommentItem;

import org.json.JSONObject;

/**
 * The comment bar placed in the detail layouts: show() opens the comment input
 * (CommentPopupWindow) over it for articleItem, as a reply when isReply is set; the result is
 * reported to commentListener.
 */
public class CommentInputView extends FrameLayout {

    public interface SubmitCommentListener extends CommentPopupWindow.SubmitCommentListener {
    }

    private final CommentPopupWindow popupWindow;

    public ICommentObj articleItem;

    public SubmitCommentListener commentListener;

    public View cancelComment;

    public boolean isReply = false;

    public int type = 1;

    public CommentInputView(Context context) {
        this(context, null);
    }

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        popupWindow = new CommentPopupWindow(context);
        cancelComment = popupWindow.cancelComment;
    }

    public void setReplyData(NewsCommentItem newsCommentItem) {
        popupWindow.setReplyData(newsCommentItem);
    }

    public void setReplyJsData(JSONObject jsObject) {
        popupWindow.setReplyJsData(jsObject);
    }

    public void show() {
        popupWindow.articleItem = articleItem;
        popupWindow.commentListener = commentListener;
        popupWindow.isReply = isReply;
        popupWindow.type = type;
        popupWindow.show(this);
    }

    public void hide() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void destory() {
        hide();
        popupWindow.destory();
    }
}
