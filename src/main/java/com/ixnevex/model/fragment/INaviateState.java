/*
 * Callbacks a navigation fragment receives when its tab is selected or deselected.
 */
package com.ixnevex.model.fragment;

/**
 * 栏位切换时
 * 可以在fragment接口里面做些自己想做的事情
 */
public interface INaviateState {
    void choosed();
    void unChosoed();
}
