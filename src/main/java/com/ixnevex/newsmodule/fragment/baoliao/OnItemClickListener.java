/*
 * Callback receiving the list position of a clicked image item.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

/**
 * 图片点击
 */

public interface OnItemClickListener {
    void onClick(int position);
}
