/*
 * Shows the IM conversation list in a fragment. initView sets up the default conversation layout,
 * hides its title bar and sets the item text sizes. Tapping a conversation opens ChatInfoActivity
 * with that conversation's id, title and type, but only while the IM manager reports a login.
 */
package com.pelrelia.msg;

import android.content.Intent;
import android.view.View;

import com.pelrelia.chat.ChatInfoActivity;
import com.pelrelia.im.sdk.TXImManager;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.newsmodule.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.utils.DisplayUtil;

public class MyImMsgFragment extends BaseFragment {
  @Override
  public int getLayoutResID() {
    return R.layout.userimmsglist;
  }

  @Override
  public void initView() {
    ConversationLayout layout = (ConversationLayout) findViewById(R.id.conversation_layout);
    //设置默认
    layout.initDefault();
    //布局设置
    ConversationListLayout listLayout = layout.getConversationList();

    listLayout.setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position, ConversationInfo messageInfo) {
        // Taps are ignored while logged out, so no chat screen opens without an IM session.
        if(!TXImManager.getInstance().isLogin()){
          return;
        }
        Intent intent = new Intent(getActivity(), ChatInfoActivity.class);
        intent.putExtra("messageUserId", messageInfo.getId());
        intent.putExtra("chatName", messageInfo.getTitle());
        intent.putExtra("type", messageInfo.getType());
        // Chats opened from this list always get isTopChat set to false.
        intent.putExtra("isTopChat", false);
        startActivity(intent);
      }
    });

    layout.getTitleBar().setVisibility(View.GONE);
    ConversationListLayout listLayout2 = layout.getConversationList();
    // getDimension yields pixels, which are passed through px2dip before being used as the top and
    // bottom item text sizes.
    listLayout2.setItemTopTextSize(DisplayUtil.px2dip(getActivity(), this.getResources().getDimension(R.dimen.dimen16)));
    listLayout2.setItemBottomTextSize(DisplayUtil.px2dip(getActivity(), this.getResources().getDimension(R.dimen.dimen12)));

  }
}
