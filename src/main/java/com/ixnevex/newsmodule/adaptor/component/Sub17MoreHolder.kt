/*
 * Row holder whose only cached view is the itemIcon image.
 */
package com.ixnevex.newsmodule.adaptor.component

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.newsmodule.R

class Sub17MoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var itemIcon: ImageView = itemView.findViewById(R.id.itemIcon)

}
