/*
 * Callback that receives a single integer position via onPosition.
 */
package com.ixnevex.newsmodule.adaptor.component;

public interface PositionListener {

    void onPosition(int i);
}
