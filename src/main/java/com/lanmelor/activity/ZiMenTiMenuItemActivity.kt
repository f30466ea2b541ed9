package com.lanmelor.activity

import android.os.Bundle
import com.ixnevex.model.activity.BaseBackActivity4NoDetail
import com.ixnevex.newsmodule.R
import com.lanmelor.details.been.menu.AuthorMenuItem
import com.lanmelor.fragment.LanmeLorMenuItemFragment

/**
 * One entry of a self-media account's bottom menu in a page of its own: the entry's list
 * ("data", an AuthorMenuItem) of the account "user_id".
 */
class ZiMenTiMenuItemActivity : BaseBackActivity4NoDetail() {

    override fun getLayoutResID(): Int = R.layout.politics_activity_frame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a menu entry the page closes at once.
        val menuItem = intent.getParcelableExtra<AuthorMenuItem>("data") ?: run {
            finish()
            return
        }
        mTitlebar_name?.text = menuItem.name
        // Only on first creation. After a recreation the fragment manager restores the fragment
        // itself, and replacing again would build a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.politics_fragment_container,
                    LanmeLorMenuItemFragment.newInstance(menuItem, intent.getStringExtra("user_id") ?: "")
                )
                .commit()
        }
    }
}
