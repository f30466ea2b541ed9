package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dralania.fragment.NavNeedToAskingPoliticsFragment
import com.dralania.fragment.NeedToAskingPoliticsFragment
import com.ixnevex.model.activity.BaseBackActivity4NoDetail
import com.ixnevex.newsmodule.R

/**
 * 我要问政: the form that sends a question to a department or media account. Opened with a fixed
 * target (its name and department id), or with the target left for the user to pick, in which
 * case the form brings its own navigation bar.
 */
class NeedToAskingPoliticsActivity : BaseBackActivity4NoDetail() {

    override fun getLayoutResID(): Int = R.layout.politics_activity_frame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra means a fixed target.
        val pickObject = intent.getBooleanExtra(PICK_OBJECT, false)
        if (pickObject) {
            // The picking fragment brings its own navigation bar, so the activity's title bar is
            // hidden.
            mTitileBar?.visibility = View.GONE
        } else {
            mTitlebar_name?.setText(R.string.politics_ask_title)
        }
        // On recreation the fragment manager restores the fragment with its arguments, so one is
        // only created the first time.
        if (savedInstanceState == null) {
            val fragment = if (pickObject) NavNeedToAskingPoliticsFragment() else NeedToAskingPoliticsFragment()
            val args = Bundle()
            // The title goes under the fragment's TITLE key, while the department id keeps the
            // activity's key.
            args.putString(NeedToAskingPoliticsFragment.TITLE, intent.getStringExtra(TITLE))
            args.putString(TARGET_DEPARTMENT, intent.getStringExtra(TARGET_DEPARTMENT))
            // This defaults to true when the extra is missing, as with
            // startActivityWithObjectPolitics.
            args.putBoolean(
                NeedToAskingPoliticsFragment.NEEDINVOKECONTENTLISTAPI,
                intent.getBooleanExtra(NeedToAskingPoliticsFragment.NEEDINVOKECONTENTLISTAPI, true)
            )
            fragment.arguments = args
            supportFragmentManager.beginTransaction()
                .replace(R.id.politics_fragment_container, fragment)
                .commit()
        }
    }

    companion object {
        const val TITLE = "title"
        const val TARGET_DEPARTMENT = "targetDepartment"
        const val PICK_OBJECT = "pickObject"

        /**
         * title is the asked department or account as shown on the form; targetDepartment its id,
         * which the form resolves through the content list unless needInvokeContentListApi is false.
         * The callers pass the account's name or id as objectName too; the form does not show it.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            context: Context,
            title: String?,
            objectName: String?,
            targetDepartment: String?,
            needInvokeContentListApi: Boolean = true
        ) {
            val intent = Intent(context, NeedToAskingPoliticsActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(TARGET_DEPARTMENT, targetDepartment)
            intent.putExtra(NeedToAskingPoliticsFragment.NEEDINVOKECONTENTLISTAPI, needInvokeContentListApi)
            context.startActivity(intent)
        }

        /**
         * The form without a fixed target: the user picks the department or account on the form.
         */
        @JvmStatic
        fun startActivityWithObjectPolitics(context: Context) {
            val intent = Intent(context, NeedToAskingPoliticsActivity::class.java)
            // Only PICK_OBJECT is set, so the title and department reach the fragment as null.
            intent.putExtra(PICK_OBJECT, true)
            context.startActivity(intent)
        }
    }
}
