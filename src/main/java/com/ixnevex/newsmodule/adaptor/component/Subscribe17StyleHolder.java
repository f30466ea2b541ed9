/*
 * Binds one followable account card with nickname, description, fans count, avatar and a follow
 * button, and toggles following for it. A click resolves the item from this card's adapter
 * position and asks for login if needed. Otherwise it remembers the item, asks
 * SelfMediaAttentionController to follow or unfollow, and reports the action for data collection.
 * onSuccess stores the result on that item and redraws the card with its last bound position when
 * the card still shows it. The holder also listens to the avatar load so it can clear the icon's
 * background once the image arrives.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class Subscribe17StyleHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SelfMediaAttentionController.AttentionStatusListener, GlideUtils.GlideLoadListener {
    TextView label;
    TextView attentionNumb;
    ImageView itemIcon;
    TextView nickName;
    ImageButton subscribe;
    SelfMediaAttentionController spiderUtil;
    /**
     * Last bound position, reused by onSuccess so the redraw keeps the same start padding.
     */
    int cur = 0;
    PageRecords pendingItem;

    public Subscribe17StyleHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.label);
        attentionNumb = itemView.findViewById(R.id.attentionNumb);
        itemIcon = itemView.findViewById(R.id.itemIcon);
        nickName = itemView.findViewById(R.id.nickName);
        nickName.getPaint().setFakeBoldText(true);
        subscribe = itemView.findViewById(R.id.subscribe);
        subscribe.setOnClickListener(this);
        spiderUtil = new SelfMediaAttentionController(itemView.getContext(), this);
    }

    public void setData(int position, PageRecords object) {
        cur = position;
        // The first card gets the dimen12 start padding and every other card dimen7, so the row
        // has a wider lead-in; the other paddings are kept.
        if (position == 0) {
            itemView.setPaddingRelative(itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen12),
                    itemView.getPaddingTop(),
                    itemView.getPaddingRight(),
                    itemView.getPaddingBottom()
            );
        } else {
            itemView.setPaddingRelative(itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen7),
                    itemView.getPaddingTop(),
                    itemView.getPaddingRight(),
                    itemView.getPaddingBottom()
            );
        }
        nickName.setText(object.getUserNickName());
        label.setText(object.getDescription());
        // The fans number is followed by a fixed label.
        attentionNumb.setText(object.getFansNumber() + "人关注");
        if (object.getAttention()) {
            subscribe.setBackgroundResource(R.drawable.un_attention);
        } else {
            subscribe.setBackgroundResource(R.drawable.attention);
        }
        // Passing this as the load listener makes success() run after the avatar loads.
        GlideUtils.loadUrl(object.getUserImage(), itemIcon, this, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true);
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
            DataCollectRequestButtonClickExpansion.operateMeidaAttention(Subscribe17StyleHolder.this.getClass().getName(), item.getUserId(), item.getUserNickName(), attentionCount, userInfo.getUserid(), userInfo.getNickname());
        } else {
            // Without login no request is sent and pendingItem stays unchanged.
            LoginUtils.invokeLogin(view.getContext());
        }
    }

    @Override
    public void onSuccess(boolean success) {
        PageRecords item = pendingItem;
        if (item == null) {
            return;
        }
        item.setAttention(success);
        // Covers a detached card (null parent) as well as any other parent; the new state is
        // already stored on the item.
        if (!(itemView.getParent() instanceof RecyclerView)) {
            return;
        }
        RecyclerView rv = (RecyclerView) itemView.getParent();
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) rv.getAdapter();
        int childAdapterPosition = rv.getChildAdapterPosition(itemView);
        // Redraw only when the card still shows the same item, so a recycled card is left alone.
        if (adapter == null || childAdapterPosition == RecyclerView.NO_POSITION || adapter.getItem(childAdapterPosition) != item) {
            return;
        }
        setData(cur, item);
    }

    /**
     * Failures are ignored; the item and the button keep their previous state.
     */
    @Override
    public void onFail(String msg) {

    }

    @Override
    public void success(Drawable drawable) {

    }

    /**
     * Clears the icon background after a load; the other two load callbacks do nothing.
     */
    @Override
    public void success() {
        itemIcon.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void failed() {

    }
}
