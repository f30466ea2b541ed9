package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dralania.controller.IPoliticListController
import com.dralania.fragment.PoliticsListFragment
import com.ixnevex.model.activity.BaseBackActivity4NoDetail
import com.ixnevex.newsmodule.R

/**
 * 政务列表页: one list of questions in a page of its own, an author's questions or (from the user
 * center) the signed-in user's own, loaded through the controller the caller passes.
 */
class PoliticsListActivity : BaseBackActivity4NoDetail() {

    override fun getLayoutResID(): Int = R.layout.politics_activity_frame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null title leaves the title bar empty.
        mTitlebar_name?.text = intent.getStringExtra(TITLE)
        // Only on first creation. After a recreation the fragment manager restores the fragment,
        // and replacing here would rebuild it and lose its state.
        if (savedInstanceState == null) {
            // Every value may be null: no author, no name, or no controller when the caller passed
            // none.
            val fragment = PoliticsListFragment.newInstance(
                intent.getStringExtra(AUTHOR_ID),
                intent.getStringExtra(AUTHOR_NAME),
                intent.getBooleanExtra(FROM_USER_CENTER, false),
                intent.getParcelableExtra(CONTROLLER)
            )
            supportFragmentManager.beginTransaction()
                .replace(R.id.politics_fragment_container, fragment)
                .commit()
        }
    }

    companion object {
        const val TITLE = "title"
        const val AUTHOR_ID = "authorId"
        const val AUTHOR_NAME = "authorName"
        const val FROM_USER_CENTER = "fromUserCenter"
        const val CONTROLLER = "controller"

        @JvmStatic
        fun startActivity(
            context: Context,
            title: String?,
            authorId: String?,
            authorName: String?,
            fromUserCenter: Boolean,
            controller: IPoliticListController?
        ) {
            val intent = Intent(context, PoliticsListActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(AUTHOR_ID, authorId)
            intent.putExtra(AUTHOR_NAME, authorName)
            intent.putExtra(FROM_USER_CENTER, fromUserCenter)
            intent.putExtra(CONTROLLER, controller)
            context.startActivity(intent)
        }
    }
}
