package com.zc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.newsmodule.R
import com.pelrelia.app.user.model.UserInfo
import com.zc.ccmode.Department
import com.zc.ccmode.DepartmentPeopleResult
import com.zc.ccmode.DepartmentResult

/**
 * A department of the directory (its sub-departments, then its people, through
 * ZCContactActivityAdapter), or, opened with SEARCH, the name search over the whole directory.
 */
class ZCContactActivity : AppCompatActivity() {
    lateinit var adapter: ZCContactActivityAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zccct_activity)
        // The signed-in user's mobile goes with every directory request.
        val mobile = UserInfo.getUserInfo(this).mobile
        adapter = ZCContactActivityAdapter(this)
        val recycler = findViewById<RecyclerView>(R.id.recyclerView)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // Only the search bar (1) and sub-departments (3) react here; the divider and people rows
        // do nothing on click.
        adapter.setItemClickListener { position, _, _ ->
            val item = adapter.getItem(position)
            when (item.type) {
                1 -> startSearch(this)
                3 -> (item.data as Department).let { startActivity(this, it.id, it.name) }
            }
        }
        val search = findViewById<EditText>(R.id.searchInput)
        // Search mode shows the input and loads nothing until a search is submitted.
        if (intent.getBooleanExtra(SEARCH, false)) {
            search.visibility = View.VISIBLE
            search.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Each search asks for page 1 only, at most PAGE_SIZE people, and replaces the
                    // list shown.
                    ZCCTDataHelper.searchUser(v.text.toString(), mobile, 1, PAGE_SIZE, object : ZCCTDataHelper.Companion.ConcatSearchCallBack {
                        override fun resultData(dptUser: DepartmentPeopleResult?) {
                            show(null, dptUser)
                        }

                        // On failure the list is cleared rather than keeping the previous results.
                        override fun faultResult() {
                            show(null, null)
                        }
                    })
                }
                // Every editor action is consumed, not only search.
                true
            }
            // Returning here keeps search mode from also loading a department.
            return
        }
        title = intent.getStringExtra(NAME)
        // A failed load still calls show(), so the page keeps its search bar with no rows below
        // it.
        ZCCTDataHelper.getDepartmentData(intent.getStringExtra(DEPARTMENT), mobile, 1, PAGE_SIZE, true, true, object : ZCCTDataHelper.Companion.ZCCTCallBack {
            override fun resultData(department: DepartmentResult?, dptUser: DepartmentPeopleResult?) {
                show(department, dptUser)
            }

            override fun faultResult() {
                show(null, null)
            }
        })
    }

    /** Rows by ZCContactViewItem.type: the search bar on a department page, sub-departments, a divider, people. */
    fun show(department: DepartmentResult?, dptUser: DepartmentPeopleResult?) {
        val rows = ArrayList<ZCContactViewItem>()
        // The search bar row is left out in search mode, where the input box is already shown.
        if (!intent.getBooleanExtra(SEARCH, false)) {
            rows.add(ZCContactViewItem(1, null))
        }
        val departments = department?.data?.meta ?: emptyList()
        departments.forEachIndexed { i, it ->
            rows.add(ZCContactViewItem(3, it).apply { isLast = i == departments.size - 1 })
        }
        // The divider only appears when there are sub-departments above the people.
        if (departments.isNotEmpty()) {
            rows.add(ZCContactViewItem(4, null))
        }
        dptUser?.data?.meta?.forEach { rows.add(ZCContactViewItem(5, it)) }
        adapter.setData(rows)
    }

    companion object {
        const val DEPARTMENT = "department_id"
        const val NAME = "department_name"
        const val SEARCH = "search"
        /**
         * The page size asked for in every request; only the first page is loaded.
         */
        const val PAGE_SIZE = 20

        @JvmStatic
        fun startActivity(context: Context, departmentId: String?, name: String?) {
            context.startActivity(Intent(context, ZCContactActivity::class.java).putExtra(DEPARTMENT, departmentId).putExtra(NAME, name))
        }

        @JvmStatic
        fun startSearch(context: Context) {
            context.startActivity(Intent(context, ZCContactActivity::class.java).putExtra(SEARCH, true))
        }
    }
}
