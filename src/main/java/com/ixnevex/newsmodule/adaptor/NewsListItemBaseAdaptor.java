/*
 * An abstract adapter base for Parcelable items that adds a public catalogItem field. Its
 * constructors only forward to BaseAdaptor.
 */
package com.ixnevex.newsmodule.adaptor;

import android.content.Context;
import android.os.Parcelable;

import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.news.CatalogItem;

public abstract  class NewsListItemBaseAdaptor<E extends Parcelable> extends BaseAdaptor<E> {

    public CatalogItem catalogItem;





    public NewsListItemBaseAdaptor() {
    }

    public NewsListItemBaseAdaptor(Context context) {
        super(context);
    }
}
