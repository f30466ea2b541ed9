/*
 * Adds swipe-to-go-back to a permission-aware activity by attaching a SwipeBackLayout after the
 * parent has built the content. The swipe flags are read once in onCreate. finish disposes of the
 * layout before the activity closes. The activity asks for no required or optional permissions and
 * does nothing in the permission callbacks.
 */
package com.ixnevex.model.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.view.SwipeBackLayout;

public abstract class SwipeBackFragmentActivity extends AbstractPermissionActivity {
    protected SwipeBackLayout swipeBackLayout;
    protected boolean supportSwipe = true;
    protected boolean transparentBackground = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this,null);
        swipeBackLayout.setSupportSwipe(supportSwipe);
        swipeBackLayout.setIsTransparentBackground(transparentBackground);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        swipeBackLayout.setLayoutParams(params);
        swipeBackLayout.attachToActivity(this);
        boolean birdLanguageConfig = Utility.isBirdLanguageConfig(this);
        // TouchOutMode is 2 when Utility.isBirdLanguageConfig is true and 1 otherwise. This is the
        // same condition the base uses to pick left or right slide animations.
        swipeBackLayout.TouchOutMode = birdLanguageConfig ?  2 : 1;
    }

    /**
     * This only takes effect before onCreate sets up the layout. After that the field changes but
     * the layout keeps the value it was given.
     */
    public void setSupportSwipe(boolean supportSwipe) {
        this.supportSwipe = supportSwipe;
    }

    @Override
    public void finish() {
        // The layout is disposed of before super.finish, so it is cleaned up while the activity
        // still exists.
        swipeBackLayout.dispose();
        super.finish();
    }

    @NonNull
    @Override
    public String[] getMustPermissons() {
        // Empty arrays mean no permissions are requested.
        return new String[0];
    }

    @NonNull
    @Override
    public String[] getNormalPermissons() {
        return new String[0];
    }

    @Override
    public void allPermissionAllowed() {

    }

    @Override
    public void someOnePermissionDenied() {

    }
}
