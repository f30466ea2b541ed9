/*
 * Turns one ComponentItem into an essence block view. setViewHolderData builds a CatalogItem for
 * click routing, parses the articles under the element array of orginDataObject and reads layout
 * switches from other_field. It then sets up the title row, the more link and a body that is a
 * grid, a list or a plain-text list, optionally led by the first article as a header with a 16:9
 * image. The constructor creates the click listeners once, and each bind refreshes their article
 * and catalog fields. Clicks hand the item and catalog to NewsItemClickUtils, or the component to
 * ComponentClickUtils for the more link.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.widget.EmbedGridView;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.adaptor.jinghua.PlainTextAdapter;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 精华栏目样式
 */
public class CatalogEssenceHolder extends BaseViewHolder {
    /**
     * Field initializers like these run right after the BaseViewHolder constructor returns and
     * before this constructor's body.
     */
    View topLayoutRect = Utility.findViewById(rootView, R.id.topLayoutRect);
    TextView jinghuaTitle = (TextView) Utility.findViewById(rootView, R.id.jinghuaTitle);
    ListView jinghuaListView = (ListView) Utility.findViewById(rootView, R.id.jinghuaListView);
    View footSeeMore = Utility.findViewById(rootView, R.id.jinghuafoot);
    TextView seeMoreText = (TextView) Utility.findViewById(rootView, R.id.checktoSeeMore);
    View jinghua_down_view = Utility.findViewById(rootView, R.id.jinghua_down_view);
    ImageView jinghuatitle_image = (ImageView) Utility.findViewById(rootView, R.id.jinghuatitle_image);
    RelativeLayout jinghua_texttitle = (RelativeLayout) Utility.findViewById(rootView, R.id.jinghua_texttitle);
    View jinghua_moreTextview = Utility.findViewById(rootView, R.id.jinghua_moreTextview);

    BaseNewsListStyleItemAdaptor jinghuaListAdaptor = new CatalogEssenceNewsListAdaptor(rootView.getContext());
    View jinghuaHeaderView;
    RelativeLayout imgLayout;
    ImageView guideImg;
    TextView newsTitile;

    TextView newsTitile1;
    View titleview;
    TextView moreText;
    /**
     * Have_big, key, morePosition and moreName come from other_field on each bind and pick the
     * header, body and more-link layout.
     */
    int Have_big = 0;
    int key = 0;
    int morePosition = 0;
    String moreName;
    /**
     * Height-to-width ratio for guideImg, read by the deferred pre-draw listener as well as the
     * immediate path.
     */
    float percent;

    EmbedGridView embedGridView;
    JinghuaItemGridViewAdapter gridViewAdapter;

    /**
     * The four listeners are created once per holder and their fields are overwritten on binds, so
     * one listener object serves every component this holder shows.
     */
    FirstItemClick firstItemClick;
    BottomListClick bottomListClick;
    GridViewCkick gridViewCkick;
    MoreListener moreClickListener;
    public CatalogEssenceHolder(View itemView) {
        super(itemView);
        // The initial adapter is flagged as an essence list before any data arrives.
        jinghuaListAdaptor.isEssenceList = true;
        jinghuaHeaderView = Utility.findViewById(rootView, R.id.jinghuaHeaderView);
        imgLayout = (RelativeLayout) Utility.findViewById(jinghuaHeaderView, R.id.imgLayout);

        CardView mRoundView = (CardView) Utility.findViewById(rootView, R.id.round_card_view);
        // Rounded corners are dropped when the server config is not round.
        if (!AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()){
            if (mRoundView != null)mRoundView.setRadius(0);
        }
        guideImg = (ImageView) Utility.findViewById(mRoundView, R.id.guideImg);
        newsTitile = (TextView) Utility.findViewById(jinghuaHeaderView, R.id.newsTitile);
        newsTitile1 = (TextView) Utility.findViewById(jinghuaHeaderView, R.id.newsTitile1);
        titleview = Utility.findViewById(rootView, R.id.title_view);
        moreText = (TextView) Utility.findViewById(rootView, R.id.moreText);

        embedGridView = (EmbedGridView) itemView.findViewById(R.id.jinghuaItemGridView);
        firstItemClick = new FirstItemClick();
        jinghuaHeaderView.setOnClickListener(firstItemClick);
        bottomListClick = new BottomListClick();
        jinghuaListView.setOnItemClickListener(bottomListClick);
        gridViewCkick = new GridViewCkick();
        embedGridView.setOnItemClickListener(gridViewCkick);
        jinghua_moreTextview.setVisibility(View.VISIBLE);
        moreClickListener = new MoreListener();
    }

    /**
     * Rebuilds the block from one component: parses articles, sets the more link, sizes the header
     * image, lays out the title and fills the chosen body.
     */
    public void setViewHolderData(ComponentItem component) {
        CatalogItem catalog = new CatalogItem();
        // The catalog passed to click handlers takes its id and type as strings and prefers the
        // short name sname, falling back to name when sname is empty.
        catalog.setCatid(component.getNavigate_id()+"");
        catalog.setCatalog_type(component.getCategory() + "");
        catalog.setCatalogStyle(component.getStyle());
        catalog.setCatname(TextUtils.isEmpty(component.sname) ? component.name: component.sname);

        moreClickListener.componentItem = component;
        List<ArticleItem> mlist = new ArrayList();
        try {
            JSONObject orginDataObject = component.orginDataObject;
            JSONObject other_field = orginDataObject.optJSONObject("other_field");
            // Fields fall back to their defaults when other_field is absent, so a recycled holder
            // does not keep the last component's have_big, display and more settings.
            if (other_field !=null){
                Have_big = other_field.optInt("have_big");
                key = other_field.optInt("display");
                morePosition = other_field.optInt("more_position", 0);//0头部,1底部
                // moreName defaults to the Jinghua_seeMore string when more_name is absent.
                moreName = other_field.optString("more_name", getContext().getString(R.string.Jinghua_seeMore));
            } else {
                Have_big = 0;
                key = 0;
                morePosition = 0;
                moreName = null;
            }
            JSONArray articles = orginDataObject.optJSONArray("element");
            // A missing element array gives no articles, and null entries are skipped. Each parsed
            // article inherits the component's show switch, gets its logo copied explicitly, and
            // has its app and CMS custom settings cleared.
            for (int index = 0; articles != null && index < articles.length(); index++) {
                JSONObject itemJson = articles.optJSONObject(index);
                if (itemJson != null) {
                    String logo = itemJson.optString("logo");
                    ArticleItem item = ArticleItem.parse(itemJson);
                    item.mShowSwitch = component.mShowSwitch;
                    item.setLogo(logo);
                    item.setAppCustomParams(null);
                    item.setCmsCustomStyle(null);
                    mlist.add(item);
                }
            }
        } catch(Exception ex) {
            // On an exception, mlist keeps the articles parsed so far, and the other_field values
            // already assigned stay in place.
            ex.printStackTrace();
        }
        // show_more 0 hides both links. Otherwise more_position 1 shows the footer link, and any
        // other value shows moreText in the title row with the whole top rect clickable.
        if (component.getShow_more() == 0){
            moreText.setVisibility(View.GONE);
            footSeeMore.setVisibility(View.GONE);
        } else if (morePosition == 1){
            moreText.setVisibility(View.GONE);
            seeMoreText.setText(moreName);
            footSeeMore.setVisibility(View.VISIBLE);
            footSeeMore.setOnClickListener(moreClickListener);
        } else{
            moreText.setText(moreName);
            moreText.setVisibility(View.VISIBLE);
            footSeeMore.setVisibility(View.GONE);
            topLayoutRect.setOnClickListener(moreClickListener);
        }

        // 16:9 image: percent is 0.5625, so a 1080 px wide guideImg gets a height of 607 (607.5
        // truncated).
        percent = ((float)9 / (float)16);
        if (guideImg.getMeasuredWidth()>0){
            ViewGroup.LayoutParams layoutParams = guideImg.getLayoutParams();
            layoutParams.height = (int) (guideImg.getMeasuredWidth() * percent);
            guideImg.requestLayout();
        }else{
            guideImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (guideImg.getMeasuredWidth()>0){
                        ViewGroup.LayoutParams layoutParams = guideImg.getLayoutParams();
                        layoutParams.height = (int) (guideImg.getMeasuredWidth() * percent);
                        guideImg.requestLayout();
                        guideImg.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        }



        // title_type 1 shows a text title, 2 loads the title string as an image URL, and 3 hides
        // the title row. Other values leave the title views as the previous bind left them.
        if (component.getTitle_type() == 1){
            topLayoutRect.setVisibility(View.VISIBLE);
            jinghua_texttitle.setVisibility(View.VISIBLE);
            jinghuatitle_image.setVisibility(View.GONE);
            int margintb = getContext().getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb);
            int marginlr = getContext().getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
            topLayoutRect.setPadding(marginlr, margintb, marginlr, margintb);
            jinghuaTitle.setText(component.getTitle());
            // text_align 1 centres the title and colours it and the underline with the main color.
            // text_align 2 colours the title and shows titleview as a coloured strip in place of
            // the underline.
            if (component.getText_align() == 1){
                RelativeLayout.LayoutParams viewparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                viewparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                RelativeLayout.LayoutParams textViewparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                textViewparams.alignWithParent = true;
                textViewparams.addRule(RelativeLayout.CENTER_IN_PARENT, jinghuaTitle.getId());
                jinghuaTitle.setLayoutParams(textViewparams);
                jinghuaTitle.setGravity(Gravity.CENTER);
                jinghuaTitle.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
                jinghua_down_view.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
            } else if(component.getText_align() == 2){
                jinghuaTitle.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
                titleview.setVisibility(View.VISIBLE);
                jinghua_down_view.setVisibility(View.GONE);
                titleview.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
            }

        } else if(component.getTitle_type() == 2){
            topLayoutRect.setVisibility(View.VISIBLE);
            jinghua_texttitle.setVisibility(View.GONE);
            jinghuatitle_image.setVisibility(View.VISIBLE);
            int margintb = getContext().getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb);
            boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(guideImg.getContext()).isRound();
            // For image titles, getTitle holds the URL loaded into jinghuatitle_image.
            GlideUtils.loadUrl(component.getTitle(),jinghuatitle_image,null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        }else if (component.getTitle_type() == 3){
            topLayoutRect.setVisibility(View.GONE);
            jinghua_down_view.setVisibility(View.GONE);
        }
        // With no articles there is nothing for the big header, so the header-plus-rest layout is
        // switched off.
        if (mlist.size() == 0){
            Have_big = 0;
        }
        // display selects the body: 0 grid, 1 list, 2 plain-text list. Any other value runs no
        // branch, so the body views keep their previous state.
        switch (key) {
            case 0: //宫格显示
                jinghuaListView.setVisibility(View.GONE);
                embedGridView.setVisibility(View.VISIBLE);
                // A fresh grid adapter is created on each bind and attached below, after its data
                // is set.
                gridViewAdapter = new JinghuaItemGridViewAdapter(getContext());
                // A Have_big value other than 0 or 1 leaves the new grid adapter without data and
                // the header visibility unchanged.
                switch (Have_big) {
                    case 0: //全列表
                        jinghuaHeaderView.setVisibility(View.GONE);
                        if (mlist.size() > 0) {
                            List<ArticleItem> itemNews = mlist.subList(0, mlist.size());
                            // bannerData must list the same articles in the same order as the
                            // grid, because clicks index it by grid position.
                            gridViewCkick.bannerData = itemNews;
                            gridViewCkick.catalog = catalog;
                            gridViewAdapter.setListContentData(itemNews);
                        } else {
                            gridViewAdapter.setListContentData(new ArrayList());
                        }
                        break;
                    case 1: //第二个
                        if (mlist.size() > 0) {
                            // The first article fills the big header and the rest go to the grid:
                            // with 5 articles the header shows item 0, and grid position 2 opens
                            // item 3.
                            ArticleItem item = mlist.get(0);
                            firstItemClick.item = item;
                            firstItemClick.catalog = catalog;
                            jinghuaHeaderView.setVisibility(View.VISIBLE);
                            newsTitile.setVisibility(View.GONE);
                            newsTitile1.setVisibility(View.VISIBLE);
                            // Grid mode puts the header title with its pay label in newsTitile1
                            // and hides newsTitile; list mode uses newsTitile.
                            PayTipsUtilsKt.payTips(newsTitile1, itemView.getResources().getText(R.string.pay_a_pei), item,
                                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
                            boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(guideImg.getContext()).isRound();
                            // The logo is fetched as a Drawable and set on guideImg in success.
                            // The empty failed callback leaves whatever image guideImg already
                            // had.
                            GlideUtils.loadUrl(item.getLogo(), guideImg.getContext(),
                                    new GlideUtils.GlideLoadListener() {
                                        @Override
                                        public void success(Drawable drawable) {
                                            guideImg.setImageDrawable(drawable);
                                        }

                                        @Override
                                        public void failed() {

                                        }

                                        @Override
                                        public void success() {

                                        }
                                    });

                        }
                        if (mlist.size() > 1) {
                            List<ArticleItem> itemNews = mlist.subList(1, mlist.size());
                            gridViewCkick.bannerData = itemNews;
                            gridViewCkick.catalog = catalog;
                            gridViewAdapter.setListContentData(itemNews);
                        } else {
                            gridViewAdapter.setListContentData(new ArrayList());
                        }
                        break;
                }
                embedGridView.setAdapter(gridViewAdapter);
                // Asks for a new measure pass after the adapter change.
                embedGridView.requestLayout();
                break;
            case 1: //列表显示
                jinghuaListView.setVisibility(View.VISIBLE);
                // Puts an essence list adapter back if plain-text mode swapped it out on an
                // earlier bind, restoring the isEssenceList flag the constructor set.
                if (jinghuaListAdaptor instanceof PlainTextAdapter) {
                    jinghuaListAdaptor = new CatalogEssenceNewsListAdaptor(rootView.getContext());
                    jinghuaListAdaptor.isEssenceList = true;
                }
                embedGridView.setVisibility(View.GONE);
                switch (Have_big) {
                    case 0: //全列表
                        jinghuaHeaderView.setVisibility(View.GONE);
                        if (mlist.size() > 0) {
                            List<ArticleItem> itemNews = mlist.subList(0, mlist.size());
                            // bannerData and the adapter receive the same list, so a tapped row
                            // position indexes the right article.
                            bottomListClick.bannerData = itemNews;
                            bottomListClick.catalog = catalog;
                            jinghuaListAdaptor.setListContentData(itemNews);
                        } else {
                            jinghuaListAdaptor.setListContentData(new ArrayList());
                        }
                        break;
                    case 1: //第二个
                        if (mlist.size() > 0) {
                            ArticleItem item = mlist.get(0);
                            firstItemClick.item = item;
                            firstItemClick.catalog = catalog;
                            jinghuaHeaderView.setVisibility(View.VISIBLE);
                            PayTipsUtilsKt.payTips(newsTitile, itemView.getResources().getText(R.string.pay_a_pei), item,
                                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
                            boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(guideImg.getContext()).isRound();
                            GlideUtils.loadUrl(item.getLogo(), guideImg.getContext(),
                                    new GlideUtils.GlideLoadListener() {
                                        @Override
                                        public void success(Drawable drawable) {
                                            guideImg.setImageDrawable(drawable);
                                        }

                                        @Override
                                        public void failed() {

                                        }

                                        @Override
                                        public void success() {

                                        }
                                    });
                        }
                        if (mlist.size() > 1) {
                            List<ArticleItem> itemNews = mlist.subList(1, mlist.size());
                            // Header-plus-rest: row 0 of the list is mlist item 1.
                            bottomListClick.bannerData = itemNews;
                            bottomListClick.catalog = catalog;
                            jinghuaListAdaptor.setListContentData(itemNews);
                        } else {
                            jinghuaListAdaptor.setListContentData(new ArrayList());
                        }
                        break;
                }
                // Setting the adapter again on each bind makes the ListView pick up a replaced
                // adapter object.
                jinghuaListView.setAdapter(jinghuaListAdaptor);
                break;
            case 2: //纯文本列表
                jinghuaListView.setVisibility(View.VISIBLE);
                embedGridView.setVisibility(View.GONE);
                jinghuaHeaderView.setVisibility(View.GONE);
                // The plain-text mode swaps in a new adapter. A later list mode on this
                // holder puts an essence list adapter back before using the field.
                jinghuaListAdaptor = new PlainTextAdapter(rootView.getContext());
                if (mlist.size() > 0) {
                    List<ArticleItem> itemNews = mlist.subList(0, mlist.size());
                    bottomListClick.bannerData = itemNews;
                    bottomListClick.catalog = catalog;
                    jinghuaListAdaptor.setListContentData(itemNews);
                } else {
                    jinghuaListAdaptor.setListContentData(new ArrayList());
                }
                jinghuaListView.setAdapter(jinghuaListAdaptor);
                break;
        }
    }

    /**
     * Opens the grid article at the tapped position, using the catalog from the last bind that had
     * articles.
     */
    class GridViewCkick implements AdapterView.OnItemClickListener{
        CatalogItem catalog;
        List<ArticleItem> bannerData;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // bannerData stays null until a bind hands articles to the grid, so taps before that
            // do nothing.
            if (bannerData!=null){
                ArticleItem item = bannerData.get(position);
                // For catalog type 7, the article's type is rewritten to 1008611 on the shared
                // ArticleItem before it is opened, so the change stays on that object.
                if ("7".equals(catalog.getCatalog_type())){
                    item.setType(1008611);
                }
                NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, catalog);
            }
        }
    }

    /**
     * Same lookup for list and plain-text rows, with no type rewrite.
     */
    class BottomListClick implements AdapterView.OnItemClickListener{
        CatalogItem catalog;
        List<ArticleItem> bannerData;
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (bannerData!=null){
                ArticleItem item = bannerData.get(position);
                NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, catalog);
            }
        }
    }

    /**
     * Opens the big header's article. item is null until a bind with Have_big 1 and at least one
     * article.
     */
    class FirstItemClick implements View.OnClickListener{
        ArticleItem item;
        CatalogItem catalog;

        @Override
        public void onClick(View v) {
            if (item != null){
                NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, catalog);
            }
        }
    }

    /**
     * Opens the component itself through ComponentClickUtils. It is attached to the footer or the
     * top rect depending on more_position.
     */
    class MoreListener implements View.OnClickListener {
        JSONObject elementItem;
        ComponentItem componentItem;

        @Override
        public void onClick(View v) {
            ComponentClickUtils.OpenItemComponent(getContext(),componentItem,null);
        }
    }
}
