/*
 * Adds a nested RecyclerView for image grids to the shared dynamic row; the base class does the
 * binding.
 */
package com.lanmelor.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.newsmodule.R

class LanmeLor2DynamicGridImageHolder(itemView: View) : LanmeLor2DynamicBaseViewHolder(itemView) {
    var dynamicImage: RecyclerView = itemView.findViewById(R.id.dynamicImage)

}
