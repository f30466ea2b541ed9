/*
 * Shows the voice assistant conversation as a list of HelperDataItem rows in two layouts.
 * getItemViewType returns 1 for TxtItem and the base class type otherwise. onCreateViewHolder
 * inflates the spoken-text layout for 1 and the card layout for anything else. onBindViewHolder
 * then fills whichever holder it gets.
 */
package com.pelrelia.asr

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrelia.asr.model.HelperDataItem
import com.pelrelia.asr.model.HelperType
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class VoiceItemAdapter(context: Context) : BaseRecyclerAdapterX<HelperDataItem>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // view type 1 is a plain text item, everything else is a card
        return if (viewType == 1) {
            PureTxtHolder(inflate(R.layout.asr_say_words, parent))
        } else {
            CardItemHolder(inflate(R.layout.asr_voice_card_item, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is PureTxtHolder) {
            // Text rows show only the item's text field and ignore its other payloads.
            holder.sayWord.text = getItem(position).text
        } else if (holder is CardItemHolder) {
            // Cards get the whole item, because a card may carry search results or a navigation
            // result.
            holder.updateData(getItem(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).helperType == HelperType.TxtItem) {
            1
        } else {
            super.getItemViewType(position)
        }
    }

}
