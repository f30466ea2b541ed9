/*
 * Callback passing a url, the SmallVideoHolder to play in, and a thumbnail.
 */
package com.ixnevex.newsmodule.interfaces;

import com.ixnevex.newsmodule.adaptor.component.SmallVideoHolder;

public interface OnSmallVideoPlayListner {
	void onPlays(String url,SmallVideoHolder holder,String thumb);
}
