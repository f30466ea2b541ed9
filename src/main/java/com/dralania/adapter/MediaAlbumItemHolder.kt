/*
 * Holds the views of one album grid cell, the thumbnail and two video markers, each looked up once
 * when the holder is built.
 */
package com.dralania.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.newsmodule.R

class MediaAlbumItemHolder  (itemView: View) : RecyclerView.ViewHolder(itemView) {
    var image: ImageView = itemView.findViewById(R.id.image)
    var videoIcon: View = itemView.findViewById(R.id.videoIcon)
    var videoIconlb: View = itemView.findViewById(R.id.videoIconlb)
}
