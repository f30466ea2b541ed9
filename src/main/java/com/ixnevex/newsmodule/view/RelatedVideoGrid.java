/*
 * Shows related video articles as a two-column grid under a related-video title, built on
 * BaseRelatedView, from which it inherits the view, title tag, context and the listArticles list
 * it reads. initView wires the EmbedRecyclerView to a grid layout manager and an inner adapter. A
 * successful data load only triggers a refresh, because the adapter reads listArticles directly
 * for both the item count and binding. Each cell sizes itself to half the usable screen width at
 * 16:9 and opens its article through NewsItemClickUtils when tapped.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.assembly.widget.EmbedRecyclerView;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.SpaceItemDecoration;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class RelatedVideoGrid extends BaseRelatedView {

    RelatedAdapter mRelatedAdapter;
    EmbedRecyclerView mRecyclerView;

    public RelatedVideoGrid(Context context) {
        super(context);
    }

    public RelatedVideoGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelatedVideoGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RelatedVideoGrid(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        super.initView();
        // The lookup happens after super.initView, which this override relies on to have prepared
        // the inherited mView and mTagView.
        mRecyclerView = (EmbedRecyclerView) mView.findViewById(R.id.mRecyclerView);
        mTagView.setTitles(mContext.getResources().getString(R.string.related_video));
        // Nested scrolling is off, so the grid does not scroll by itself and moves with the
        // scrolling parent it is embedded in.
        mRecyclerView.setNestedScrollingEnabled(false);
        // A span count of 2 matches the half-screen-width cell size that VideoViewHolder sets.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRelatedAdapter = new RelatedAdapter();
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(8));
        mRecyclerView.setAdapter(mRelatedAdapter);
    }

    @Override
    int getViewLayOutId() {
        return R.layout.related_video_grid;
    }

    @Override
    void onNetDataSuccess(ArticleListData result) {
        // This only notifies the adapter, which reads listArticles at count and bind time, so the
        // grid shows whatever that list holds when this runs; the result argument is not read
        // here.
        mRelatedAdapter.notifyDataSetChanged();
    }

    @Override
    void onNetDataFailure(Object failMsg) {

    }

     class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.VideoViewHolder> {

        /**
         * The inflater is created once from the outer view's context and reused for every cell.
         */
        LayoutInflater mInflater = LayoutInflater.from(mContext);

        public RelatedAdapter() {
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the cell itself.
            return new VideoViewHolder(mInflater.inflate(R.layout.item_related_video, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            // position lies in [0, getItemCount()) and is a direct index into listArticles.
            holder.load(listArticles.get(position));
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, so the grid stays empty and onBindViewHolder is
            // never reached.
            if (listArticles != null) {
                Log.e("test", "listArticles grid size()?:" + listArticles.size());
                return listArticles.size();
            }
            return 0;
        }

        class VideoViewHolder extends RecyclerView.ViewHolder {
            NetImageViewX bills;
            View mItemView;
            TextView tx_times, tx_title;
            RelativeLayout mRootV;

            public VideoViewHolder(View itemView) {
                super(itemView);
                mItemView = itemView;
                mRootV = (RelativeLayout) itemView.findViewById(R.id.item_container);
                bills = (NetImageViewX) itemView.findViewById(R.id.bills);
                tx_times = (TextView) itemView.findViewById(R.id.tx_times);
                tx_title = (TextView) itemView.findViewById(R.id.tx_title);

                // Cell width is half of the screen width minus the left and right list margins,
                // and height is that half width at 16:9, since width * 9 / 32 = (width / 2) * 9 /
                // 16. For example, a 1080 px screen with 20 px margins gives width 1040, so each
                // cell is 520 by 292.
                int width = itemView.getResources().getDisplayMetrics().widthPixels;
                width = width - itemView.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr) * 2;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.width = width / 2;
                params.height = width * 9 / 32;
                mRootV.setLayoutParams(params);

            }

            public void load(final ArticleItem data) {
                // Placeholder settings are applied on every bind, before the new logo is
                // requested, because holders are reused across positions.
                bills.defaultBackGroundResId = R.drawable.defaultloading_rectbg;
                bills.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
                bills.setDefaultRes();
                bills.load(data.getLogo());


                // Duration label only for video types 5 and 11
                if (data.getType() == 5 ||
                        data.getType() == 11) {
                    tx_times.setVisibility(View.VISIBLE);
                } else {
                    tx_times.setVisibility(View.GONE);
                }
                // The text is set whether or not the label is shown; string concatenation turns
                // any getProp4 value, null included, into text.
                tx_times.setText("" + data.getProp4());
                // Title rendering is delegated to payTips, along with the article, the pay label
                // text, and the label's size and background radius in pixels.
                PayTipsUtilsKt.payTips(tx_title, itemView.getResources().getText(R.string.pay_a_pei), data,
                        itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                        itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
                // A new listener on each bind captures that bind's article, so a recycled cell
                // opens the item it currently shows; an empty CatalogItem is passed as the
                // catalog.
                mItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsItemClickUtils.OpenItemNewsHandle(getContext(), data.getType(), data, new CatalogItem());
                    }
                });
            }
        }


    }

}
