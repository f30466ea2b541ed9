/*
 * Shows a contacts navigation list. load requests department data for the logged-in user's mobile
 * number, and refresh rebuilds the adapter from fixed header rows, one row per department, and the
 * contacts returned by ZCCTDataHelper.getOffenCallContact. Pull-to-refresh, onResume, login events
 * and taps on the loading view all start a load. Each load disposes the previous subscription, so
 * only the newest response reaches refresh, and onDestroyView disposes any pending one.
 */
package com.zc

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.ixnevex.model.eventbus.event.LoginEvent
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.ixnevex.newsmodule.utils.LoginUtils
import com.ixnevex.reslib.util.DataInvokeUtil
import com.zc.ccmode.ContactItem

import io.reactivex.disposables.Disposable
import org.json.JSONArray

class ContactsNavFragment : BaseRecyclerListFragment<ZCContactsNavAdapter>() {
    /**
     * Holds the in-flight request; each load replaces it, and onDestroyView clears it.
     */
    private var loadDisposable: Disposable? = null

    /**
     * Load-more is disabled in onViewCreated, so this path only runs a full reload.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        load()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        load()
    }

    fun load() {
        // Disposing first stops an older response from rebuilding the list after a newer request
        // has started.
        loadDisposable?.dispose()
        loadDisposable = DataInvokeUtil.getLanmeLorApi()
            .zcUserbyphone(UserInfo.getUserInfo(activity).mobile)
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                Log.w("FUCK", it.toString())
                // A missing level anywhere in data.meta.department yields null, and refresh then
                // adds no department rows.
                var dep = it.optJSONObject("data")?.optJSONObject("meta")?.optJSONArray("department")
                refresh(dep)
            }) {
                Log.w("FUCK", it.toString())
                showStateView(TYPE_NO_CONTENT, false)
            }
    }

    override fun onDestroyView() {
        loadDisposable?.dispose()
        loadDisposable = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userLoginEvent(loginEvent: LoginEvent) {
        // The event can arrive while the fragment has no activity, and UserInfo needs one.
        if (activity == null) {
            return
        }
        if (UserInfo.isLogin(activity)) {
            showStateView(TYPE_LOADING, false)
            load()
        } else {
            // On logout the rows are removed and the no-content state is shown instead of stale
            // contacts.
            recyclerAdapter.data.clear()
            recyclerAdapter.notifyDataSetChanged()
            showStateView(TYPE_NO_CONTENT, false)
        }
    }

    /**
     * Rows go in type order 1, 2, 3, then one type 4 per department, then 5, then one type 6 per
     * contact. For example, two departments and one contact give 7 rows.
     */
    fun refresh(department: JSONArray?) {
        // Ends the pull-to-refresh animation and hides the state view before the rows are rebuilt.
        refreshLayout.finishRefresh()
        closeStateView()
        recyclerAdapter.data.clear()
        recyclerAdapter.add(ZCContactNavItem().apply {
            type = 1
        })
        recyclerAdapter.add(ZCContactNavItem().apply {
            type = 2
        })
        recyclerAdapter.add(ZCContactNavItem().apply {
            type = 3
        })
        department?.run {
            for (i in 0 until length()) {
                recyclerAdapter.add(ZCContactNavItem().apply {
                    type = 4
                    data = department.optJSONObject(i)
                    // Only the final department is flagged isLast, which OrgItem uses to hide its
                    // left line.
                    if (i == department.length() - 1) {
                        isLast = true
                    }
                })
            }
        }
        recyclerAdapter.add(ZCContactNavItem().apply {
            type = 5
        })

        // Requires an attached activity because of the non-null assertion.
        ZCCTDataHelper.getOffenCallContact(activity!!, ContactItem::class.java).forEach {
            recyclerAdapter.add(ZCContactNavItem().apply {
                type = 6
                data = it
            })
        }

        recyclerView.notifyDataSetChanged()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showStateView(TYPE_LOADING, false)

        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableOverScrollBounce(true)

        // A tap asks a logged-out user to log in. Otherwise it reloads, unless the loading state
        // is already showing.
        loadingView.setOnClickListener {
            if (!UserInfo.isLogin(activity)) {
                LoginUtils.invokeLogin(activity)
                return@setOnClickListener
            }
            if (TYPE_LOADING != currentState) {
                showStateView(TYPE_LOADING, false)
                load()
            }
        }
        refreshLayout.autoRefresh()
    }

    /**
     * Reloads on every resume, so returning to the screen refreshes both departments and contacts.
     */
    override fun onResume() {
        super.onResume()
        load()
    }

    override fun getRecyclerAdapter(): ZCContactsNavAdapter {
        return ZCContactsNavAdapter(activity)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return ViewUtils.generateRecyclerLinearLayoutManager(activity, true)
    }
}
