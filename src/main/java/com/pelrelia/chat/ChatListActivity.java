/*
 * Screen for the user's messages: it returns the activity_chat_list layout id and sets the title
 * once super.onCreate has run.
 */
package com.pelrelia.chat;

import android.os.Bundle;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;

public class ChatListActivity extends BaseBackActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.activity_chat_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView(){
        setTitle("我的消息");
    }
}
