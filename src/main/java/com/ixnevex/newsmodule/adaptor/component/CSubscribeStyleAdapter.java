/*
 * Feeds a RecyclerView of PageRecords for a subscription block whose look depends on the shared
 * component field. With widget 999917, items use the ctype17 layout and the last data position
 * becomes a more entry that opens SubscribeMoreActivity after a login check. A nonzero
 * other_field.is_roll then makes the count Integer.MAX_VALUE, so positions wrap round the data by
 * modulo. Any other widget uses the ctype16 layout. getItemCount, getItemViewType and
 * onCreateViewHolder all read component, so it has to be set before the list asks for items.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.guanzhu.PageRecords;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.lanmelor.activity.SubscribeMoreActivity;

import java.util.List;

import org.json.JSONObject;

/***
 * 订阅栏目
 * */
public class CSubscribeStyleAdapter extends BaseRecyclerAdapter<PageRecords> {
    public CSubscribeStyleAdapter(Context context) {
        super(context);
    }

    public CSubscribeStyleAdapter(List<PageRecords> datas, Context context) {
        super(datas, context);
    }

    /**
     * Attached to each ordinary item view when that view is created, so assigning it later does
     * not reach views already inflated.
     */
    View.OnClickListener onItemClickListener;
    public ComponentItem component;

    // 最后一个是更多
    final int MoreType = 10010;
    @Override
    public int getItemViewType(int position) {
        if (getData().size() == 0){
            return super.getItemViewType(position);
        }
        // Positions are folded onto the data so rolling mode repeats it: with 5 records, position
        // 12 maps to 2, and position 9 maps to 4, the last record, which becomes the more entry.
        int pos = position % getData().size();
        if (component != null ){
            if (component.getWidget() == 999917 ){
                if (pos == getData().size()-1){
                    return MoreType;
                }
            }
        }
        // The folded index, not the raw position, goes to the base class.
        return super.getItemViewType(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        int itemRes = R.layout.ctype16_adapter;
        if (component != null ){
            if (component.getWidget() == 999917 ){
                if (viewType == MoreType){
                    itemRes = R.layout.ctype17_more_adapter;
                    View itemView = LayoutInflater.from(context).inflate(itemRes, parent, false);
                    holder = new Sub17MoreHolder(itemView);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logged-out users are sent to login and the more page is not opened.
                            if (!UserInfo.getUserInfo(v.getContext()).isLogin()) {
                                LoginUtils.invokeLogin(v.getContext());
                                return;
                            }
                            Intent it = new Intent();
                            // SubscribeMoreActivity receives the component title under the title
                            // key.
                            it.putExtra("title", component.getTitle());
                            it.setClass(v.getContext(), SubscribeMoreActivity.class);
                            v.getContext().startActivity(it);
                        }
                    });
                    return holder;
                }else {
                    itemRes = R.layout.ctype17_adapter;
                    View itemView = LayoutInflater.from(context).inflate(itemRes, parent, false);
                    holder = new Subscribe17StyleHolder(itemView);
                    itemView.setOnClickListener(onItemClickListener);
                    return holder;
                }
            }
        }

        View itemView = LayoutInflater.from(context).inflate(itemRes, parent, false);
        holder = new Subscribe16StyleHolder(itemView);
        itemView.setOnClickListener(onItemClickListener);
        return holder;
    }

    @Override
    public int getItemCount() {
        if (component != null ) {
            if (component.getWidget() == 999917) {
                int itemNum = 0;
                try {
                    // A missing other_field makes optJSONObject return null, the following call
                    // throws, and the catch leaves itemNum at 0, so the plain data count is used.
                    JSONObject field = component.orginDataObject.optJSONObject("other_field");
                    itemNum = field.optInt("is_roll", 0);
                } catch (Exception ignored) {
                }
                if (itemNum == 0){
                    return super.getItemCount();
                }else {
                    // 栏目滚动
                    return Integer.MAX_VALUE;
                }
            }
        }
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Also guards the modulo below against dividing by zero.
        if (getData().size() == 0){
            return;
        }
        int pos = position % getData().size();
        // The more entry's icon URL comes from other_field.icon, with the sb17c_more drawable
        // handed to GlideUtils alongside it.
        if (holder instanceof Sub17MoreHolder){
            try {
                JSONObject field = component.orginDataObject.optJSONObject("other_field");
                if (field != null){
                    String icon = field.optString("icon", "");
                    GlideUtils.loadUrl(icon,((Sub17MoreHolder) holder).getItemIcon(),null,
                            ContextCompat.getDrawable(context,R.drawable.sb17c_more));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (component != null){
            // These casts depend on onCreateViewHolder having picked the holder class from the
            // same widget check.
            if (component.getWidget() == 999917 ) {
                // 17
                ((Subscribe17StyleHolder)holder).setData(pos,getItem(pos));
            } else {
                // 16
                ((Subscribe16StyleHolder)holder).setData(getItem(pos));
            }
        }
    }
}
