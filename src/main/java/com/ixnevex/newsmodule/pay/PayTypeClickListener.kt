package com.ixnevex.newsmodule.pay

import android.view.View

// Selects the pay type at the bound position and refreshes the list
internal class PayTypeClickListener(private val adapter: PayDialog.PayTypeAdapter, private val position: Int) : View.OnClickListener {
    /**
     * The position is fixed at bind time and must still be within the list.
     */
    override fun onClick(view: View?) {
        // Only the selection is stored; the full refresh redraws every row so the old choice is
        // cleared.
        adapter.dialog.selected = adapter.dialog.list[position]
        adapter.notifyDataSetChanged()
    }

}
