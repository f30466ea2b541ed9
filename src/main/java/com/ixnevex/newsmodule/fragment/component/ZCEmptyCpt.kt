/*
 * Gates a component list fragment on login: each refresh checks the stored user state and either
 * runs the normal list refresh or empties the list and shows an in-page login prompt. The prompt's
 * OK button starts login and its cancel button refreshes again. A main-thread LoginEvent handler
 * also refreshes, so the list comes back once the user is logged in.
 */
package com.ixnevex.newsmodule.fragment.component

import com.pelrelia.app.user.model.UserInfo
import com.ixnevex.assembly.views.InnerDialogView
import com.ixnevex.model.eventbus.event.LoginEvent
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.LoginUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 未登录时清空列表并弹出登录提示
 */
class ZCEmptyCpt : ComponentListFragment() {
    /**
     * Holds at most one prompt at a time. Before it is dropped, it is dismissed and its listener
     * is cleared, so the old dialog has no listener left to call.
     */
    protected var dialogView: InnerDialogView? = null
    override fun doRefresh() {
        if (UserInfo.getUserInfo(activity!!).isLogin) {
            dialogView?.dismiss()
            dialogView?.dialogListener = null
            dialogView = null
            super.doRefresh()
        } else {
            // Empties the component container and both adapter lists, parents and children, then
            // notifies, so no earlier content stays visible behind the prompt.
            componetContainer?.remove2()
            bottomComponentChooseUtils?.newsListItemStyleAdaptor?.baseExpandableListParents?.clear()
            bottomComponentChooseUtils?.newsListItemStyleAdaptor?.baseExpandableLisChilds?.clear()
            bottomComponentChooseUtils?.newsListItemStyleAdaptor?.notifyDataSetChanged()
            showDialog()
        }
    }

    fun showDialog() {
        if (activity == null) {
            return
        }
        dialogView?.dismiss()
        dialogView?.dialogListener = null
        dialogView = null
        dialogView = InnerDialogView(activity)
        dialogView?.attachView(realyContentView!!)
        dialogView?.setTitle(activity!!.resources.getString(R.string.wenxintishi))
        dialogView?.setOkayLabel(R.string.sure)
        dialogView?.setCancelLabel(R.string.cancel)
        dialogView?.setDialogContent(R.string.please_login)
        dialogView?.dialogListener = object : InnerDialogView.InnerDialogListener {
            override fun innerDialogOkAction() {
                LoginUtils.invokeLogin(activity)
            }

            override fun innerDialogCancelAction() {
                // Re-runs the login check: if the user is still logged out, this clears the list
                // again and builds a fresh prompt.
                doRefresh()
            }
        }
    }

    override fun choosed() {
        super.choosed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultOrResumeHandle(loginEvent: LoginEvent) {
        if (activity == null) {
            return
        }
        doRefresh()
        UserInfo.isLogin(activity)
    }
}
