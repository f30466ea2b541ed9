/*
 * Binds a carousel component to a PreviewCarouselView. bindViewHolder sizes the banner from the
 * component's width and height, reads display options from "other_field", and parses the "element"
 * array into ArticleItems. Those become parallel lists of image URLs and pay-tagged titles. The
 * loader from getViewLoader reads title_line and title_position as each page is drawn and looks up
 * that page's URL and title by index in those lists. Clicks open the article with a CatalogItem
 * built from the component, and reflection on the banner's declared fields sets a page margin and
 * hides its indicator.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.view.PreviewCarouselView;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import com.youth.banner.view.BannerViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreviewCarouselViewHolder extends BaseViewHolder {
  private PreviewCarouselView banner;
  /**
   * Maximum title lines; clamped to 0–2 in bindViewHolder before the banner is started.
   */
  private int title_line = 1;
  private int is_loop;
  private int is_auto;
  private int keep_time;
  /**
   * 0 puts the title bar at the bottom and 1 at the top; any other value hides it, both in
   * bindViewHolder and in the image loader.
   */
  private int title_position;


  public PreviewCarouselViewHolder(View itemView) {
    super(itemView);
    initView(itemView);
    initBannerConfig();
  }

  /**
   * Parallel lists rebuilt on every bind: index i in both belongs to the same article, and the
   * image loader reads them by page index.
   */
  List<CharSequence> bannerTitles;
  List<String> bannerImages;

  public void bindViewHolder(final ComponentItem componentItem) {
    int width2 = getContext().getResources().getDisplayMetrics().widthPixels;
    // Width over height of the component, or 16:9 if either is 0. For example, 750×300 gives 2.5,
    // so on a 1080 px screen the banner is 432 px tall; the default gives 607.
    float ratio = componentItem.height == 0 || componentItem.width == 0 ? 16.0F / 9.0F : componentItem.width / (componentItem.height * 1.0F);
    ViewGroup.LayoutParams param = banner.getLayoutParams();
    param.height = (int) (width2 / ratio);
    banner.setLayoutParams(param);
    List<ArticleItem> bannerData = new ArrayList<>();
    try {
      JSONObject orginDataObject = componentItem.orginDataObject;
      JSONObject other_field = orginDataObject.optJSONObject("other_field");
      if (other_field != null) {
        // Missing keys read as 0, except the line count, which defaults to 1; the fields are reset
        // to the defaults whenever "other_field" is absent.
        title_line = other_field.optInt("title_line", 1);
        is_loop = other_field.optInt("is_loop");
        is_auto = other_field.optInt("is_auto");
        keep_time = other_field.optInt("keep_time");
        title_position = other_field.optInt("title_position");
      } else {
        // Later calls in this method apply the fields, which match this default.
        title_line = 1;
        is_auto = 1;
        keep_time = 5;
        title_position = 0;
        banner.isAutoPlay(true).setDelayTime(5000);
      }
      View rootIndicator = banner.findViewById(R.id.rootIndicator);
      // Case 0 pins rootIndicator to the bottom of the banner, and case 1 removes that rule so it
      // sits at the top; the indicator root is hidden for other values.
      switch (title_position) {
        case 0:
          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootIndicator.getLayoutParams();
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          rootIndicator.setLayoutParams(layoutParams);
          titleGravity = Gravity.BOTTOM;
          break;
        case 1:
          RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rootIndicator.getLayoutParams();
          layoutParams2.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          rootIndicator.setLayoutParams(layoutParams2);
          titleGravity = Gravity.TOP;
          break;
        default:
          rootIndicator.setVisibility(View.GONE);
          break;
      }
      JSONArray dataObject = orginDataObject.optJSONArray("element");
      for (int i = 0; dataObject != null && i < dataObject.length(); i++) {
        JSONObject tempObject = dataObject.optJSONObject(i);
        if (tempObject != null) {
          ArticleItem articleItem = ArticleItem.parse(tempObject);
          bannerData.add(articleItem);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Applies is_auto and keep_time early; the same settings are applied again just before
    // start().
    setViewStyle(componentItem);
    bannerTitles = new ArrayList<>();
    bannerImages = new ArrayList<>();
    for (ArticleItem article : bannerData) {
      bannerTitles.add(PayTipsUtilsKt.payTips(article, itemView.getContext(), itemView.getContext().getResources().getString(R.string.pay_a_pei),
              itemView.getResources().getDimension(R.dimen.pay_label_size), (int) itemView.getResources().getDimension(R.dimen.pay_label_bgradius)));
      bannerImages.add(article.getLogo());
    }
    // The listener captures this bind's bannerData, so a click at position p opens the p-th parsed
    // article. The catalog name is sname, or name when sname is empty.
    banner.setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(int position) {
        ArticleItem articleItem = bannerData.get(position);
        CatalogItem catalogItem =new CatalogItem();
        catalogItem.setCatid(componentItem.getNavigate_id()+"");
        catalogItem.setCatalog_type(componentItem.getCategory()+"");
        catalogItem.setCatalogStyle(componentItem.getStyle());
        catalogItem.setCatname(TextUtils.isEmpty(componentItem.sname)? componentItem.name : componentItem.sname);
        NewsItemClickUtils.OpenItemNewsHandle(getContext(),articleItem.getType(),articleItem,catalogItem,articleItem.getTag(),false);
      }
    });
    banner.setVisibility(bannerData.size() == 0 ? View.GONE : View.VISIBLE);
    // For example, a title_line of 5 becomes 2, and -1 becomes 0.
    if (title_line < 0) title_line = 0;
    else if (title_line > 2) title_line = 2;
    banner.setBannerStyle(0);
    banner.setImageLoader(getViewLoader());
    banner.setImages(bannerImages);
    banner.setBannerTitles(bannerTitles);
    banner.isAutoPlay(is_auto == 1 ? true : false);
    // A keep_time of 0 or less falls back to the 5-second delay.
    banner.setDelayTime(keep_time > 0 ? keep_time * 1000 : 5000);
    banner.setIndicatorGravity(Gravity.RIGHT);
    banner.start();

    //设置预览图片拦外边距
    try {
      // Reads the declared fields viewPager and indicator of PreviewCarouselView reflectively. The
      // pager gets a 27 px gap between pages, and the indicator layout is hidden. Only
      // missing-field and access errors are caught and logged.
      Field viewPagerField = PreviewCarouselView.class.getDeclaredField("viewPager");
      viewPagerField.setAccessible(true);
      BannerViewPager bannerViewPager = (BannerViewPager) viewPagerField.get(banner);
      bannerViewPager.setPageMargin(27);
      //隐藏点
      Field indicatorField = PreviewCarouselView.class.getDeclaredField("indicator");
      indicatorField.setAccessible(true);
      LinearLayout linearLayout = (LinearLayout) indicatorField.get(banner);
      linearLayout.setVisibility(View.GONE);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

  }

  /**
   * Builds the page loader, whose pages are preview_carouse_item CardViews made by
   * createImageView. displayImage casts path to int, so it needs the page index as an Integer
   * there. The URL and title then come from bannerImages and bannerTitles at that index.
   */
  protected ImageLoaderInterface getViewLoader() {
    return new ImageLoaderInterface() {
      @Override
      public void displayImage(Context context, Object path, View view) {
        ImageView imageView = view.findViewById(R.id.image_banner);
        LinearLayout bottomLabelLayout = view.findViewById(R.id.bottomLabelLayout);
        TextView tvBannerTitle = view.findViewById(R.id.tv_banner_title);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) bottomLabelLayout.getLayoutParams();

        tvBannerTitle.setSingleLine(false);
        // title_line, already clamped to 0–2, caps the number of title lines.
        tvBannerTitle.setMaxLines(title_line);
        tvBannerTitle.setVisibility(View.VISIBLE);
        Resources resources = bottomLabelLayout.getContext().getResources();
        // Places the label layout by title_position, with a gradient matching its edge: the bottom
        // gradient for 0 and the top gradient for 1. Other values hide the label.
        switch (title_position) {
          case 0:
            param.gravity = Gravity.BOTTOM;
            bottomLabelLayout.setBackground(resources.getDrawable(R.drawable.banner_text_gradientbg));
            break;
          case 1:
            param.gravity = Gravity.TOP;
            Drawable drawable = resources.getDrawable(R.drawable.banner_text_gradientbg_top);
            bottomLabelLayout.setBackground(drawable);
            break;
          default:
            bottomLabelLayout.setVisibility(View.GONE);
            break;
        }
        bottomLabelLayout.setLayoutParams(param);
        int index = (int) path;
        Log.d("ImageLoaderInterface", "url == " + bannerImages.get(index) + "  titles:" + bannerTitles.get(index));
        GlideUtils.loadUrl(bannerImages.get(index), imageView, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        tvBannerTitle.setText(bannerTitles.get(index));
      }

      @Override
      public View createImageView(Context context) {
        CardView imageView = (CardView) LayoutInflater.from(context).inflate(R.layout.preview_carouse_item, null, false);
        return imageView;
      }
    };
  }


  private void initView(View itemView) {
    banner = itemView.findViewById(R.id.banner);
  }

  private int titleGravity = 80;

  protected void initBannerConfig() {
  }

  /**
   * Sets autoplay from is_auto, where only 1 enables it. When keep_time is positive it also sets
   * the delay in milliseconds, so 4 gives 4000.
   */
  private void setViewStyle(ComponentItem componentItem) {
    if (is_auto == 1) {
      banner.isAutoPlay(true);
    } else {
      banner.isAutoPlay(false);
    }
    if (keep_time > 0) {
      banner.setDelayTime(keep_time * 1000);
    }
  }
}
