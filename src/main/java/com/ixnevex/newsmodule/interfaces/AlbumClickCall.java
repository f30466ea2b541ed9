/*
 * Single-method callback that receives the clicked item as a Parcelable.
 */
package com.ixnevex.newsmodule.interfaces;

import android.os.Parcelable;

public interface AlbumClickCall {
	void clickItem(Parcelable item);
}
