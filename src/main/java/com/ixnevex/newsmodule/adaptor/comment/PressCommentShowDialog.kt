/*
 * Shows a dialog of comment actions and reports the chosen one to selectListen before closing. The
 * constructor makes the dialog the click listener of every direct child of contentwrapper. onClick
 * maps the clicked view's id to a share, reply or copy callback and then dismisses the dialog.
 */
package com.ixnevex.newsmodule.adaptor.comment

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.CommentPopFactroy

class PressCommentShowDialog(context: Context) : Dialog(context, R.style.ProgressDialogStyle), View.OnClickListener {

    /**
     * Optional; when null, picking an action only dismisses the dialog.
     */
    var selectListen: CommentPopFactroy.OnSelectListener? = null
    init {

        setContentView(R.layout.presscommentshowdialog)
        val wrapper: ViewGroup = findViewById(R.id.contentwrapper)
        val size = wrapper.childCount
        // Only direct children get the listener, so views nested deeper inside them do not react
        // on their own.
        for (i in 0 until size) {
            wrapper.getChildAt(i).setOnClickListener(this)
        }
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.share, R.id.shareTxt -> {
                selectListen?.onShare()
                dismiss()
            }
            // Cancel, and any other clicked child whose id is not listed here, just closes the
            // dialog.
            R.id.cancel -> this.dismiss()
            R.id.reply, R.id.replyTxt -> {
                selectListen?.onReply()
                dismiss()
            }
            R.id.copy, R.id.copyTxt -> {
                selectListen?.onCopy()
                dismiss()
            }
            else -> dismiss()
        }
    }
}
