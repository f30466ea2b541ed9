/*
 * Row holder for list entries with media: the base class binds the shared fields, then a
 * PoliticsMediaTypeHolder on the same row view binds the media, but only for items that implement
 * IPoliticsMedia.
 */
package com.dralania.holder.list

import android.view.View
import com.dralania.model.IPoliticsListItem
import com.dralania.model.IPoliticsMedia

/**
 * 问政列表项 带媒体类型的
 */
class PoliticsListRichMediaHolder(itemView: View, fromUserCenter: Boolean) : PoliticsListItemHolderBase(itemView, fromUserCenter) {
    var richMediaHolder: PoliticsMediaTypeHolder

    init {
        richMediaHolder = PoliticsMediaTypeHolder(itemView)
        richMediaHolder = PoliticsMediaTypeHolder(itemView)
    }

    override fun updateData(data: IPoliticsListItem) {
        super.updateData(data)
        if(data is IPoliticsMedia) {
            richMediaHolder.updateData(data)
        }
    }
}
