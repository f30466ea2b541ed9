// Small replacement of library SlidingMenu (jfeinstein10) for this app: only the members the app calls.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * An activity with a SlidingMenu. Once a menu view is given with setBehindContentView, the menu
 * is attached to the window after onCreate.
 */
public class SlidingFragmentActivity extends AppCompatActivity {
    private SlidingMenu mSlidingMenu;
    private boolean mHasBehind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingMenu = new SlidingMenu(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Without a menu view the real helper throws IllegalStateException here; this stub just
        // leaves the menu unattached.
        if (mHasBehind && mSlidingMenu.getParent() == null) {
            mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        }
    }

    public void setBehindContentView(int layoutResID) {
        setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    public void setBehindContentView(View view) {
        mSlidingMenu.setMenu(view);
        mHasBehind = true;
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    public void toggle() {
        mSlidingMenu.toggle();
    }

    public void showContent() {
        mSlidingMenu.showContent();
    }

    public void showMenu() {
        mSlidingMenu.showMenu();
    }

    public void showSecondaryMenu() {
        mSlidingMenu.showSecondaryMenu();
    }
}
