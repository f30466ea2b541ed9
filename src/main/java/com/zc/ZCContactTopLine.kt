package com.zc

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider row between the departments and the people; nothing to bind.
 */
class ZCContactTopLine(itemView: View) : RecyclerView.ViewHolder(itemView)
