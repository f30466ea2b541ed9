/*
 * Read-only view of a share entry: a title and an image id.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

public interface ShareItem {

    String getTitle();

    int getImgId();

}
