/*
 * Wraps the extra-style area of a link news row, adding nothing beyond its own type to
 * BaseExtraStyleViewHolder.
 */
package com.ixnevex.newsmodule.adaptor.link;

import android.view.View;

import com.ixnevex.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;

public class LinkNewsExtraStyleHolder extends BaseExtraStyleViewHolder {

    public LinkNewsExtraStyleHolder(View rootView) {
        super(rootView);
    }

}
