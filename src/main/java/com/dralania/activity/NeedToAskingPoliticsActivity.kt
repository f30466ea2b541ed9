package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.ixnevex.model.activity.BaseBackActivity4NoDetail
import com.ixnevex.newsmodule.R

/**
 * 我要问政: the form that sends a question to a department or media account. Opened with a fixed
 * target (its name and department id), or with the target left for the user to pick.
 */
class NeedToAskingPoliticsActivity : BaseBackActivity4NoDetail() {

    override fun getLayoutResID(): Int = R.layout.politics_activity_frame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pageTitle = intent.getStringExtra(PAGE_TITLE)
        mTitlebar_name?.text = if (TextUtils.isEmpty(pageTitle)) intent.getStringExtra(TITLE) else pageTitle
    }

    companion object {
        const val TITLE = "title"
        const val PAGE_TITLE = "pageTitle"
        const val TARGET_DEPARTMENT = "targetDepartment"
        const val NEED_INVOKE_CONTENT_LIST_API = "needInvokeContentListApi"
        const val PICK_OBJECT = "pickObject"

        /**
         * title is the asked department or account as shown on the form; targetDepartment its id,
         * which the form resolves through the content list unless needInvokeContentListApi is false.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            context: Context,
            title: String?,
            pageTitle: String?,
            targetDepartment: String?,
            needInvokeContentListApi: Boolean = true
        ) {
            val intent = Intent(context, NeedToAskingPoliticsActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(PAGE_TITLE, pageTitle)
            intent.putExtra(TARGET_DEPARTMENT, targetDepartment)
            intent.putExtra(NEED_INVOKE_CONTENT_LIST_API, needInvokeContentListApi)
            context.startActivity(intent)
        }

        /**
         * The form without a fixed target: the user picks the department or account on the form.
         */
        @JvmStatic
        fun startActivityWithObjectPolitics(context: Context) {
            val intent = Intent(context, NeedToAskingPoliticsActivity::class.java)
            intent.putExtra(PICK_OBJECT, true)
            context.startActivity(intent)
        }
    }
}
