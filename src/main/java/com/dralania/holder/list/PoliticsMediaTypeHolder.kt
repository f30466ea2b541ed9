package com.dralania.holder.list

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralania.adapter.PoliticsMediaAlbumAdapter
import com.dralania.model.IPoliticsMedia
import com.ixnevex.newsmodule.R

/**
 * The picture and video grid of a question or a reply, bound into the row's picGrid: a single
 * item takes the whole width, more items go three to a row.
 */
class PoliticsMediaTypeHolder @JvmOverloads constructor(itemView: View, fromReply: Boolean = false) {
    val picGrid: RecyclerView = itemView.findViewById(R.id.picGrid)
    val adapter = PoliticsMediaAlbumAdapter(itemView.context, fromReply)
    /**
     * Starts at three spans; updateData drops to one span for a single item.
     */
    private val layoutManager = GridLayoutManager(itemView.context, 3)

    init {
        picGrid.layoutManager = layoutManager
        picGrid.adapter = adapter
        // The grid sits inside a clickable row and must not take its focus.
        picGrid.isFocusable = false
        picGrid.isFocusableInTouchMode = false
    }

    fun updateData(data: IPoliticsMedia) {
        // A null album counts as empty, which leaves the grid with no items.
        val media = data.albumUrls ?: emptyList()
        // Example: 1 item takes the full width; 4 items fill rows of 3 and 1, and 0 items keep 3
        // spans with nothing shown.
        layoutManager.spanCount = if (media.size == 1) 1 else 3
        adapter.setData(media)
    }
}
