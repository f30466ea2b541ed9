/*
 * Shows related video articles in a single horizontal RecyclerView row under a related-video
 * title, built on BaseRelatedView. initView sets up a horizontal layout manager and a
 * BaseRecyclerAdapter subclass, then registers an item click listener. onNetDataSuccess copies the
 * result's article list into that adapter. On each bind the adapter attaches a click handler that
 * reports the position to the registered listener, which looks the article up in the inherited
 * listArticles and opens it through NewsItemClickUtils. A separate helper measures the tallest
 * child of an HListView.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import it.sephiroth.android.library.widget.HListView;

import java.util.List;

public class RelatedVideoH extends BaseRelatedView {

    RecyclerView mRecyclerView;
    RecommendComponentAdapter mRelatedAdapter;

    public RelatedVideoH(Context context) {
        super(context);
        initView();
    }

    public RelatedVideoH(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RelatedVideoH(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RelatedVideoH(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    @Override
    public void initView() {
        super.initView();
        mRecyclerView=(RecyclerView)mView.findViewById(R.id.hListView1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        // Horizontal orientation lays the items out sideways in one scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mTagView.setTitles(mContext.getResources().getString(R.string.related_video));

        mRelatedAdapter = new RecommendComponentAdapter(mRecyclerView.getContext());
        mRecyclerView.setAdapter(mRelatedAdapter);


        // position is the adapter position sent by the row click handler; it indexes listArticles,
        // so that list must cover every position the adapter shows.
        mRelatedAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isNavigator, BaseRecyclerAdapter adapter) {
                ArticleItem item = listArticles.get(position);
                NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, new CatalogItem());
            }
        });
    }

    @Override
    int getViewLayOutId() {
        return R.layout.related_video;
    }

    /**
     * Returns the greatest measured height among all items of listView's adapter, or 0 when there
     * is no adapter or it has no items; item widths are not considered.
     */
    public int getListViewHeightBasedOnChildren(HListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }

        int maxHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh view for every item, so
            // the cost grows with the item count.
            View listItem = listAdapter.getView(i, null, listView);
            // Specs of 0 are UNSPECIFIED with size 0, so each item reports its natural height,
            // unconstrained by the list.
            listItem.measure(0, 0); // 计算子项的宽高
            if (listItem.getMeasuredHeight() > maxHeight) {
                maxHeight = listItem.getMeasuredHeight();
            }
        }
        return maxHeight;
    }

    @Override
    void onNetDataSuccess(ArticleListData result) {
        // The data is replaced before notifying, so the rebind reads the new list.
        mRelatedAdapter.setData(result.articleList);
        mRelatedAdapter.notifyDataSetChanged();
    }

    @Override
    void onNetDataFailure(Object failMsg) {

    }

    /**
     * Keeps its items in BaseRecyclerAdapter, whose getData and itemClickListener are used in the
     * bind below.
     */
    private class RecommendComponentAdapter extends BaseRecyclerAdapter<ArticleItem> {

        public RecommendComponentAdapter(Context context) {
            super(context);
        }

        public RecommendComponentAdapter(List mDatas, Context context) {
            super(mDatas, context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the outer view's context; attachToRoot is false because RecyclerView
            // attaches the row itself.
            View v = LayoutInflater.from(RelatedVideoH.this.getContext()).inflate(R.layout.related_colum_item_1003, parent, false);
            return new RelatedVideoH.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only holders of this class's ViewHolder are bound; any other holder type is left
            // untouched.
            if (holder instanceof RelatedVideoH.ViewHolder) {
                RelatedVideoH.ViewHolder viewHolder = (RelatedVideoH.ViewHolder) holder;
                // A listener is set on every bind and captures that bind's position. It forwards
                // the position with isNavigator true only when a listener has been registered.
                viewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position, true, RecommendComponentAdapter.this);
                        }
                    }
                });
                viewHolder.onBindViewHolder(getData().get(position));
            }
        }
    }


    /**
     * This class is inner rather than static, so it can reach the outer view's mContext for
     * resources.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        NetImageViewX bills;
        TextView tx_times, tx_title;


        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void onBindViewHolder(ArticleItem item) {
            // The child views are looked up on every bind rather than once in the constructor.
            bills = (NetImageViewX) itemView.findViewById(R.id.bills);
            tx_times = (TextView) itemView.findViewById(R.id.tx_times);
            tx_title = (TextView) itemView.findViewById(R.id.tx_title);

            // The placeholder is reset before each load because rows are reused across positions.
            bills.defaultBackGroundResId = R.drawable.defaultloading_rectbg;
            bills.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            bills.setDefaultRes();
            bills.load(item.getLogo());
            // Duration label only for video types 5 and 11
            if (item.getType() == 5 ||
                    item.getType() == 11) {
                tx_times.setVisibility(View.VISIBLE);
            } else {
                tx_times.setVisibility(View.GONE);
            }
            // The text is set even when the label is hidden; concatenation turns any value, null
            // included, into text.
            tx_times.setText("" + item.getProp4());
            // The title and pay label are delegated to payTips, with the label's size and
            // background radius in pixels taken from the outer context's resources.
            PayTipsUtilsKt.payTips(tx_title, mContext.getResources().getText(R.string.pay_a_pei),
                    item, mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        }
    }

}
