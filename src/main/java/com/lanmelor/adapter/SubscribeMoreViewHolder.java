/*
 * Binds one PublicNumber account row in the subscribe list, showing an icon, a name at a fixed
 * width, the fan count with a label, and a follow toggle. A toggle tap does nothing unless the
 * user is logged in. Otherwise it disables the toggle, sends a follow or unfollow request through
 * SelfMediaAttentionController, and records an analytics event. The visible state changes only
 * when the controller replies. If the holder has been reused for another account by then, the
 * reply updates only the original account's follow flag. A tap on the row opens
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
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.newsmodule.R;
import com.lanmelor.activity.SubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.utils.SelfMediaAttentionController;

public class SubscribeMoreViewHolder  extends BaseSubscribeViewHolder<PublicNumber> implements SelfMediaAttentionController.AttentionStatusListener{

    private final String TAG = SubscribeMoreViewHolder.class.getSimpleName();


    PublicNumber mPublicNumber;
    private SelfMediaAttentionController selfMediaAttentionController;

    ImageView iconImage;
    TextView titleTv;
    TextView  infoTv;
    ImageView addAttentionImage;

    /**
     * Current follow state for the bound account; it decides which request a tap sends and which
     * icon is shown.
     */
    private boolean attention;


    public SubscribeMoreViewHolder(View view) {
        super(view);
    }

    @Override
    protected void onBindViewHolder(PublicNumber mPublicNumber) {
        this.mPublicNumber = mPublicNumber;

        iconImage = itemView.findViewById(R.id.image_my_subscribe_content_icon);
        titleTv = (TextView) itemView.findViewById(R.id.tv_my_subscribe_content_title);
        infoTv = (TextView) itemView.findViewById(R.id.tv_my_subscribe_content_time);

        GlideUtils.loadUrl(mPublicNumber.getUserImage(), iconImage);
        titleTv.setText(this.mPublicNumber.getUserName());
        // The title width is fixed at 120dp, converted to pixels for the device on each bind.
        titleTv.getLayoutParams().width = Utility.dpToPx(itemView.getContext(), 120.0F);
        // The count is joined directly to the label string, so 12 fans shows as "12" followed by
        // the label.
        infoTv.setText(this.mPublicNumber.getFansNumber() + infoTv.getResources().getString(R.string.guanzhu));


        addAttentionImage = itemView.findViewById(R.id.image_is_attention);

        attention = mPublicNumber.isAttention();
        updateAttentionView(attention);

        // Keeps the account bound in this call so the listener below can tell whether the holder
        // has since been rebound.
        final PublicNumber boundNumber = mPublicNumber;
        // A new controller is made on every bind, so each request reports to a listener tied to
        // the account it was sent for.
        selfMediaAttentionController = new SelfMediaAttentionController(itemView.getContext(), new SelfMediaAttentionController.AttentionStatusListener() {
            @Override
            public void onSuccess(boolean attention) {
                // Full handling (icon, toggle and count) happens only when the holder still shows
                // the same account.
                if (SubscribeMoreViewHolder.this.mPublicNumber == boundNumber) {
                    SubscribeMoreViewHolder.this.onSuccess(attention);
                } else {
                    // Rebound holder: the original account still gets its new follow flag, so it
                    // shows correctly the next time it is bound. Its fan count is not adjusted in
                    // this case.
                    boundNumber.setAttention(attention);
                }
            }

            @Override
            public void onFail(String msg) {
                if (SubscribeMoreViewHolder.this.mPublicNumber == boundNumber) {
                    // A failure for an account no longer shown is ignored; the toggle was already
                    // re-enabled for the new account on bind.
                    SubscribeMoreViewHolder.this.onFail(msg);
                }
            }
        });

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

            infoTv.setText(
                    mPublicNumber.getFansNumber()  + infoTv.getResources().getString(R.string.guanzhu));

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
