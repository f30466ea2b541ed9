package com.dralania.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import com.dralania.model.filter.AuthorListResult
import com.ixnevex.model.activity.BaseBackActivity4NoDetail
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.reslib.util.DataInvokeUtil
import com.pelrelia.app.user.utils.RxUtils
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * 问政筛选: picks the handling status of the listed questions and, where the list is not one
 * account's own, the office asked. The choice goes back to the list as POLITICS_FILTER_CONDITION
 * ("-1" for every status) and CURRENT_AUTHORID (null for every office).
 */
class PoliticsFilterActivity : BaseBackActivity4NoDetail() {

    lateinit var statusGroup: RadioGroup
    lateinit var authorGroup: RadioGroup
    /**
     * Stays "-1" unless the intent or a tapped choice changes it, so a missing extra means every
     * status.
     */
    private var condition = ALL_STATUS
    private var authorId: String? = null
    private var authorRequest: Disposable? = null

    override fun getLayoutResID(): Int = R.layout.politics_filter_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitlebar_name?.setText(R.string.politics_filter_title)
        // The starter takes a nullable condition, and a null extra falls back to "-1" so the "all"
        // choice comes up checked.
        condition = intent.getStringExtra(POLITICS_FILTER_CONDITION) ?: ALL_STATUS
        authorId = intent.getStringExtra(CURRENT_AUTHORID)
        statusGroup = findViewById(R.id.statusGroup)
        authorGroup = findViewById(R.id.authorGroup)

        // Added first, so "all" always heads the group. A passed condition that is neither "-1"
        // nor a key of the table checks no button, yet it is sent back unchanged unless the user
        // taps one.
        addChoice(statusGroup, getString(R.string.politics_filter_all), condition == ALL_STATUS) { condition = ALL_STATUS }
        // The status names are the same table the list rows use: {"0":"待审核","1":"已受理",...}.
        val statusNames = JSONObject(getString(R.string.politics_status))
        // Each key is the exact value sent back as the condition. The choices follow the JSON
        // object's key order.
        statusNames.keys().forEach { key ->
            addChoice(statusGroup, statusNames.optString(key), condition == key) { condition = key }
        }

        // Defaults to true. When the caller passes false the office group stays empty and the
        // passed authorId is returned as it came.
        if (intent.getBooleanExtra(SHOW_AUTHOR, true)) {
            // A null or empty id counts as "every office" when checking the button. The value
            // itself stays as passed until a choice is tapped.
            addChoice(authorGroup, getString(R.string.politics_filter_all), authorId.isNullOrEmpty()) { authorId = null }
            // Kept so onDestroy can dispose it, so a late answer adds no buttons to a finished
            // page. A failed load leaves only the "all" office choice.
            authorRequest = DataInvokeUtil.getLanmeLorApi()
                .getPoliticsAuthorList(HashMap())
                .compose(TransUtils.fastJSonTransform(AuthorListResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({ result ->
                    result.data?.meta?.forEach { office ->
                        addChoice(authorGroup, office.userName, office.authorId == authorId) { authorId = office.authorId }
                    }
                }, {
                    // Without the offices the status can still be chosen.
                })
        }

        // Both values go back even when nothing was changed, so the list can always read them from
        // the result.
        findViewById<android.view.View>(R.id.tv_sure).setOnClickListener {
            val data = Intent()
            data.putExtra(POLITICS_FILTER_CONDITION, condition)
            data.putExtra(CURRENT_AUTHORID, authorId)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * The button is added before it is checked so the group tracks it and unchecks the others.
     * onChosen runs only on a tap, so checking a button in code never changes condition or
     * authorId.
     */
    private fun addChoice(group: RadioGroup, text: String?, checked: Boolean, onChosen: () -> Unit) {
        val button = RadioButton(this)
        button.text = text
        group.addView(button)
        button.isChecked = checked
        button.setOnClickListener { onChosen() }
    }

    override fun onDestroy() {
        super.onDestroy()
        authorRequest?.dispose()
    }

    companion object {
        const val POLITICS_FILTER_CONDITION = "POLITICS_FILTER_CONDITION"
        const val CURRENT_AUTHORID = "CURRENT_AUTHORID"
        const val SHOW_AUTHOR = "SHOW_AUTHOR"
        const val ALL_STATUS = "-1"

        @JvmStatic
        fun startActivityForResult(
            activity: Activity,
            requestCode: Int,
            condition: String?,
            authorId: String?,
            showAuthor: Boolean
        ) {
            val intent = Intent(activity, PoliticsFilterActivity::class.java)
            intent.putExtra(POLITICS_FILTER_CONDITION, condition)
            intent.putExtra(CURRENT_AUTHORID, authorId)
            intent.putExtra(SHOW_AUTHOR, showAuthor)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
