/*
 * Full-screen dialog that lets the user pick a reward amount for an article and pay it with gold
 * coins. The constructor requests the goods list through MemberUtils for the article's cps_id and
 * shows it in a three-column grid. onSuccess fills the adapter, and show() clears the selection
 * and redraws the list. Tapping an item either sends a logged-out user to login, or copies that
 * item's goods id and price into the ArticleItem, opens GoldCoinPayDialog and forwards its outcome
 * to GivenMoneyStatus.
 */
package com.ixnevex.newsmodule.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;

/**
 * 打赏选择币数的弹窗
 */
public class GiveMoneyDialog extends Dialog implements View.OnClickListener, MemberUtils.VipGoodsCallback, BaseRecyclerAdapter.ItemClickListener {


    RecyclerView moneyList;
    GiveMoneyItemAdapter adapter;
    ArticleItem articleItem;
    VipGoods messageReceiver;
    Context mContext;

    /**
     * Optional listener; when it is null the purchase outcome is simply dropped.
     */
    GivenMoneyStatus givenMoneyStatus;

    public interface GivenMoneyStatus{
        void givenMoneyStatus(boolean status);
    }

    public void setGivenMoneyStatus( GivenMoneyStatus givenMoneyStatus) {
        this.givenMoneyStatus = givenMoneyStatus;
    }

    /**
     * articleItem must not be null, because its cps_id is read immediately to request the goods.
     */
    public GiveMoneyDialog(@NonNull Context context,ArticleItem articleItem) {
        super(context, R.style.ProgressDialogStyle);
        setContentView(R.layout.give_money_dialog);
        this.articleItem = articleItem;
        this.mContext = context;
        String cps_id = articleItem.getCps_id();
        findViewById(R.id.closeDiloag).setOnClickListener(this);
        moneyList =  findViewById(R.id.moneyList);
        adapter = new GiveMoneyItemAdapter(context);
        moneyList.setLayoutManager(ViewUtils.generateRecyclerGridLayoutManager(context,true,3));
        moneyList.setAdapter(adapter);
        // Stretches the window to match the parent in both width and height, overriding the size
        // from the dialog style.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        adapter.setItemClickListener(this);

        // The goods arrive asynchronously through onSuccess or onFailed, possibly before show() is
        // called.
        if (messageReceiver==null){
            MemberUtils.getInstance(UserInfo.getUserInfo(context).getUserid()).getVipGoods(this, cps_id);
        }else {
            onSuccess(messageReceiver);
        }

    }
    @Override
    public void show() {
        super.show();
        // -1 means no item is selected; this notify also draws goods that arrived while hidden,
        // since onSuccess only notifies when showing.
        adapter.setSelectIndex(-1);
        // 刷下适配器清理选中
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onSuccess(VipGoods messageReceiver) {
        this.messageReceiver = messageReceiver;
        // Clearing before adding means a repeated success leaves a single copy of the list instead
        // of appending.
        adapter.getData().clear();
        adapter.getData().addAll(messageReceiver.getMeta());
        if (isShowing()){
            adapter.notifyDataSetChanged();
            // The empty-list toast appears only for a non-null list of size zero and only while
            // the dialog is visible.
            if (messageReceiver.getMeta()!=null && messageReceiver.getMeta().size() ==0){
                ToastUtil.showCustomView(mContext,"没有获取到打赏数据");
            }

        }
    }

    @Override
    public void onFailed(Object messageReceiver) {
        if (isShowing()){
            // Shows the failure value as text, such as the server message or an exception message;
            // a null value prints as "null".
            ToastUtil.showCustomView(mContext,messageReceiver+"");
        }
    }

    @Override
    public void onItemClick(int position, boolean selected, BaseRecyclerAdapter adapter) {
        final UserInfo userInfo = UserInfo.getUserInfo(mContext);
        if (!userInfo.isLogin()) {
            dismiss();
            LoginUtils.invokeLogin(mContext);
            return;
        }
        // 购买商品
        articleItem.setGoodsID(this.adapter.getItem(position).getGoods_id());
        articleItem.setVip_price(this.adapter.getItem(position).getGoods_attr_info().getPrice().getAndroid());
        articleItem.setPrice(this.adapter.getItem(position).getGoods_attr_info().getPrice().getAndroid());

        // 使用金币支付打赏
        GoldCoinPayDialog dialog = new GoldCoinPayDialog(mContext,articleItem, PayDialog.sourceJSONString(articleItem,"打赏",userInfo.getAvatar()),null,false,4);
        dialog.setBuyStatusListener(new BuyStatusListener() {
            @Override
            public boolean onBuySuccess() {
                if (givenMoneyStatus!=null){
                    givenMoneyStatus.givenMoneyStatus(true);
                }
                return true;
            }

            @Override
            public void onBuyFail() {
                if (givenMoneyStatus!=null){
                    givenMoneyStatus.givenMoneyStatus(false);
                }
            }
        });
        dialog.show();
        // Closing this dialog after opening the pay dialog does not stop the status callback,
        // which belongs to the pay dialog.
        dismiss();
    }

}
