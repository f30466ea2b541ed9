/*
 * Shows one system message by reading a UserMessageItem passed as a serializable extra and putting
 * its title, timestamp and content into three text views.
 */
package com.ixnevex.appfactory.activity.msg;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.model.UserMessageItem;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.BaseBackActivity;

/**
 * 系统消息详情页面
 */
public class SystemMsgDetailActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_system_msgdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.msgdetail);
        TextView msgTitile = (TextView) Utility.findViewById(mRootView, R.id.msgTitile);
        TextView msgTime = (TextView) Utility.findViewById(mRootView, R.id.msgTime);
        TextView msgContent = (TextView) Utility.findViewById(mRootView, R.id.msgContent);
        // Callers must put the item under the "data" key. The timestamp is shown exactly as
        // stored, with no formatting here.
        UserMessageItem userMessageItem = (UserMessageItem) getIntent().getSerializableExtra("data");
        msgTitile.setText(userMessageItem.getTitle());
        msgTime.setText(userMessageItem.getTimestamp());
        msgContent.setText(userMessageItem.getContent());
    }
}
