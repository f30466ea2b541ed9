/*
 * Callbacks for a row's follow label tap and its author avatar tap.
 */
package com.ixnevex.newsmodule.adaptor.hamap;

import com.ixnevex.newsmodule.guanzhu.PageRecords;

public interface OnAttentionListener {
    void Attention(PageRecords pageRecords);
    void AuthorHome(String authorId);
}
