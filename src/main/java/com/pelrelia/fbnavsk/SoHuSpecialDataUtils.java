/*
 * Loads one featured article for a pull-down "second floor" panel and shows its image and title
 * there and in a top bar. The constructor wires the click handlers and immediately requests data
 * through SpecialEffectDataInvoker, with this object as the callback. success(BaseMessageReciver)
 * takes the first article, either from an ArticleListData list or from the "meta" JSON array of
 * the raw response, and stores it in articleItem, which every click handler reads at click time.
 * The article image is fetched as a Drawable and arrives later through success(Drawable), while
 * errors load the default loading drawable instead.
 */
package com.pelrelia.fbnavsk;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.pelrelia.view.XSmartRefreshLayout;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.ShareGridPopUtils;
import com.ixnevex.newsmodule.utils.SpecialEffectDataInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * Serves both as the callback of the data request and as the Glide listener, so the image fetched
 * in success(BaseMessageReciver) comes back into success(Drawable).
 */
public class SoHuSpecialDataUtils implements DataInvokeCallBack<BaseMessageReciver>, GlideUtils.GlideLoadListener {

    private static final String TAG = SoHuSpecialDataUtils.class.getSimpleName();

    private SpecialEffectDataInvoker specialEffectDataInvoker;
    private View rootView;

    private ArticleItem articleItem;
    private ImageView secondFloorImage;
    private TextView tvSecondFloorTitle;

    private Drawable defaultLoading;

    private String nid;

    View image_second_floor_share;
    private SecondFloorNewsDesHolder secondFloorNewsDesHolder;

    View topView;

    String logo;

    ImageView top_image;
    TextView top_title;

    /**
     * The whole setup, including the first network request, runs inside the constructor with the
     * nid given here; a later setNid only affects later refreshSpecialData calls.
     */
    public SoHuSpecialDataUtils(XSmartRefreshLayout rootView, View topView, String logo, String nid) {
        this.rootView = rootView;
        this.nid = nid;
        this.topView = topView;
        this.logo = logo;
        initView();
    }

    private void initView() {
        top_image = topView.findViewById(R.id.top_logo);
        top_title = topView.findViewById(R.id.top_title);

        image_second_floor_share = this.rootView.findViewById(R.id.image_second_floor_share);
        // The share handler reads articleItem and catalogItem when clicked, so before any data has
        // arrived it passes a null article.
        image_second_floor_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareGridPopUtils.show(v.getContext()
                        , articleItem
                        , catalogItem, false, false, ViewUtils.searchTintContextHostActivity(v.getContext()).getWindow().getDecorView());
            }
        });

        secondFloorNewsDesHolder = new SecondFloorNewsDesHolder(this.rootView);
        secondFloorNewsDesHolder.getView();

        defaultLoading = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();

        // The top logo comes from the constructor argument and is loaded once; responses change
        // only the top title, not this image.
        GlideUtils.loadUrl(logo, top_image,
                null, defaultLoading, false, false);

        this.rootView.findViewById(R.id.relative_sou_hu_second_floor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks before the first successful response do nothing.
                if (null == articleItem) {
                    return;
                }
                NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), articleItem.getType(), articleItem, catalogItem);

            }
        });
        this.secondFloorImage = this.rootView.findViewById(R.id.secondFloorImage);
        this.tvSecondFloorTitle = this.rootView.findViewById(R.id.tv_secondFloor_title);
        // The invoker must exist before refreshSpecialData below, which calls it.
        specialEffectDataInvoker = new SpecialEffectDataInvoker(this);

        refreshSpecialData();

        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == articleItem) {
                    return;
                }
                NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), articleItem.getType(), articleItem, catalogItem);
            }
        });
    }

    /**
     * 刷新二楼数据
     */
    public void refreshSpecialData() {
        Log.d(TAG, "refreshSpecialData");
        // Asks for page 1 with a page size of 1, since only the first article is shown.
        specialEffectDataInvoker.getSpecialEffect(1, 1, nid);
    }

    /**
     * Does not start a request; call refreshSpecialData afterwards to load data for the new nid.
     */
    public void setNid(String nid) {
        this.nid = nid;
    }

    @Override
    public void success(BaseMessageReciver data) {
        // A null or failed response leaves the previous article, title and image in place.
        if (null == data || !data.state) {
            Log.e(TAG, "specialEffectDataInvoker the data is null or state is false ");
            return;
        }
        if (data instanceof ArticleListData) {
            ArticleListData articleListData = (ArticleListData) data;
            try {
                // An empty list makes get(0) throw before the assignment, so articleItem keeps its
                // old value and the outer catch shows the default image.
                articleItem = articleListData.articleList.get(0);
                String logo = articleItem.getLogo();
                try {
                    // The first custom-style image path wins over the plain logo; if the style or
                    // its path list is missing, the inner catch keeps the logo.
                    if (articleItem.getCmsCustomStyle().getImgPath().size() > 0) {
                        logo = articleItem.getCmsCustomStyle().getImgPath().get(0);
                    }
                } catch (Exception e) {
                }
                // Loads asynchronously into a Drawable; the result is applied in
                // success(Drawable), not here.
                GlideUtils.loadUrl(logo, rootView.getContext(), this);
                PayTipsUtilsKt.payTips(tvSecondFloorTitle, tvSecondFloorTitle.getResources().getText(R.string.pay_a_pei), articleItem, tvSecondFloorTitle.getResources().getDimensionPixelSize(R.dimen.pay_label_size), tvSecondFloorTitle.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
                top_title.setText(articleItem.getTitle());
                secondFloorNewsDesHolder.setCMSStyleItemData(articleItem);
            } catch (Exception e) {
                GlideUtils.loadUrl("", secondFloorImage, null, defaultLoading, false, false);
            }
            return;
        }
        try {
            // The "meta" string is parsed as a JSON array of articles and only the first is kept;
            // for example "[]" throws on get(0) and ends in the catch below.
            articleItem = JSONArray.parseArray(data.orginData.getJSONObject("data").optString("meta") + "", ArticleItem.class).get(0);

            String logo = articleItem.getLogo();
            try {
                if (articleItem.getCmsCustomStyle().getImgPath().size() > 0) {
                    logo = articleItem.getCmsCustomStyle().getImgPath().get(0);
                }
            } catch (Exception e) {
            }
            GlideUtils.loadUrl(logo, rootView.getContext(), this);
            PayTipsUtilsKt.payTips(tvSecondFloorTitle, tvSecondFloorTitle.getResources().getText(R.string.pay_a_pei), articleItem, tvSecondFloorTitle.getResources().getDimensionPixelSize(R.dimen.pay_label_size), tvSecondFloorTitle.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
            top_title.setText(articleItem.getTitle());
            secondFloorNewsDesHolder.setCMSStyleItemData(articleItem);
        } catch (Exception e) {
            e.printStackTrace();
            // Loading an empty URL leaves the view with the default loading drawable as
            // placeholder.
            GlideUtils.loadUrl("", secondFloorImage, null, defaultLoading, false, false);
        }
    }

    @Override
    public void fault(Object data) {
        // Network faults only reset the image; articleItem and the titles stay as they were.
        GlideUtils.loadUrl("", secondFloorImage, null, defaultLoading, false, false);
    }

    /**
     * Passed to the share and open handlers at click time; stays null until setCatalog is called.
     */
    private CatalogItem catalogItem;

    public void setCatalog(CatalogItem catalogItem) {
        this.catalogItem = catalogItem;
    }

    @Override
    public void failed() {
        GlideUtils.loadUrl("", secondFloorImage, null, defaultLoading, false, false);
    }

    @Override
    public void success() {

    }

    @Override
    public void success(Drawable drawable) {
        // Called by GlideUtils once the image requested in success(BaseMessageReciver) has loaded.
        secondFloorImage.setImageDrawable(drawable);
    }
}
