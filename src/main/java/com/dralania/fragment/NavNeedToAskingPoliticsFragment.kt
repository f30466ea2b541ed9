/*
 * Adds a navigation-bar version of the asking-politics screen on top of
 * NeedToAskingPoliticsFragment, with its own layout and top padding. The chosen target's display
 * name in mTvAskingPoliticsObjectName and its id in platid are set and cleared as a pair. The
 * title row opens PoliticsObjectListActivity for a result, and onActivityResult fills both from
 * the returned PoliticsAuthorItem, while the close image clears both. A text watcher on the name
 * view switches that image between a clear icon and an arrow, depending on whether a name is
 * shown.
 */
package com.dralania.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.pelrelia.fbnavsk.navPaddingTopMatch
import com.dralania.activity.PoliticsObjectListActivity
import com.dralania.model.filter.PoliticsAuthorItem
import com.ixnevex.newsmodule.R

/**
 * 有导航栏滴
 */
class NavNeedToAskingPoliticsFragment : NeedToAskingPoliticsFragment() {
    override fun getLayoutResID(): Int {
        return R.layout.fragment_nav_need_to_asking_polotics
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the top for the navigation bar once the base class has set up the view.
        navPaddingTopMatch()
    }

    override fun initView() {
        super.initView()
        mTvAskingPoliticsObjectName?.text = ""
        val imageClose = findViewById(R.id.image_close) as ImageView
        imageClose.visibility = View.VISIBLE
        imageClose.setOnClickListener {
            //清掉内容,让用户再次选择
            if (TextUtils.isEmpty(mTvAskingPoliticsObjectName!!.text) && TextUtils.isEmpty(platid)) {
                return@setOnClickListener
            }
            mTvAskingPoliticsObjectName?.text = ""; //清掉内容,让用户再次选择
            platid = ""
        }
        mTvAskingPoliticsObjectName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (mTvAskingPoliticsObjectName!!.text.toString().isNotEmpty()) {
                    imageClose.setImageResource(R.drawable.close)
                } else {
                    imageClose.setImageResource(R.drawable.ic_right)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Request code 12306 is the one onActivityResult checks to recognise the picker's reply.
        findViewById<View>(R.id.linear_asking_politics_title).setOnClickListener {
            val intent = Intent(context, PoliticsObjectListActivity::class.java)
            startActivityForResult(intent, 12306)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 12306 && data != null) {
            val item = data.getParcelableExtra<PoliticsAuthorItem>(PoliticsMediaNumberTypeListFragmentV2.SELECT_MEDIA_TYPE)
            item?.let {
                mTvAskingPoliticsObjectName?.text = it.userName
                platid = it.authorId
            }
        } else {
            // Other request codes are passed to the base class, and so is a 12306 reply that has
            // no data.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
