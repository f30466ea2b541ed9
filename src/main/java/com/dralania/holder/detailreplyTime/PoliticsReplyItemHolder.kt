/*
 * Binds one reply to a row view: the avatar, name, time and text, a nested list of sub-replies,
 * and an image grid run by a PoliticsMediaTypeHolder over the same row view. The views and the
 * nested adapter are created once in init, and updateData rebinds them for each item. When
 * fromDetail is true, tapping the row, the viewAll view or any sub-reply opens
 * PoliticsReplyActivity for the content stored in the row's tag.
 */
package com.dralania.holder.detailreplyTime

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrelia.app.user.model.UserInfo
import com.dralania.activity.PoliticsReplyActivity
import com.dralania.adapter.ReplyListItemAdapter
import com.dralania.holder.list.PoliticsMediaTypeHolder
import com.dralania.model.IPoliticsReplyContent
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

class PoliticsReplyItemHolder( itemView: View ,  var fromDetail: Boolean = false ) : RecyclerView.ViewHolder( itemView) {

    lateinit  var richMediaHolder: PoliticsMediaTypeHolder
    lateinit var rennaoke: ImageView
    lateinit var accountName: TextView
    lateinit var replyTime: TextView
    lateinit var replyTitle: TextView
    lateinit var replyList: RecyclerView
    lateinit var subReply: View
    lateinit  var viewAll: View
    lateinit var replyListItemAdapter:  ReplyListItemAdapter
    /**
     * Compared with the logged-in user's id at click time and passed to PoliticsReplyActivity as a
     * flag; callers set it, so a later change takes effect without rebinding.
     */
    var currentPoliticsPublishUserId: String? = ""

    init {
        rennaoke = itemView.findViewById<ImageView>(R.id.rennaoke)
        accountName = itemView.findViewById<TextView>(R.id.accountName)
        replyTime = itemView.findViewById<TextView>(R.id.replyTime)
        replyTitle = itemView.findViewById<TextView>(R.id.replyTitle)
        replyList = itemView.findViewById<RecyclerView>(R.id.replyList)
        subReply = itemView.findViewById<View>(R.id.subReply)
        viewAll = itemView.findViewById<View>(R.id.viewAll)
        replyListItemAdapter = ReplyListItemAdapter(itemView.context)
        richMediaHolder = PoliticsMediaTypeHolder(itemView, true )

        replyList.layoutManager =  ViewUtils.generateRecyclerLinearLayoutManager(itemView.context,true)
        replyList.adapter = replyListItemAdapter
        // Keeps the nested list from taking focus away from the outer row.
        replyList.isFocusableInTouchMode = false
        replyList.isFocusable = false

        // fromDetail is read here only to wire the listeners, so it must be set at construction;
        // changing it later affects only how updateData shows viewAll.
        if (fromDetail) {
            val onClickListener = View.OnClickListener {
                (itemView.getTag(R.id.recyclerItemData) as? IPoliticsReplyContent)?.let {
                    PoliticsReplyActivity.startActivity(itemView.context
                        , it.id, it.replyedId, it.interactionId,
                        UserInfo.getUserInfo(itemView.context).userid == this@PoliticsReplyItemHolder.currentPoliticsPublishUserId , it.nickName)
                }
            }
            itemView.setOnClickListener(onClickListener)
            viewAll.setOnClickListener(onClickListener)

            // A tap on any sub-reply ignores its position and opens the same reply page as the
            // parent row.
            replyListItemAdapter.setItemClickListener(object :  BaseRecyclerAdapter.ItemClickListener{
                override fun onItemClick(position: Int, flag: Boolean, adapter: BaseRecyclerAdapter<Any?>?) {
                    onClickListener.onClick(itemView)
                }
            })
        }


    }

    fun updateData(data: IPoliticsReplyContent){
        GlideUtils.loadUrl(data.avatar, rennaoke, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable() )

        accountName.text = data.nickName
        replyTime.text = data.createTime_format
        replyTitle.text = data.content

        // A null or empty reply list hides the whole sub-reply area.
        if (data.replyList != null && !data.replyList.isEmpty()) {
            subReply.visibility = View.VISIBLE

            if (fromDetail) {
                viewAll.visibility = View.VISIBLE
            }

            // Detail rows cap the nested list at three: with 5 replies, items 0 to 2 show and
            // viewAll stays visible; with 3 or fewer, or outside detail, every reply shows and
            // viewAll is hidden.
            if (fromDetail && data.replyList.size > 3) {
                viewAll.visibility = View.VISIBLE
                replyListItemAdapter.data = data.replyList.subList(0,3)
            }else{
                viewAll.visibility = View.GONE
                replyListItemAdapter.data =  data.replyList
            }
            replyListItemAdapter.notifyDataSetChanged()
        } else {
            subReply.visibility = View.GONE
        }

        if (data.replyImage.mediaCount > 0) {
            richMediaHolder.picGrid.visibility = View.VISIBLE
            richMediaHolder.updateData(data.replyImage)
        } else {
            // Clearing the grid's data keeps a recycled row from holding the previous item's
            // images once it is hidden.
            richMediaHolder.adapter.data.clear()
            richMediaHolder.adapter.notifyDataSetChanged()
            richMediaHolder.picGrid.visibility = View.GONE
        }

    }

}
