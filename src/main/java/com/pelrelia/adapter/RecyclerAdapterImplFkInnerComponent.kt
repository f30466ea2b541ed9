/*
 * Adapter base that turns five fixed view-type codes into subscription, carousel and tab component
 * holders. Any other code gets a blank holder. getItemViewType reads each item's itemType, and
 * onCreateViewHolder picks the layout and holder class from that code. onBindViewHolder runs the
 * superclass bind first, then chooses a setter by holder class; each setter passes the item's
 * componentModel to the holder. catalogItem is the one piece of shared state: it is copied into
 * the 16 and 17 holders on every bind, so set it before items are bound. Subclasses overriding
 * create or bind must call super.
 */
package com.pelrelia.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.model.adaptor.IRecyclerViewComponent
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.adaptor.component.Component19Style
import com.ixnevex.newsmodule.adaptor.component.ComponentSubscribe16Style
import com.ixnevex.newsmodule.adaptor.component.ComponentSubscribe17Style
import com.ixnevex.newsmodule.adaptor.component.CptSubscribeSwitchStyle
import com.ixnevex.newsmodule.adaptor.component.PreviewCarouselViewHolder

open class RecyclerAdapterImplFkInnerComponent<T : IRecyclerViewComponent>(context: Context) :
        BaseRecyclerAdapterX<T>(context) {
    companion object {
        /**
         * Holder for unknown view types; onBindViewHolder puts no data into it.
         */
        class WhiteViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }


    /**
     * Passed as is, including null, to ComponentSubscribe16Style and ComponentSubscribe17Style
     * only; the other holders never receive it.
     */
    var catalogItem: CatalogItem? = null
    @CallSuper
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        when (viewType) {

            //预约16
            999916 -> {
                val v: View = LayoutInflater.from(context).inflate(R.layout.component_subcribe16, parent, false)
                holder = ComponentSubscribe16Style(v)
            }

            //预约列表17
            999917 -> {
                val v: View = LayoutInflater.from(context).inflate(R.layout.component_subcribe17, parent, false)
                holder = ComponentSubscribe17Style(v)
            }

            //19 预约头像
            999919 -> {
                val v: View = LayoutInflater.from(context).inflate(R.layout.componenttype19, parent, false)
                holder = Component19Style(v)
            }

            //20 滚动预览
            999920 -> {
                val v: View = LayoutInflater.from(context).inflate(R.layout.componenttype20, parent, false)
                holder = PreviewCarouselViewHolder(v)
            }

            //21 预约分类tab切换
            999921 -> {
                val v: View = LayoutInflater.from(context).inflate(R.layout.cpt_sub_switch_style, parent, false)
                holder = CptSubscribeSwitchStyle(v)
            }

            else -> {
                // Any itemType outside the five codes, for example 0, lands here and shows the
                // empty-title layout instead of failing.
                val v = LayoutInflater.from(context).inflate(R.layout.aappfactory_album_groupemptytitle,
                        parent, false)
                holder = WhiteViewHolder(v)

            }
        }
        return holder
    }

    fun showSubscribe16Data(componentSubscribe16Style: ComponentSubscribe16Style, index: Int) {
        // index is the adapter position from onBindViewHolder, and each setter reads the same item
        // that produced the view type.
        val bean = getItem(index) as IRecyclerViewComponent
        val componentModel = bean.componentModel
        componentSubscribe16Style.catalogItem = catalogItem
        componentSubscribe16Style.setViewHolderData(componentModel)
    }


    fun showSubscribe17Data(componentSubscribe17Style: ComponentSubscribe17Style, index: Int) {
        val bean = getItem(index) as IRecyclerViewComponent
        val componentModel = bean.componentModel
        componentSubscribe17Style.catalogItem = catalogItem
        componentSubscribe17Style.setViewHolderData(componentModel)
    }

    fun setCPType19Data(component19Style: Component19Style, index: Int) {
        val bean = getItem(index) as IRecyclerViewComponent
        val componentModel = bean.componentModel
        // Types 19, 20 and the switch tab get only componentModel, not catalogItem.
        component19Style.setData(componentModel)
    }

    fun setSptSubSwitchData(cptSubscribeSwitchStyle: CptSubscribeSwitchStyle, index: Int) {
        val bean = getItem(index) as IRecyclerViewComponent
        val componentModel = bean.componentModel
        cptSubscribeSwitchStyle.setViewHolderData(componentModel)
    }

    fun setCPType20Data(previewCarouselViewHolder: PreviewCarouselViewHolder, index: Int) {
        val bean = getItem(index) as IRecyclerViewComponent
        val componentModel = bean.componentModel
        previewCarouselViewHolder.bindViewHolder(componentModel)
    }

    @CallSuper
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The superclass bind runs before the component data is applied.
        super.onBindViewHolder(holder, position)
        // Dispatch is by holder class, not view type; a holder not listed here, such as
        // WhiteViewHolder, gets only the superclass binding.
        if (holder is PreviewCarouselViewHolder) {//20
            setCPType20Data(holder, position)
        } else if (holder is ComponentSubscribe16Style) {//16
            showSubscribe16Data(holder, position)
        } else if (holder is ComponentSubscribe17Style) {//17
            showSubscribe17Data(holder, position)
        } else if (holder is Component19Style) {
            setCPType19Data(holder, position)
        } else if (holder is CptSubscribeSwitchStyle) {
            setSptSubSwitchData(holder, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The itemType value must equal one of the codes in onCreateViewHolder, such as 999916,
        // for its component layout to be used.
        return (this.getItem(position) as IRecyclerViewComponent).itemType
    }


}
