package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.dralania.adapter.PoliticsDetailAdapter
import com.dralania.controller.PoliticsDetailListener
import com.dralania.controller.PoliticsListController
import com.dralania.model.IPoliticsDetail
import com.dralania.model.IPoliticsProgressHeader
import com.dralania.model.IPoliticsReplyHeader
import com.dralania.model.PoliticsAppRaise
import com.dralania.model.detail.PoliticsDetailResult
import com.ixnevex.model.activity.BaseBackActivity4NoDetail
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.pelrelia.app.user.model.UserInfo

/**
 * 问政详情: one question, then its handling progress, then the replies to it, then the asker's
 * rating once one was given.
 */
class PoliticsItemDetailActivity : BaseBackActivity4NoDetail(), PoliticsDetailListener {

    private val controller = PoliticsListController()
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: PoliticsDetailAdapter

    override fun getLayoutResID(): Int = R.layout.politics_detail_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitlebar_name?.setText(R.string.politics_detail_title)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(this, true)
        adapter = PoliticsDetailAdapter(this)
        recyclerView.adapter = adapter
        loadingView = findViewById(R.id.mLoadingView)
        showStateView(TYPE_LOADING, false)
        // The signed-in user's id lets the asker see a question of their own that is still
        // waiting for review.
        controller.getDetail(
            intent.getLongExtra(ID, 0),
            this,
            UserInfo.getUserInfo(this).userid,
            intent.getStringExtra(AUTHOR_ID)
        )
    }

    /**
     * Rows go in this order: the question, then a header and the steps, then a header and the
     * replies, then the rating. A header appears only when its list has entries.
     */
    override fun getPoliticDetailResult(result: PoliticsDetailResult) {
        val question = result.data?.meta
        // A refused request and a missing question both show "no content". Only a failed call
        // reaches the network error view below.
        if (!result.isState || question == null) {
            showStateView(TYPE_NO_CONTENT, false)
            return
        }
        // The question is the first row. It is listed as IPoliticsDetail, so its type must
        // implement that interface.
        val rows = mutableListOf<IPoliticsDetail>(question)
        if (!question.interactionprocessList.isNullOrEmpty()) {
            // The headers carry no data. The adapter tells rows apart by the interface each one
            // implements.
            rows.add(object : IPoliticsProgressHeader {})
            rows.addAll(question.interactionprocessList)
        }
        if (!question.interactionReplyDtoList.isNullOrEmpty()) {
            rows.add(object : IPoliticsReplyHeader {})
            rows.addAll(question.interactionReplyDtoList)
        }
        // A score of 0 or below means no rating was given, so no rating row. The one shown is
        // read-only (canClick false).
        if (question.score > 0) {
            rows.add(PoliticsAppRaise(question.score.toFloat(), false))
        }
        // The asker's id goes to the adapter along with the rows it binds.
        adapter.currentPoliticsPublishUserId = question.userId
        adapter.setData(rows)
        closeStateView()
    }

    override fun getPoliticDetailError(msg: String) {
        showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        controller.destory()
    }

    companion object {
        /**
         * An absent id reads as 0 in onCreate. The overloaded starter sends "" as the author id
         * when none is given.
         */
        const val ID = "id"
        const val AUTHOR_ID = "authorId"

        @JvmStatic
        fun startActivity(id: Long, context: Context, shareUrl: String?) {
            startActivity(id, context, false, shareUrl)
        }

        /** fromUserCenter and shareUrl are taken for the callers' sake; the page has no share bar. */
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            id: Long,
            context: Context,
            fromUserCenter: Boolean,
            shareUrl: String?,
            authorId: String? = ""
        ) {
            val intent = Intent(context, PoliticsItemDetailActivity::class.java)
            intent.putExtra(ID, id)
            intent.putExtra(AUTHOR_ID, authorId)
            context.startActivity(intent)
        }
    }
}
