/*
 * Binds one PublicNumber account row in a search list, showing an icon, a name, the fan count with
 * a label, and a follow toggle. A toggle tap does nothing unless the user is logged in. Otherwise
 * it disables the toggle, sends a follow or unfollow request through SelfMediaAttentionController,
 * and records an analytics event. The icon, the count and the bound PublicNumber change only when
 * the controller reports back through onSuccess or onFail. A tap on the row itself opens
 * MediaAuthorDetailActivity with the account's user id.
 */
package com.lanmelor.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.renvimex.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.lanmelor.activity.SubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.utils.SelfMediaAttentionController;

public class SubscribeMoreSearchViewHolder extends BaseSubscribeViewHolder<PublicNumber> implements SelfMediaAttentionController.AttentionStatusListener {
    private static final String TAG = "SubscribeMoreSearchViewHolder";

    PublicNumber mPublicNumber;
    private SelfMediaAttentionController selfMediaAttentionController;

    ImageView iconImage;
    TextView titleTv;
    TextView attentionNumTv;
    ImageView addAttentionImage;

    /**
     * Current follow state for the bound account; it decides which request a tap sends and which
     * icon is shown.
     */
    private boolean attention;

    public SubscribeMoreSearchViewHolder(View view) {
        super(view);
    }

    @Override
    protected void onBindViewHolder(PublicNumber mPublicNumber) {
        this.mPublicNumber = mPublicNumber;

        iconImage = itemView.findViewById(R.id.image_my_subscribe_content_icon);
        titleTv = itemView.findViewById(R.id.tv_my_subscribe_content_title);
        attentionNumTv = itemView.findViewById(R.id.tv_my_subscribe_content_time);

        GlideUtils.loadUrl(mPublicNumber.getUserImage(), iconImage);
        titleTv.setText(mPublicNumber.getUserName());
        // The count is joined directly to the label string, so 12 fans shows as "12" followed by
        // the label.
        attentionNumTv.setText(mPublicNumber.getFansNumber() + itemView.getContext().getResources().getString(R.string.guanzhu));

        addAttentionImage = itemView.findViewById(R.id.image_is_attention);

        attention = mPublicNumber.isAttention();
        updateAttentionView(attention);
        // Re-enabled on every bind, so a holder reused while a request is pending is clickable for
        // its new item.
        addAttentionImage.setClickable(true);

        addAttentionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不立刻刷新，只根据网络请求的结果来刷新
                UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
                // Not logged in: the tap is ignored, with nothing sent and nothing logged.
                if (!userInfo.isLogin()) {
                    return;
                }
                // Stays disabled until onSuccess or onFail re-enables it, so a second tap cannot
                // send another request while one is pending.
                addAttentionImage.setClickable(false);

                if (attention) {
                    selfMediaAttentionController.unAttention(mPublicNumber.getUserId());
                } else {
                    selfMediaAttentionController.attention(mPublicNumber.getUserId());
                }

                //关注：1 取消关注：-1
                int operationType = attention ? -1 : 1;
                // operationType is taken from the state before the request's result comes back, so
                // it describes the action the user asked for.
                DataCollectRequestButtonClickExpansion.operateMeidaAttention(SubscribeMoreActivity.class.getName(), mPublicNumber.getUserId(), mPublicNumber.getUserNickName(), operationType, userInfo.getUserid(), userInfo.getNickname());
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), MediaAuthorDetailActivity.class);
                intent.putExtra("author_id", mPublicNumber.getUserId());
                itemView.getContext().startActivity(intent);
            }
        });

        // A new controller is made on every bind, and its listener captures the PublicNumber bound
        // at that moment.
        selfMediaAttentionController = new SelfMediaAttentionController(itemView.getContext(), new SelfMediaAttentionController.AttentionStatusListener() {
            @Override
            public void onSuccess(boolean attention) {
                // Results for an item the holder no longer shows are dropped, so a late reply
                // cannot overwrite a reused row.
                if (mPublicNumber == SubscribeMoreSearchViewHolder.this.mPublicNumber) {
                    SubscribeMoreSearchViewHolder.this.onSuccess(attention);
                }
            }

            @Override
            public void onFail(String msg) {
                if (mPublicNumber == SubscribeMoreSearchViewHolder.this.mPublicNumber) {
                    SubscribeMoreSearchViewHolder.this.onFail(msg);
                }
            }
        });
    }


    /**
     * A followed account shows the un_attention icon, an unfollowed one the attention icon.
     */
    private void updateAttentionView(boolean isAttention) {
        if (isAttention) {
            addAttentionImage.setImageResource(R.drawable.un_attention);
        } else {
            addAttentionImage.setImageResource(R.drawable.attention);
        }
    }

    @Override
    public void onSuccess(boolean attention) {
        // Only a confirmed result changes the stored state, icon and count; none of them change
        // when the tap happens.
        this.attention = attention;
        addAttentionImage.setClickable(true);
        updateAttentionView(attention);
        mPublicNumber.setAttention(attention);
        try {
            // The count moves by one locally rather than being reloaded; 12 fans and a successful
            // follow gives 13, and an unfollow gives 11.
            int num = mPublicNumber.getFansNumber();

            if (this.attention) {
                num++;
            } else {
                num--;
            }

            mPublicNumber.setFansNumber(num);

            attentionNumTv.setText(
                    mPublicNumber.getFansNumber() + attentionNumTv.getResources().getString(R.string.guanzhu));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String msg) {
        // On failure only the toggle is re-enabled; the state, icon and count keep their previous
        // values.
        addAttentionImage.setClickable(true);
    }


}
