/*
 * Read-only view of an ad video entry: title, duration, ad flag.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

public interface AdMediaVideoItem {
    String getTitle();

    int getDuration();

    boolean getisAd();
}
