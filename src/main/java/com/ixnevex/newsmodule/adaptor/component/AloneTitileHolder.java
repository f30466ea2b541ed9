/*
 * Binds one standalone component header row. Each bind first sizes the row height from the item's
 * width-to-height ratio, then applies the background color, then shows the title either as text or
 * as a loaded image, and finally sets up the "more" container and the row click. View references
 * are looked up once in the constructor and reused on every bind, so each mode sets the visibility
 * of the views it relies on. A row whose color string is empty keeps whatever background it
 * already had.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageView;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AloneTitileHolder extends BaseViewHolder {
    public NetImageViewX aloneImage;
    public TextView aloneTitle;
    public RelativeLayout alone_title_view;
    public View alone_view;
    public View moreContaier;
    public RelativeLayout aloneImageContainer;
    public View title_view_down;
    public TextView moreText;

    public AloneTitileHolder(View itemView) {
        super(itemView);
        aloneImage = (NetImageViewX) Utility.findViewById(rootView, R.id.aloneImage);
        aloneTitle = (TextView) Utility.findViewById(rootView, R.id.aloneTitle);
        alone_title_view = (RelativeLayout) Utility.findViewById(rootView, R.id.alone_title_view);
        alone_view = Utility.findViewById(rootView, R.id.alone_view);
        moreContaier = Utility.findViewById(rootView, R.id.moreContaier);
        aloneImageContainer = (RelativeLayout) Utility.findViewById(rootView, R.id.aloneImageContainer);
        title_view_down = Utility.findViewById(rootView, R.id.title_view_down);
        moreText = (TextView) Utility.findViewById(rootView, R.id.moreText);
        // When the image finishes loading, the placeholder background is cleared and the image is
        // stretched to fill its bounds; a failed load leaves the default state in place.
        aloneImage.completeListener = new NetImageView.ImgLoadingComplete() {
            @Override
            public void onComplete() {
                // A color of 0 is fully transparent.
                aloneImage.setBackgroundColor(0);
                aloneImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void loadFailed() {

            }
        };
    }

    /**
     * A title_type of 1 selects text mode and 2 selects image mode; any other value falls back to
     * text mode.
     */
    public void setViewHolderData(final ComponentItem componentItem) {
        getSizeData(componentItem);

        setBackGroundColor(componentItem);//设置背景颜色
        switch (componentItem.getTitle_type()) {
            case 1:
                setTitileMode(componentItem);//纯文字模式

                break;
            case 2:
                setImageMode(componentItem);//图片模式
                break;
            default:
                setTitileMode(componentItem);
                break;
        }
        showMore(componentItem);
    }


    /**
     * A non-empty color must be a string Color.parseColor accepts, such as "#FF0000". Any other
     * non-empty value makes parseColor throw IllegalArgumentException, which is not caught here.
     */
    protected void setBackGroundColor(ComponentItem item) {

        String color  = item.getColor();
        if (TextUtils.isEmpty(color)){
            return;
        }
        int mainColor = Color.parseColor(color);
        rootView.setBackgroundColor(mainColor);
    }
    /**
     * The row is resized only when both width and height are non-zero, so the division below never
     * divides by zero. For example, a width of 750 and a height of 100 give a rate of 7.5.
     */
    protected void getSizeData(ComponentItem componentItem) {

        if (componentItem.getWidth() != 0 && componentItem.getHeight() != 0) {

            float rate = componentItem.getWidth() * 1.0f / (componentItem.getHeight() * 1.0f);
            setSelfSize(rate);
        }
    }

    /**
     * The row height is the screen width divided by rate, while the width stays MATCH_PARENT. For
     * example, a 1080-pixel screen with a rate of 7.5 gives a 144-pixel row. A result of zero or
     * less, from a negative width or height, falls back to the dime_twentyfive dimension.
     */
    protected void setSelfSize(float rate) {

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        float devicewidth = (dm.widthPixels / rate);

        if (devicewidth <= 0) {
            devicewidth = getContext().getResources().getDimensionPixelSize(R.dimen.dime_twentyfive);
        }
        // A row that has no layout params yet gets new ones with the computed height; otherwise
        // only the height of the existing params is changed.
        if (rootView.getLayoutParams() == null) {
            ViewGroup.MarginLayoutParams menuLayoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int)
                    devicewidth);
            rootView.setLayoutParams(menuLayoutParams);
        } else {
            rootView.getLayoutParams().height = (int) devicewidth;
        }
        // The layout is requested again so the changed height takes effect.
        rootView.requestLayout();
    }


    /**
     * Text mode: the title string is shown as text, and the image is always hidden at the end,
     * whatever the alignment.
     */
    protected void setTitileMode(final ComponentItem componentItem) {
        alone_title_view.setVisibility(View.VISIBLE);
        aloneTitle.setVisibility(View.VISIBLE);
        aloneTitle.setText(componentItem.title);


        // A text_align of 1 centers the title in its parent with CENTER_IN_PARENT and shows the
        // lower title view.
        if (componentItem.getText_align() == 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
             params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.alignWithParent = true;
            params.addRule(RelativeLayout.CENTER_IN_PARENT, aloneTitle.getId());
            title_view_down.setVisibility(View.VISIBLE);
            aloneTitle.setLayoutParams(params);
            aloneImage.setVisibility(View.GONE);
        }
        // A text_align of 2 shows alone_view filled with the app's main color from the server
        // config.
        if (componentItem.getText_align() == 2) {
            alone_view.setVisibility(View.VISIBLE);
            alone_view.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
        }
        aloneImage.setVisibility(View.GONE);


    }

    /**
     * Image mode: here the title string is used as the image URL, and the default drawable shows
     * until the load completes. The existing layout params are cast to RelativeLayout.LayoutParams
     * and given a rule: a text_align of 1 aligns the image left, 2 aligns it right, and any other
     * value leaves the params unchanged.
     */
    protected void setImageMode(ComponentItem componentItem) {
        aloneTitle.setVisibility(View.GONE);
        aloneImage.setVisibility(View.VISIBLE);
        aloneImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        aloneImage.setDefaultRes();
        aloneImage.load(componentItem.title);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) aloneImage.getLayoutParams();
        if (componentItem.getText_align() == 1) {

            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//左侧显示
        } else if (componentItem.getText_align() == 2) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//右侧显示
        }
        aloneImage.setLayoutParams(params);
    }

    /**
     * Only a show_more value of 1 shows the "more" container and makes the whole row clickable. A
     * click takes the first entry of the original JSON's "element" array, writes the component
     * title into it under "title", and passes it to ComponentClickUtils for routing.
     */
    protected void showMore(final ComponentItem componentItem) {
        boolean ismore = (1 == componentItem.getShow_more() ? true : false);

        if (ismore) {
            moreContaier.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //新闻点击路由分发
                    JSONArray elements = componentItem.orginDataObject.optJSONArray("element");
                    // optJSONArray returns null when "element" is missing, so that case is
                    // skipped before the length check.
                    if (elements != null && elements.length() > 0) {
                        JSONObject itemJson = elements.optJSONObject(0);
                        try {
                            itemJson.put("title", componentItem.getTitle());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ComponentClickUtils.OpenItemComponent(getContext(),componentItem,itemJson);
                    }
                }
            });

        } else {
            // Other show_more values hide the container and remove both the listener and
            // clickability, so a reused row does not keep an earlier click handler.
            moreContaier.setVisibility(View.GONE);
            rootView.setOnClickListener(null);
            rootView.setClickable(false);

        }

    }
}
