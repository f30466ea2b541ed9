/*
 * Common view of one ad: click, impression and source URLs, media type, display style codes, show
 * time, title and an optional image list.
 */
package com.pelrelia.admode;

import androidx.annotation.Nullable;

public interface IAdResultItem {
    int IMAGE = 1;

    int VIDEO = 2;

    int SMALL = 10000;
    int BIG = 10001;
    int THREE = 10002;

    String getClickJumpUrl();

    String getClickInvokeUrl();

    String getShowInvokeUrl();

    String getSrcUrl();

    int getAdType();

    int getShowTime();

    String getAdTitle();

    @Nullable
    String[] getImages();

}
