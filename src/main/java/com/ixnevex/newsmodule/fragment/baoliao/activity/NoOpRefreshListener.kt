/*
 * A singleton pull-to-refresh listener whose callback does nothing, so a refresh gesture starts no
 * work.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal object NoOpRefreshListener : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Intentionally does nothing
    }
}
