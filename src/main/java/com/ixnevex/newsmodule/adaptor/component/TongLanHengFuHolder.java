/*
 * Turns a component's JSON into a full-width image carousel. The constructor styles the dots and
 * captions once. Each setViewHolderData call clears the banner and sizes it from the component's
 * width-to-height ratio. It then reads the optional "other_field" settings into the keep_time,
 * is_auto, is_loop and title_position fields and pushes them to the banner through setviewstyel.
 * Each parsed "element" entry becomes one slide, and the same list backs the click handler.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevex.assembly.banner.NetImageBanner;
import com.ixnevex.assembly.banner.NetImageBannerX;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class TongLanHengFuHolder extends BaseViewHolder {

    NetImageBannerX banner;

    public TongLanHengFuHolder(View rootView) {
        super(rootView);
        banner = (NetImageBannerX) Utility.findViewById(rootView, R.id.banner);
        initBannerConfig();
    }

    protected void initBannerConfig() {
        // The server-configured color string goes straight to Color.parseColor, which throws
        // IllegalArgumentException on a value it cannot parse; nothing here catches it.
        String color = AppFactoryGlobalConfig.getAppServerConfigInfo(rootView.getContext()).getColor();
        banner.currentFocusItemColor = Color.parseColor(color);
        banner.dotContainer.setVisibility(View.VISIBLE);
        banner.bottomLabelLayout.setBackgroundColor(Color.TRANSPARENT);
        banner.textDesc.setVisibility(View.GONE);
        banner.currentImage.setVisibility(View.GONE);
        LinearLayout dotlayout = ((LinearLayout) banner.dotContainer);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dotlayout.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.weight = 1;
        // This converts 5 dp to pixels: at a density of 3.0 the bottom margin is 15 px.
        layoutParams.bottomMargin = (int) (5 * getContext().getResources().getDisplayMetrics().density);
        dotlayout.setLayoutParams(layoutParams);
        dotlayout.setGravity(Gravity.CENTER);
    }

    int keep_time;
    /**
     * Starts at 1; when "other_field" is absent these fields are reset to the defaults, so a
     * rebind does not keep the last component's values.
     */
    int is_auto = 1;
    int is_loop;
    int title_position = 0;

    @Override
    public void setViewHolderData(final ComponentItem componentItem) {
        banner.cleanAll();
        int cheight = componentItem.height;
        int cwidth = componentItem.width;
        // The scale is width divided by height, falling back to 16:9 when either is 0. For a
        // 750x300 component the scale is 2.5, so on a 1080 px wide screen the height is 1080 / 2.5
        // = 432 px. With the fallback it is 1080 / 1.777…, truncated to 607.
        float scale = cheight != 0 && cwidth != 0 ? cwidth / (cheight * 1.0f) : 16 / 9f;
        int defaultWith = getContext().getResources().getDisplayMetrics().widthPixels;
        int height = (int) (defaultWith / scale);
        banner.defaultHeight = height;
        int titlelen = 1;
        // On page 1 the indicator dots are hidden; other pages leave their visibility as it was.
        if (componentItem.getPage()==1){
            banner.dotContainer.setVisibility(View.GONE);
        }
        final List<ArticleItem> bannerData = new ArrayList<>();
        try {
            final JSONObject stringObjectMap = componentItem.orginDataObject;
            JSONObject other_field = stringObjectMap.optJSONObject("other_field");
            if (other_field != null) {
                // Missing keys read as 0, except title_line, which defaults to one line.
                titlelen = other_field.optInt("title_line", 1);
                is_loop = other_field.optInt("is_loop");
                is_auto = other_field.optInt("is_auto");
                keep_time = other_field.optInt("keep_time");
                title_position = other_field.optInt("title_position");
            }else {
                is_loop = 0;
                is_auto = 1;
                keep_time = 5;
                title_position = 0;
                banner.allowLoopTouch = false;
                banner.autoSwitch = true;
                banner.switchInterval = 5*1000;
            }
            // This is set inside the try, so a parse failure before this point keeps the banner's
            // previous title position.
            banner.setTitlePosition(title_position);
            JSONArray element = stringObjectMap.optJSONArray("element");
            if (element != null) {
                for (int dataIndex = 0; dataIndex < element.length(); dataIndex++) {
                    JSONObject jsonObject = element.optJSONObject(dataIndex);
                    if (jsonObject != null) {
                        ArticleItem articleItem = ArticleItem.parse(jsonObject);
                        bannerData.add(articleItem);
                    }

                }
            }
        } catch (Exception e) {
            // Slides parsed before a failure are still added, and the settings fields keep
            // whatever values they last held.
            e.printStackTrace();
        }
        // Runs after the defaults above and applies the fields, which match those defaults when
        // "other_field" is absent.
        setviewstyel(componentItem);
        for (ArticleItem bannerDatum : bannerData) {
            banner.addItem(bannerDatum.getLogo(), PayTipsUtilsKt.payTips(bannerDatum, itemView.getContext(),
                    itemView.getResources().getString(R.string.pay_a_pei),
                    itemView.getResources().getDimension(R.dimen.pay_label_size),
                    (int) itemView.getResources().getDimension(R.dimen.pay_label_bgradius)), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), bannerDatum.getType());
        }
        banner.setOnItemClickListener(new NetImageBanner.OnItemClickListener() {
            @Override
            public void onClick(NetImageBanner banner, int itemIndex, Object object) {
                // itemIndex indexes bannerData directly. This works because slides were added in
                // list order into a banner that cleanAll had emptied.
                ArticleItem articleItem = bannerData.get(itemIndex);
                CatalogItem cmsCatalog = new CatalogItem();
                cmsCatalog.setCatid(componentItem.getNavigate_id() + "");
                cmsCatalog.setCatalog_type(componentItem.getCategory() + "");
                cmsCatalog.setCatalogStyle(componentItem.getStyle());
                cmsCatalog.setCatname(TextUtils.isEmpty(componentItem.sname) ? componentItem.name : componentItem.sname);
                NewsItemClickUtils.OpenItemNewsHandle(getContext(), articleItem.getType(), articleItem, cmsCatalog, articleItem.getTag(), false);
            }
        });
        // With no slides, the computed height is replaced by 0 before updateLayout.
        if (bannerData.size() == 0) {
            banner.defaultHeight = 0;
        }
        // Title lines are clamped to 0..2, so a title_line of 5 becomes 2 and -1 becomes 0. The
        // bottom and top caption views get the same limit.
        if (titlelen < 0) {
            titlelen = 0;
        } else if (titlelen > 2) {
            titlelen = 2;
        }
        banner.textDesc.setMaxLines(titlelen);
        banner.textDesc_top.setMaxLines(titlelen);
        banner.updateLayout();
    }

    private void setviewstyel(ComponentItem item) {
        // Only exactly 1 enables auto-switch and loop touch; any other value disables them.
        banner.autoSwitch = is_auto == 1;
        banner.allowLoopTouch = is_loop == 1;
        // keep_time is in seconds, so 3 gives 3000 ms. A value of 0 or below leaves the banner's
        // current interval as it is.
        if (keep_time > 0) {
            banner.switchInterval = keep_time * 1000;
        }
    }

}
