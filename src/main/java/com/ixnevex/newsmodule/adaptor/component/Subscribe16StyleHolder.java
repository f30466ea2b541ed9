/*
 * Binds one followable account row (nickname, avatar, follow button) and toggles following for it.
 * A click looks up the item at this row's adapter position in the parent RecyclerView and asks for
 * login if needed. Otherwise it stores the item in pendingItem, asks SelfMediaAttentionController
 * to follow or unfollow, and reports the action for data collection. The controller answers
 * through onSuccess, which writes the result onto pendingItem and redraws the row if the row still
 * shows that item.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.renvimex.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.guanzhu.PageRecords;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.utils.SelfMediaAttentionController;

public class Subscribe16StyleHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SelfMediaAttentionController.AttentionStatusListener {
    ImageView itemIcon;
    TextView hamapititle;
    ImageButton fccck;
    /**
     * One controller per holder, with this holder as its listener.
     */
    SelfMediaAttentionController spiderUtil;
    /**
     * Item of the latest click; the callback updates this item even if the row has since been
     * bound to another.
     */
    PageRecords pendingItem;

    public Subscribe16StyleHolder(View itemView) {
        super(itemView);
        itemIcon = itemView.findViewById(R.id.itemIcon);
        hamapititle = itemView.findViewById(R.id.hamapititle);
        fccck = itemView.findViewById(R.id.fccck);
        fccck.setOnClickListener(this);
        spiderUtil = new SelfMediaAttentionController(itemView.getContext(), this);
    }

    public void setData(PageRecords object) {
        hamapititle.setText(object.getUserNickName());
        // The button background follows the item's follow state: un_attention when followed,
        // attention otherwise.
        if (object.getAttention()) {
            fccck.setBackgroundResource(R.drawable.un_attention);
        } else {
            fccck.setBackgroundResource(R.drawable.attention);
        }
        GlideUtils.loadUrl(object.getUserImage(), itemIcon, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true);
    }

    @Override
    public void onClick(View view) {
        // The parent must be a RecyclerView whose adapter is a BaseRecyclerAdapter holding
        // PageRecords.
        RecyclerView rv = (RecyclerView) itemView.getParent();
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) rv.getAdapter();
        int childAdapterPosition = rv.getChildAdapterPosition(itemView);
        UserInfo userInfo = UserInfo.getUserInfo(view.getContext());
        PageRecords item = (PageRecords) adapter.getItem(childAdapterPosition);
        if (userInfo.isLogin()) {
            pendingItem = item;
            if (item.getAttention()) {
                spiderUtil.unAttention(item.getUserId());
            } else {
                spiderUtil.attention(item.getUserId());
            }
            // The state is still the one from before the request, so unfollowing reports -1 and
            // following +1.
            int attentionCount = item.getAttention() ? -1 : 1;
            DataCollectRequestButtonClickExpansion.operateMeidaAttention(Subscribe16StyleHolder.this.getClass().getName(), item.getUserId(), item.getUserNickName(), attentionCount, userInfo.getUserid(), userInfo.getNickname());
        } else {
            // Without login no request is sent and pendingItem stays unchanged.
            LoginUtils.invokeLogin(view.getContext());
        }
    }

    /**
     * success is written as the new follow state of the clicked item; the row is redrawn only while
     * it still shows that item.
     */
    @Override
    public void onSuccess(boolean success) {
        PageRecords item = pendingItem;
        if (item == null) {
            return;
        }
        item.setAttention(success);
        RecyclerView rv = (RecyclerView) itemView.getParent();
        // A detached row has no parent; the new state is already stored on the item.
        if (rv == null) {
            return;
        }
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) rv.getAdapter();
        int childAdapterPosition = rv.getChildAdapterPosition(itemView);
        // The identity check keeps a recycled row that now shows another item from being redrawn
        // with this one.
        if (adapter != null && childAdapterPosition != RecyclerView.NO_POSITION && adapter.getItem(childAdapterPosition) == item) {
            setData(item);
        }
    }

    /**
     * Failures are ignored; the item and the button keep their previous state.
     */
    @Override
    public void onFail(String msg) {

    }
}
