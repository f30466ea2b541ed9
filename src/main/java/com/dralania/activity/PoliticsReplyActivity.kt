package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dralania.adapter.PoliticsSubReplyDetailAdapter
import com.dralania.controller.IReplySubDataResult
import com.dralania.controller.IReplySubmitResult
import com.dralania.controller.PoliticsReplyCtrl
import com.dralania.model.IPoliticsReplyContent
import com.dralania.model.reply.ReplySubDataResult
import com.ixnevex.model.activity.BaseBackActivity4NoDetail
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.ToastUtil
import com.pelrelia.app.user.model.UserInfo

/**
 * 回复详情: one reply to a question with the conversation under it. The question's asker can
 * answer in it; everyone else only reads.
 */
class PoliticsReplyActivity : BaseBackActivity4NoDetail(), IReplySubDataResult, IReplySubmitResult {

    private val controller = PoliticsReplyCtrl()
    lateinit var adapter: PoliticsSubReplyDetailAdapter
    lateinit var replyEdit: EditText
    /**
     * Both ids are "" when the extras are absent, and the list request is still made with them.
     */
    private var id = ""
    private var interactionId = ""

    override fun getLayoutResID(): Int = R.layout.politics_reply_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitlebar_name?.setText(R.string.politics_reply_title)
        id = intent.getStringExtra(ID) ?: ""
        interactionId = intent.getStringExtra(INTERACTION_ID) ?: ""
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(this, true)
        adapter = PoliticsSubReplyDetailAdapter(this)
        recyclerView.adapter = adapter
        loadingView = findViewById(R.id.mLoadingView)

        replyEdit = findViewById(R.id.replyEdit)
        val replyBar = findViewById<View>(R.id.replyBar)
        // Defaults to false, so the reply bar is hidden unless the caller says the user asked the
        // question.
        if (intent.getBooleanExtra(CAN_REPLY, false)) {
            // The hint names the person being answered, with "" when no name was passed.
            replyEdit.hint = getString(R.string.politics_reply_to, intent.getStringExtra(NICK_NAME) ?: "")
            findViewById<View>(R.id.tv_send).setOnClickListener { send() }
        } else {
            replyBar.visibility = View.GONE
        }
        // The loading view stays until getReplySubDataResult swaps it for the list or a state
        // view.
        showStateView(TYPE_LOADING, false)
        load()
    }

    /**
     * The signed-in user's id goes with the request, and so with every reload after a reply is
     * sent.
     */
    private fun load() {
        controller.getReplyList(id, interactionId, UserInfo.getUserInfo(this).userid, this)
    }

    private fun send() {
        // Trimmed, so text made only of spaces counts as empty and is never sent.
        val content = replyEdit.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, R.string.politics_reply_empty)
            return
        }
        val user = UserInfo.getUserInfo(this)
        // A missing nickname or avatar is sent as "", not null.
        controller.politicsAddReply(interactionId, id, content, user.nickname ?: "", user.avatar ?: "", id, this)
    }

    override fun getReplySubDataResult(state: Boolean, data: ReplySubDataResult?) {
        val replies = data?.data?.meta
        // A refused request shows the network error view. An accepted one with no replies shows
        // "no content".
        if (!state || replies.isNullOrEmpty()) {
            showStateView(if (state) TYPE_NO_CONTENT else TYPE_NET_NOT_GIVE_FORCE, false)
            return
        }
        // Copied into a list of IPoliticsReplyContent, so the server's reply type must implement
        // that interface.
        adapter.setData(ArrayList<IPoliticsReplyContent>(replies))
        closeStateView()
    }

    /**
     * On success the field is cleared and the whole conversation loaded again. On failure the
     * typed text stays so it can be sent again.
     */
    override fun replySubmitResult(state: Boolean) {
        if (state) {
            replyEdit.setText("")
            load()
        } else {
            ToastUtil.show(this, R.string.politics_reply_failed)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        controller.destory()
    }

    companion object {
        const val ID = "id"
        const val INTERACTION_ID = "interactionId"
        const val CAN_REPLY = "canReply"
        const val NICK_NAME = "nickName"

        /**
         * canReply: the signed-in user asked the question, and so may answer in the conversation.
         * The conversation is found by the reply's own id; replyedId is not needed for it.
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            id: String?,
            replyedId: String?,
            interactionId: String?,
            canReply: Boolean,
            nickName: String?
        ) {
            val intent = Intent(context, PoliticsReplyActivity::class.java)
            intent.putExtra(ID, id)
            intent.putExtra(INTERACTION_ID, interactionId)
            intent.putExtra(CAN_REPLY, canReply)
            intent.putExtra(NICK_NAME, nickName)
            context.startActivity(intent)
        }
    }
}
