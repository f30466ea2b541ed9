package com.ixnevex.newsmodule.view;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.ixnevex.model.news.ArticleItem;

/**
 * A see-through screen that opens the comment input (CommentPopupWindow) for the article in the
 * "data" extra and closes itself once the input is closed or the comment is sent.
 */
public class CommentInputPopWin extends FragmentActivity {
    CommentPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout root = new FrameLayout(this);
        setContentView(root);
        popupWindow = new CommentPopupWindow(this);
        popupWindow.articleItem = (ArticleItem) getIntent().getParcelableExtra("data");
        popupWindow.commentListener = new CommentPopupWindow.SubmitCommentListener() {
            @Override
            public void success() {
                popupWindow.dismiss();
            }

            @Override
            public void failed() {
            }
        };
        popupWindow.cancelComment.setOnClickListener(v -> popupWindow.dismiss());
        // The popup needs the window attached, so it opens once the screen is laid out; show()
        // dismisses first, so the closing listener is set after it.
        root.post(() -> {
            if (isFinishing()) {
                return;
            }
            popupWindow.show(root);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });
        });
    }

    @Override
    protected void onDestroy() {
        popupWindow.setOnDismissListener(null);
        popupWindow.destory();
        super.onDestroy();
    }
}
