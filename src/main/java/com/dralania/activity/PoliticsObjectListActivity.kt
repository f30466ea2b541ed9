package com.dralania.activity

import android.os.Bundle
import com.dralania.fragment.PoliticsMediaNumberTypeListFragmentV2
import com.ixnevex.model.activity.BaseBackActivity4NoDetail
import com.ixnevex.newsmodule.R

/**
 * 选择问政对象: the offices and accounts to ask, grouped by tag; the picked one goes back to the
 * form under PoliticsMediaNumberTypeListFragmentV2.SELECT_MEDIA_TYPE.
 */
class PoliticsObjectListActivity : BaseBackActivity4NoDetail() {

    override fun getLayoutResID(): Int = R.layout.politics_activity_frame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitlebar_name?.setText(R.string.politics_object_title)
        // Only on first creation. A recreated page gets its fragment back from the fragment
        // manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.politics_fragment_container, PoliticsMediaNumberTypeListFragmentV2())
                .commit()
        }
    }
}
