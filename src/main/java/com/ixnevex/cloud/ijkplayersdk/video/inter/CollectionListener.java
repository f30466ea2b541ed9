/*
 * Declares one click callback receiving the clicked view, a position and a collection key integer.
 */
package com.ixnevex.cloud.ijkplayersdk.video.inter;

import android.view.View;

public interface CollectionListener {
    void onClick(View view, int position, int keyCollection);
}
