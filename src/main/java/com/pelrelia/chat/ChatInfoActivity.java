/*
 * Opens a single chat screen from extras in the launching intent. initView fills a ChatInfo from
 * those extras and starts a profile request. It then hands the ChatInfo to the ChatLayout and
 * adjusts how messages are drawn. onDestroy calls exitChat on the same layout before the base
 * teardown runs.
 */
package com.pelrelia.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatInfoActivity extends BaseBackActivity {


    private ChatLayout chatLayout;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_chat_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {

        chatLayout = findViewById(R.id.chat_layout);
        // Default setup of the chat layout runs first; setChatInfo and the title and avatar tweaks
        // below are applied on top of it.
        chatLayout.initDefault();
        ChatInfo chatInfo = new ChatInfo();

        // Any exception while reading extras is printed and swallowed. The ChatInfo is then left
        // partly filled, and the steps after the block still run with it.
        try{
            Intent intent= getIntent();
            chatInfo.setId(intent.getStringExtra("messageUserId"));//会话id
            String chatName=intent.getStringExtra("chatName");
            setTitle(chatName);
            chatInfo.setChatName(chatName);//群聊名称/接收者nick
            // A missing extra gives null here, and the cast passes null through to setType.
            chatInfo.setType((TIMConversationType) intent.getSerializableExtra("type"));//会话类型
            chatInfo.setTopChat(intent.getBooleanExtra("isTopChat",false));//是否开启置顶消息

        }catch (Exception e){
            e.printStackTrace();
        }

        // The request is asynchronous, and its callback only logs, so nothing from it reaches the
        // ChatInfo set just below.
        getImUserInfo(chatInfo);
        //设置会话配置信息，若自定义的扩展配置需要在此传入
        chatLayout.setChatInfo(chatInfo);
        chatLayout.getTitleBar().setVisibility(View.GONE);
        chatLayout.getMessageLayout().setAvatarRadius(90);
        // The dimen44 resource, read in pixels, is passed through DisplayUtil.px2dip. The result
        // is used for both avatar width and height.
        int dimen44 = DisplayUtil.px2dip(this, getResources().getDimension(R.dimen.dimen44));
        chatLayout.getMessageLayout().setAvatarSize(new int[]{dimen44, dimen44});
    }


    /**
     * Asks for two profiles in one call: the conversation id and the current user's chat id. If
     * the intent carried no id, the first entry is null.
     */
    private void getImUserInfo(ChatInfo chatInfo){
        List<String> users = new ArrayList<>();
        users.add(chatInfo.getId());
        UserInfo userInfo=UserInfo.getUserInfo(this);
        users.add(userInfo.getUser_chat_id());
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>(){
            @Override
            public void onError(int i, String s) {
                Log.d(TAG,"TIMFriendshipManager onError  "+i+" "+s);

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                Log.d(TAG,"TIMFriendshipManager onSuccess ");

            }
        });
    }

    // 页面销毁时执行chatLayout.exitChat()
    @Override
    protected void onDestroy() {
        // Leaves the chat on the layout before the base activity is destroyed.
        chatLayout.exitChat();
        super.onDestroy();
    }

}
