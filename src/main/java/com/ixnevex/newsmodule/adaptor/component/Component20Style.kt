/*
 * Holds the Banner found in the item view for a full-width component row.
 */
package com.ixnevex.newsmodule.adaptor.component

import android.view.View
import com.ixnevex.model.component.ComponentItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.adaptor.basenews.ViewHolderBase
import com.youth.banner.Banner

/**
 * 通栏
 */
class Component20Style(view: View) : ViewHolderBase(view) {

    /**
     * The cast throws during construction if R.id.banner is missing or is not a Banner.
     */
    val banner:Banner = view.findViewById(R.id.banner) as Banner   //通栏

    // 设置数据
    fun setData(componentItem: ComponentItem) {

    }
}
