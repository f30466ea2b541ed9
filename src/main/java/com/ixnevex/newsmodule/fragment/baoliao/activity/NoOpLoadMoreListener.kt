/*
 * A singleton load-more listener whose callback does nothing, so a load-more gesture starts no
 * work.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal object NoOpLoadMoreListener : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Intentionally does nothing
    }
}
