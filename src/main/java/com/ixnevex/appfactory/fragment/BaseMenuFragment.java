/*
 * Base for side-menu fragments: keeps a left/right flag and closes a side menu by sending a local
 * broadcast. The broadcast action is "CloseLeftMenu" or "CloseRightMenu", and whichever component
 * registers a receiver for it does the closing.
 */
package com.ixnevex.appfactory.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrelia.nav2.fragment.HqySBFragment;

@SuppressLint("ClickableViewAccessibility")
public abstract class BaseMenuFragment extends HqySBFragment {

    /**
     * False by default, so a fragment counts as a right menu until setLeftMenu(true) is called.
     */
    protected boolean isLeftMenu = false;

    public boolean isLeftMenu() {
        return isLeftMenu;
    }

    public void setLeftMenu(boolean leftMenu) {
        isLeftMenu = leftMenu;
    }


    /**
     * 关闭左侧菜单
     */
    protected void closeLeftMenu() {
        Intent intent = new Intent();
        intent.setAction("CloseLeftMenu");
        // The broadcast is local to this app process, and getActivity must be non-null here.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * 关闭右侧菜单
     */
    protected void closeRightMenu() {
        Intent intent = new Intent();
        intent.setAction("CloseRightMenu");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void initView() {
    }



}
