/*
 * Shows the logged-in user's avatar, nickname and VIP status with a selectable list of VIP plans,
 * and starts a gold-coin purchase for the selected plan. initView binds the views and the buy
 * button. initData then loads member info and the plan list asynchronously through MemberUtils;
 * nothing is loaded for a logged-out user. The selected plan is kept in vipGood, which defaults to
 * the first list item and changes on tap. Whichever callback runs last rebuilds the buy button
 * text from vipGood and memberInfo. Purchase outcomes are reported with setResult using
 * REQUEST_CODE and a boolean "buyVip" extra.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.pay.BuyStatusListener;
import com.ixnevex.newsmodule.pay.GoldCoinPayClickListener;
import com.ixnevex.newsmodule.pay.MemberInfo;
import com.ixnevex.newsmodule.pay.MemberUtils;
import com.ixnevex.newsmodule.pay.VipGoods;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberActivity extends BaseBackActivity {
    /**
     * Result extra key: true after a successful purchase, false after a failed one.
     */
    public static final String REQUEST_KEY = "buyVip";
    /**
     * Passed to setResult as the result code itself, not RESULT_OK.
     */
    public static final int REQUEST_CODE = 12135;
    private ImageView imageUserIcon;
    private TextView tvNickName;
    private TextView tvVipdes;
    private TextView tvBuydes;
    private TextView tvBuy;
    private RecyclerView listView;
    private ViewAdapter adapter;
    private MemberUtils memberUtils;
    private MemberInfo memberInfo;
    /**
     * Plan the buy button acts on. It is null until the list binds its first item or the user taps
     * one.
     */
    private VipGoods.VipGood vipGood;
    GoldCoinPayClickListener payClickListener;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // Logged-out users get no member data or plans, so vipGood stays null and the buy button
        // does nothing.
        if (!userInfo.isLogin()) return;
        GlideUtils.loadUrl(userInfo.getAvatar(), imageUserIcon, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true);
        tvNickName.setText(userInfo.getNickname());
        memberUtils = MemberUtils.getInstance(userInfo.getUserid());
        refreshMemberInfo();
        memberUtils.getVipGoods(new MemberUtils.VipGoodsCallback() {
            @Override
            public void onSuccess(VipGoods data) {
                // Replacing the data triggers a rebind, and binding the first row sets the default
                // vipGood and the button text.
                adapter.setData(data.getMeta());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Object err) {
            }
        });
    }

    private void refreshMemberInfo() {
        memberUtils.getMemberInfo(new MemberUtils.MemberInfoCallback() {
            @Override
            public void onSuccess(MemberInfo data) {
                memberInfo = data;
                if (data.getIs_vip()) {
                    // VIP members get the VIP mark drawn after the nickname.
                    tvNickName.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dimen3));
                    tvNickName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(MemberActivity.this, R.drawable.vip_logo_mark), null);
                    tvVipdes.setText(String.format("您的会员将于%s到期", data.getVip_time_format()));
                    tvBuydes.setText(R.string.vip_contiune);
                    // vipGood may still be null if the plans have not arrived yet; in that case
                    // the list binding sets the button text later.
                    if (vipGood != null) tvBuy.setText(String.format(getResources().getString(R.string.renewal_immediately), vipGood.getGoods_name()));
                } else {
                    tvVipdes.setText(getResources().getString(R.string.you_are_not_vip));
                    tvBuydes.setText(getResources().getString(R.string.vip_buy));
                    if (vipGood != null) tvBuy.setText(String.format(getResources().getString(R.string.renewal_immediately_buy), vipGood.getGoods_name()));
                }
            }

            @Override
            public void onFailed(Object err) {
            }
        }, true);
    }

    private void initView() {
        // A non-empty "title" extra overrides the default page title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(R.string.member);
        }
        imageUserIcon = findViewById(R.id.image_user_icon);
        tvNickName = findViewById(R.id.tv_user_nickName);
        tvVipdes = findViewById(R.id.tv_vip_des);
        tvBuydes = findViewById(R.id.tv_buy_des);
        tvBuy = findViewById(R.id.tv_buy);
        listView = findViewById(R.id.recycler_view);
        adapter = new ViewAdapter(this);
        listView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Buying does nothing until a plan is chosen. The button is then disabled so
               // repeated taps cannot start a second payment, and it is re-enabled on success, on
               // failure or when the dialog is dismissed.
               if (vipGood==null)return;
                tvBuy.setClickable(false);
                // Wraps the plan in an ArticleItem carrying the goods id, the spu id as the cps
                // id, and the Android price.
                ArticleItem vipArticle = new ArticleItem();
                vipArticle.setType(11232323);
                vipArticle.setGoodsID(vipGood.getGoods_id());
                vipArticle.setCps_id(vipGood.getSpu_id());
                vipArticle.setPrice(vipGood.getGoods_attr_info().getPrice().getAndroid());
                payClickListener = new GoldCoinPayClickListener(vipArticle, createBillSource(), new BuyStatusListener() {
                    @Override
                    public boolean onBuySuccess() {
                        tvBuy.setClickable(true);
                        Intent intent = new Intent();
                        intent.putExtra(REQUEST_KEY, true);
                        setResult(REQUEST_CODE, intent);
                        // Reloads member info so the new expiry date and the renewal wording show.
                        refreshMemberInfo();
                        return false;
                    }

                    @Override
                    public void onBuyFail() {
                        tvBuy.setClickable(true);
                        Intent intent = new Intent();
                        intent.putExtra(REQUEST_KEY, false);
                        setResult(REQUEST_CODE, intent);
                    }
                }, false);
                payClickListener.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        tvBuy.setClickable(true);
                    }
                });
                payClickListener.onClick(v);
            }
        });
    }

    /**
     * Builds bill-source JSON with a fixed category and operation label and returns it as a
     * string. A put failure is only logged, and the partly filled object is still returned.
     */
    private String createBillSource() {
        JSONObject object = new JSONObject();
        try {
            object.put("category", "vip");
            object.put("operation", "购买vip会员");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    class ViewAdapter extends BaseRecyclerAdapter<VipGoods.VipGood> {
        /**
         * Selected row. It starts at 0, so the first plan is highlighted before any tap.
         */
        private int selectPosition = 0;
        public ViewAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MemberActivity.this).inflate(R.layout.vipgoods_item, null, false);
            return new VipGoodViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof VipGoodViewHolder) {
                VipGoodViewHolder vipGoodViewHolder = (VipGoodViewHolder) holder;
                vipGoodViewHolder.onBindViewHolder(getItem(position), position);
            }
        }
    }

    class VipGoodViewHolder extends RecyclerView.ViewHolder {

        public VipGoodViewHolder(View itemView) {
            super(itemView);
        }

        private TextView tvTitle;
        private TextView tvTuijian;
        private TextView tvPrice;
        private TextView tvTime;

        void onBindViewHolder(final VipGoods.VipGood vipGood, final int position) {
            // Backgrounds are set on every bind, so notifyDataSetChanged after a tap moves the
            // highlight.
            if (position == adapter.selectPosition) {
                itemView.findViewById(R.id.item_root).setBackgroundResource(R.drawable.vipgood_item_select);
            } else {
                itemView.findViewById(R.id.item_root).setBackgroundResource(R.drawable.vipgood_item_unselect);
            }
            // While the selection is still the first row, binding it makes that plan the current
            // vipGood. It also sets the button text from memberInfo, using the renew wording for
            // members and the buy wording otherwise.
            if (adapter.selectPosition == 0 && position == 0) {
                MemberActivity.this.vipGood = vipGood;
                int renewal_immediately = memberInfo != null  && memberInfo.getIs_vip() ? R.string.renewal_immediately : R.string.renewal_immediately_buy;
                tvBuy.setText(String.format(getResources().getString(renewal_immediately), vipGood.getGoods_name()));

            }
            // The listener captures this bind's plan and position. A tap records both, rebinds all
            // rows to move the highlight, and updates the button text.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MemberActivity.this.vipGood = vipGood;
                    adapter.selectPosition = position;
                    adapter.notifyDataSetChanged();
                    int renewal_immediately = memberInfo != null && memberInfo.getIs_vip()? R.string.renewal_immediately : R.string.renewal_immediately_buy;
                    tvBuy.setText(String.format(getResources().getString(renewal_immediately), vipGood.getGoods_name()));
                }
            });
            // Child views are looked up on every bind rather than cached in the constructor.
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTuijian = itemView.findViewById(R.id.tv_tuijian);

            tvTitle.setText(vipGood.getGoods_name());
            // Shows the Android price with a yuan sign prefix; for example, 30 becomes ￥30.
            tvPrice.setText(String.format("￥%s", vipGood.getGoods_attr_info().getPrice().getAndroid()));
            tvTime.setText(vipGood.getGoods_desc());
        }
    }

}
