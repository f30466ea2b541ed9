/*
 * Callback receiving a LocalMediaWithState item to be deleted.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState;

/**
 * 图片删除
 */

public interface OnDeleteListener {
    void onDelete(LocalMediaWithState media);
}
