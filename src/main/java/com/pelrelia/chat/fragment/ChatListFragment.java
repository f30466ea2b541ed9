/*
 * Shows the IM conversation list and opens ChatInfoActivity when a row is tapped. onCreateView
 * inflates the layout and keeps its root. onViewCreated sets the list up only if TXImManager
 * reports a login, so a logged-out user sees the bare layout. A tap passes the conversation id,
 * title and type under the keys ChatInfoActivity reads.
 */
package com.pelrelia.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelrelia.chat.ChatInfoActivity;
import com.pelrelia.im.sdk.TXImManager;
import com.ixnevex.newsmodule.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.utils.DisplayUtil;

public class ChatListFragment extends Fragment {

    private View rootView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The login check runs once per view creation. A login that happens later does not fill
        // the list until the view is created again.
        if(TXImManager.getInstance().isLogin()) {
            initView();
        }
    }

    private void initView() {

        // rootView is the view inflated in onCreateView, the same one passed to onViewCreated.
        ConversationLayout layout =  rootView.findViewById(R.id.conversation_layout);
        layout.initDefault();

        layout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                Intent intent = new Intent(getActivity(), ChatInfoActivity.class);
                //将ConversationInfo的关键信息传入
                intent.putExtra("messageUserId", messageInfo.getId());//会话id
                intent.putExtra("chatName", messageInfo.getTitle());//群聊名称/接收者nick
                intent.putExtra("type", messageInfo.getType());//会话类型
                // Always false, whatever the tapped conversation's own setting is.
                intent.putExtra("isTopChat", false);//是否开启置顶消息
                startActivity(intent);
            }
        });

        layout.getTitleBar().setVisibility(View.GONE);
        ConversationListLayout listLayout=layout.getConversationList();

        // Row title and subtitle sizes come from the dimen16 and dimen12 resources, each converted
        // through DisplayUtil.px2dip.
        listLayout.setItemTopTextSize(DisplayUtil.px2dip(getActivity(), getResources().getDimension(R.dimen.dimen16)));
        listLayout.setItemBottomTextSize(DisplayUtil.px2dip(getActivity(), getResources().getDimension(R.dimen.dimen12)));

    }


}
