package com.zc

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.ixnevex.newsmodule.R
import com.zc.ccmode.ContactItem

/**
 * One person of the directory: name, position and mobile; calling them adds them to the signed-in
 * user's frequent contacts.
 */
class ZCContactDetailActivity : AppCompatActivity() {
    var contact: ContactItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zccct_contact_detail)
        // The contact comes through the intent as a JSON string, written by startActivity below.
        contact = JSON.parseObject(intent.getStringExtra(CONTACT), ContactItem::class.java)
        // Without a contact the screen closes before any view is filled.
        val item = contact ?: run {
            finish()
            return
        }
        findViewById<TextView>(R.id.title).text = item.realname
        findViewById<TextView>(R.id.position).text = item.position
        val mobile = findViewById<TextView>(R.id.mobile)
        mobile.text = item.mobile
        findViewById<TextView>(R.id.call).setOnClickListener {
            // With no number nothing happens, and the contact is not recorded.
            if (!TextUtils.isEmpty(item.mobile)) {
                // The contact is recorded before the dialer opens.
                ZCCTDataHelper.addOffenCallContact(item, this)
                // ACTION_DIAL only opens the dialer with the number filled in; no call is placed,
                // so no call permission is needed.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.mobile)))
            }
        }
    }

    companion object {
        const val CONTACT = "contact"

        @JvmStatic
        fun startActivity(context: Context, contact: ContactItem) {
            val intent = Intent(context, ZCContactDetailActivity::class.java)
            // Serialised to JSON so that ContactItem need not be Parcelable; the detail screen
            // parses it back.
            intent.putExtra(CONTACT, JSON.toJSONString(contact))
            context.startActivity(intent)
        }
    }
}
