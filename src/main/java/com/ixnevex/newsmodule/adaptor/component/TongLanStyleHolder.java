/*
 * Turns a component's JSON into a full-width image carousel in the same way as the banner holder
 * beside it. It clears the banner, sizes it from the aspect ratio, reads "other_field" settings
 * into fields, adds one slide per parsed "element" entry, then refreshes the layout. Unlike that
 * holder, a missing title_position defaults to 1. Here setviewstyel also applies the title
 * position and always sets a switch interval. Clicks pass only the context, type, article and a
 * built catalog to the click handler.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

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

/**
 * 全屏通栏
 */
public class TongLanStyleHolder extends BaseViewHolder {

    NetImageBannerX banner;
    public TongLanStyleHolder(View rootView) {
        super(rootView);
        banner = (NetImageBannerX) Utility.findViewById(rootView, R.id.banner);
        initBannerConfig();
    }

    /**
     * This sets a provisional height of half the screen width (540 px on a 1080 px screen); each
     * bind replaces it with the aspect-ratio height.
     */
    protected void initBannerConfig() {
        String color = AppFactoryGlobalConfig.getAppServerConfigInfo(rootView.getContext()).getColor();
        banner.currentFocusItemColor = Color.parseColor(color);
        float scale = 0.5f;
        int defaultWith = (int) (rootView.getContext().getResources().getDisplayMetrics().widthPixels*scale);
        banner.defaultHeight = defaultWith;
        banner.dotContainer.setVisibility(View.VISIBLE);
        banner.currentImage.setVisibility(View.GONE);
    }

    int keep_time;
    int is_auto;
    int is_loop;
    int title_position;
    @Override
    public void setViewHolderData(final ComponentItem componentItem) {
        banner.cleanAll();
        int cheight = componentItem.height;
        int cwidth = componentItem.width;
        // The same ratio rule applies: an 800x400 component gives 2.0, so a 1080 px screen yields
        // 540 px. If either dimension is 0, it falls back to 16:9.
        float scale =  cheight != 0 && cwidth != 0 ? cwidth / (cheight * 1.0f) : 16 / 9f;
        int defaultWith = getContext().getResources().getDisplayMetrics().widthPixels;
        int height = (int) (defaultWith/scale);
        banner.defaultHeight = height;

        final List<ArticleItem> bannerData = new ArrayList<>();
        int titlelen = 1;
        try {
            final JSONObject stringObjectMap = componentItem.orginDataObject;

            JSONObject other_field = stringObjectMap.optJSONObject("other_field");
            if (other_field != null) {
                titlelen = other_field.optInt("title_line", 1);
                is_loop = other_field.optInt("is_loop");
                is_auto = other_field.optInt("is_auto");
                keep_time = other_field.optInt("keep_time");
                // A missing title_position reads as 1 here; other missing keys read as 0, and
                // title_line defaults to 1.
                title_position = other_field.optInt("title_position", 1);
            }else {
                is_loop = 0;
                is_auto = 1;
                keep_time = 5;
                title_position = 0;
                banner.allowLoopTouch = false;
                banner.autoSwitch = true;
                banner.switchInterval = 5*1000;
            }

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
            // Slides parsed before an exception are still shown, and setviewstyel still runs with
            // whatever the fields hold.
            e.printStackTrace();
        }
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
                // The index matches bannerData because slides were added in list order into a
                // banner that cleanAll had emptied.
                ArticleItem articleItem = bannerData.get(itemIndex);
                CatalogItem cmsCatalog = new CatalogItem();
                cmsCatalog.setCatid(componentItem.getNavigate_id()+"");
                cmsCatalog.setCatalog_type(componentItem.getCategory()+"");
                cmsCatalog.setCatalogStyle(componentItem.getStyle());
                cmsCatalog.setCatname(TextUtils.isEmpty(componentItem.sname)?componentItem.name:componentItem.sname);
                NewsItemClickUtils.OpenItemNewsHandle(getContext(), articleItem.getType(), articleItem, cmsCatalog);
            }
        });

        // With no slides, the height is set to 0 before updateLayout.
        if (bannerData.size() == 0) {
            banner.defaultHeight = 0;
        }
        // Title lines are clamped to 0..2, so 3 becomes 2 and -2 becomes 0.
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
            // Any value other than exactly 1 turns auto-switch and loop touch off.
            banner.autoSwitch = is_auto == 1;
            banner.allowLoopTouch = is_loop == 1;
            // A keep_time of 0 or less falls back to the 5-second interval.
            banner.switchInterval = keep_time > 0 ? keep_time * 1000 : 5*1000;
            banner.setTitlePosition(title_position);
    }
}
