/*
 * Plain view holder with no bound fields that only wraps the supplied row view.
 */
package com.zc

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CCTopLevel(itemView: View) : RecyclerView.ViewHolder(itemView)
