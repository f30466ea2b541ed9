/*
 * Holds a plain-text row's single TextView, looked up once at creation so each bind can set it
 * directly.
 */
package com.pelrelia.asr

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.newsmodule.R

class PureTxtHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var sayWord: TextView = itemView.findViewById(R.id.sayWord)
}
