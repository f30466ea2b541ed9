/*
 * Base for detail components that host fragments. It keeps a FragmentManager for subclasses, and
 * the two-argument constructor gives each instance a generated view id.
 */
package com.ixnevex.newsmodule.newsdetail_component.comment;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.ixnevex.newsmodule.newsdetail_component.NewsDetailComponentContainer;

public abstract class BaseDetaiComponentView extends NewsDetailComponentContainer {

    protected NewsDetailComponentDataInvoker dataInvoker;
    protected FragmentManager fragmentManager;

    public BaseDetaiComponentView(Context context) {
        super(context);
    }

    public BaseDetaiComponentView(Context context, FragmentManager fragmentManager) {
        super(context);
        // generateViewId returns an id that does not clash with ids compiled from resources.
        setId(generateViewId());
        setFragmentManager(fragmentManager);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

}
