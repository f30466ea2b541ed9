/*
 * Declares one callback that receives a single URL string.
 */
package com.ixnevex.cloud.ijkplayersdk.video.inter;

public interface AdvancedImageViewListener {

    public void AdvancedImageViewonClick(String url);
}
