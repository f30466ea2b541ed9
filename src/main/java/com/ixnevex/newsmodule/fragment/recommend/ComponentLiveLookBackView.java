/*
 * Shows related catalogs as cards, each with a logo and a title carrying a pay label, and opens
 * the matching catalog when a card is tapped. The constructor fixes the layout from style: 1007
 * gives a three-column vertical grid and any other value a horizontal strip. onDataSuccess fills
 * the RecyclerView adapter from mRelativecatalogs and keeps mCatalogItem alongside it. A tap
 * reports its position back through the adapter's listener, and that same position indexes
 * mCatalogItem to pick the catalog to open. Nothing changes on failure.
 */
package com.ixnevex.newsmodule.fragment.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关栏目推荐
 */

public class ComponentLiveLookBackView extends BaseComponentRelatedView implements
    AdapterView.OnItemClickListener, BaseRecyclerAdapter.ItemClickListener {

  public ComponentLiveLookBackView(Context context, int style) {
    super(context);
    this.style = style;
    // Runs after super(context), so it depends on mRootView and mRecyclerView already being set at
    // that point.
    initManagerStyle();
  }

  private int style;

  private ArrayList<CatalogItem> mCatalogItem;

  private RecyclerView mRecyclerView;

  /**
   * Only STYLE_GRID is compared, so STYLE_HORIZONTAL behaves the same as any other non-grid value.
   */
  private static final int STYLE_HORIZONTAL = 1013;
  private static final int STYLE_GRID = 1007;

  private RecommendComponentAdapter mAdapter;

  @Override
  int setLayoutRes() {
    return R.layout.component_related_column;
  }


  @Override
  public void setMoreStyle(ComponentItem componentItem) {
    super.setMoreStyle(componentItem);
    // Hides the more link and removes the header's click handler, so tapping the header does
    // nothing.
    mTopMoreContainer.setVisibility(GONE);
    mTopContainer.setOnClickListener(null);
  }

  @Override
  public void setTitleStyles(ComponentItem componentItem) {
    super.setTitleStyles(componentItem);
    // Padding of dimen12 on start, top and end and dimen4 on the bottom. Relative padding follows
    // the layout direction.
    mTopContainer.setPaddingRelative(
        (int) getResources().getDimension(R.dimen.dimen12),
        (int) getResources().getDimension(R.dimen.dimen12),
        (int) getResources().getDimension(R.dimen.dimen12),
        (int) getResources().getDimension(R.dimen.dimen4)
    );
  }

  /**
   * ListView adapter over the same item layout. setArticleList replaces the whole list and then
   * refreshes.
   */
  public class RelatedAdapter extends BaseAdapter {

    List<ArticleItem> articleList = new ArrayList<>();
    Context mContext;


    public RelatedAdapter(Context context) {
      mContext = context;
    }

    @Override
    public int getCount() {
      return articleList.size();
    }

    public void setArticleList(List<ArticleItem> articles) {
      articleList.clear();
      articleList.addAll(articles);
      notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
      return articleList.get(i);
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      if (view == null) {
        // Inflates only when no recycled row is offered; a reused row is rebound by the lines
        // below.
        view = View.inflate(mContext, R.layout.related_column_item, null);
      }
      NetImageViewX relatedColumnImage = (NetImageViewX) view.findViewById(R.id.relatedColumnImage);
      TextView relatedColumnTitle = (TextView) view.findViewById(R.id.relatedColumnTitle);
      relatedColumnImage.defaultBackGroundResId = R.drawable.defaultloading_rectbg;
      relatedColumnImage.load(articleList.get(i).getLogo());
      // The title text is written by payTips, using the pay label text and size resources together
      // with the item, rather than being set directly here.
      PayTipsUtilsKt.payTips(relatedColumnTitle, mContext.getResources()
          .getText(R.string.pay_a_pei), articleList.get(i),
          mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
          mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

      return view;
    }

  }


  @Override
  void initOtherViews() {
    // The separator is hidden for this component.
    qingdao_separate.setVisibility(GONE);
    mRecyclerView = (RecyclerView) Utility.findViewById(mRootView, R.id.recycler_view_recommended_column_component);
    mAdapter = new RecommendComponentAdapter(getContext());
    mRecyclerView.setAdapter(mAdapter);
    // Taps arrive in onItemClick(int, boolean, BaseRecyclerAdapter) below.
    mAdapter.setItemClickListener(this);
  }

  @Override
  void onDataSuccess(ArticleListData data) {
    // Needs both a true state and a non-empty mRelativecatalogs. Otherwise the view keeps whatever
    // visibility it had.
    if (data.state && data.mRelativecatalogs.size() > 0) {
      setVisibility(VISIBLE);
      mRootView.setVisibility(VISIBLE);
      // Kept so that a click can map a position to a catalog, which requires it to line up with
      // mRelativecatalogs by index.
      mCatalogItem = data.mCatalogItem;
      mAdapter.setData(data.mRelativecatalogs);
      mAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 1007：九宫格，其他样式横向排列
   */
  private void initManagerStyle() {
    if (style == STYLE_GRID) {
      // Three columns per row.
      GridLayoutManager gridLayoutManager = new GridLayoutManager(mRootView.getContext(), 3);
      gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
      mRecyclerView.setLayoutManager(gridLayoutManager);
    } else {
      // The horizontal strip gets a start gap of dimen6 and no other padding.
      mRecyclerView.setPadding((int) getResources().getDimension(R.dimen.dimen6), 0, 0, 0);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRootView.getContext());
      linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      mRecyclerView.setLayoutManager(linearLayoutManager);
    }
  }

  @Override
  void onDataFault(Object object) {

  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    ArticleItem articleItem = mAdapter.getItem(i);
    // A position from a ListView is used the same way as one from the RecyclerView path.
    CatalogItem catalogItem = mCatalogItem.get(i);
    NewsItemClickUtils
        .OpenItemNewsHandle(getContext(), catalogItem.getCatalogStyle(), catalogItem,
            new CatalogItem());
  }


  @Override
  public void onItemClick(int position, boolean longFlag, BaseRecyclerAdapter adapter) {
    ArticleItem articleItem = mAdapter.getItem(position);
    // The CatalogItem at the tapped position, its catalog style and an empty CatalogItem are
    // passed to the opener.
    CatalogItem catalogItem = mCatalogItem.get(position);
    NewsItemClickUtils
        .OpenItemNewsHandle(getContext(), catalogItem.getCatalogStyle(), catalogItem,
            new CatalogItem());
  }


  private class RecommendComponentViewHolder extends RecyclerView.ViewHolder {

    public RecommendComponentViewHolder(View itemView) {
      super(itemView);
    }

    public void onBindViewHolder(ArticleItem articleItem) {
      ImageView relatedColumnImage = itemView.findViewById(R.id.relatedColumnImage);
      TextView relatedColumnTitle = itemView.findViewById(R.id.relatedColumnTitle);
      CardView cardView = itemView.findViewById(R.id.card_view);

      // Corners are made square unless the server config asks for rounded ones.
      if (!AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()) {
        cardView.setRadius(0);
      }

      Drawable placeHolder = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
      // Glide loads the logo, showing the app's default placeholder until it arrives.
      GlideUtils.loadUrl(articleItem.getLogo(), relatedColumnImage, null, placeHolder, false,
          false);
      relatedColumnTitle.setText(articleItem.getTitle());
      // payTips runs after setText, so it starts from the plain title.
      PayTipsUtilsKt.payTips(relatedColumnTitle, itemView.getContext().getResources()
          .getText(R.string.pay_a_pei), articleItem,
          itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
          itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
    }
  }

  private class RecommendComponentAdapter extends BaseRecyclerAdapter<ArticleItem> {

    public RecommendComponentAdapter(Context context) {
      super(context);
    }

    public RecommendComponentAdapter(List<ArticleItem> data, Context context) {
      super(data, context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View rootView = LayoutInflater.from(ComponentLiveLookBackView.this.getContext())
          .inflate(R.layout.related_column_item, parent, false);
      return new RecommendComponentViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
      if (holder instanceof RecommendComponentViewHolder) {
        RecommendComponentViewHolder viewHolder = (RecommendComponentViewHolder) holder;
        // The listener is replaced on each bind so that it captures this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (itemClickListener != null) {
              itemClickListener.onItemClick(position, true, RecommendComponentAdapter.this);
            }
          }
        });
        // Binds the item at the same position that a click on this row reports.
        viewHolder.onBindViewHolder(getData().get(position));
      }
    }
  }


}
