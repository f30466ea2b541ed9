/*
 * Wraps the extra image-text style view and adds no behaviour beyond BaseExtraStyleViewHolder.
 */
package com.ixnevex.newsmodule.adaptor.imgtxt;

import android.view.View;

import com.ixnevex.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;

public class ImageTextNewsExtraStyleHolder extends BaseExtraStyleViewHolder {

	public ImageTextNewsExtraStyleHolder(View itemView) {
		super(itemView);
	}

}
