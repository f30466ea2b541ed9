/*
 * Detects the soft keyboard by watching the height of the activity's content view on every global
 * layout pass. The first non-zero height becomes the baseline, and any later change in height is
 * reported to an optional listener. A height below the baseline is reported as the keyboard's
 * height. Call destroy to unregister the observer.
 */
package com.pelrelia.live.component.widget;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 键盘高度监听模块
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "ListenerHandler";
    private View mContentView;
    private KeyBoardListener mKeyBoardListen;
    /**
     * Baseline height from the first non-zero layout, used to compute the keyboard height.
     */
    private int mOriginHeight;
    /**
     * Height at the last layout, where 0 means no baseline has been recorded yet.
     */
    private int mPreHeight;
    public void setKeyBoardListener(KeyBoardListener keyBoardListen) {
        mKeyBoardListen = keyBoardListen;
    }
    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
    public KeyboardChangeListener(AppCompatActivity contextObj) {
        // With a null activity no observer is registered and mContentView stays null.
        if (null == contextObj) {
            Log.i(TAG, "contextObj is null");
            return;
        }
        mContentView = findContentView(contextObj);
        if (null != mContentView) {
            addContentTreeObserver();
        }
    }
    private View findContentView(AppCompatActivity contextObj) {
        return contextObj.findViewById(android.R.id.content);
    }
    private void addContentTreeObserver() {
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        boolean hasChange = false;
        int currHeight = mContentView.getHeight();
        // A view that has not been laid out has height 0, and skipping it keeps 0 from becoming
        // the baseline.
        if (currHeight == 0) {
            Log.i(TAG, "currHeight is 0");
            return;
        }
        if (0 == mPreHeight) {
            mPreHeight = currHeight;
            mOriginHeight = currHeight;
        } else if (mPreHeight != currHeight) {
            hasChange = true;
            mPreHeight = currHeight;
        } else {
            hasChange = false;
        }
        if (hasChange) {
            boolean isShow;
            int keyboardHeight = 0;
            // With a baseline of 1920 and a current height of 1200, this reports shown with a
            // height of 720. A later return to 1920 reports hidden with a height of 0.
            if (mOriginHeight == currHeight) {
                isShow = false;
            } else {
                isShow = true;
                keyboardHeight = mOriginHeight - currHeight;
            }
            if (null != mKeyBoardListen) {
                mKeyBoardListen.onKeyboardChange(isShow, keyboardHeight);
            }
        }
    }
    public void destroy() {
        // removeOnGlobalLayoutListener exists only from API 16, hence the version check.
        if (null != mContentView && Build.VERSION.SDK_INT >= 16) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
