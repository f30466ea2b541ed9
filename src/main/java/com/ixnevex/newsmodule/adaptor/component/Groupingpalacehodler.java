/*
 * Binds a grid component to a GridView. setViewHolderData parses the component's "element" JSON
 * array into ArticleItems and shows either a text or an image title, depending on the title type.
 * It then sets the column count and hands the items to GroupingPalaceAtapter. The holder registers
 * itself as that adapter's GlideLoadListener, and the success and failed callbacks count finished
 * image loads so the loadingXXX view is hidden once every item has reported. Item clicks look up
 * the raw JSON element at the clicked position and pass it, with the component, to
 * ComponentClickUtils.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Groupingpalacehodler extends BaseViewHolder
        implements GlideUtils.GlideLoadListener {
    protected TextView gongge_upper_tx;
    RelativeLayout gongge_title_view;

    View title_view;
    protected ImageView gongge_upper_im;
    protected GridView gongge_upper;
    View loadingXXX;

    /**
     * Created once per holder in initView; its glideLoadListener points back here so image-load
     * results reach success and failed.
     */
    protected GroupingPalaceAtapter groupingPalaceAtapter;
    /**
     * Reused across binds: it is cleared at the start of setViewHolderData and refilled, and its
     * size is the number of load callbacks needed before the loading view hides.
     */
    List<ArticleItem> bannerData = new ArrayList<>();
    /**
     * Number of load callbacks received, counting successes and failures alike.
     */
    int currentLoadSize = 0;
    public boolean parentIsFirstAdded;

    public Groupingpalacehodler(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        loadingXXX = itemView.findViewById(R.id.loadingXXX);
        gongge_upper = (GridView) Utility.findViewById(rootView, R.id.gongge_upper);
        gongge_upper_tx = (TextView) Utility.findViewById(rootView, R.id.gongge_upper_tx);

        gongge_title_view = (RelativeLayout) Utility.findViewById(rootView, R.id.gongge_title_view);
        title_view = Utility.findViewById(rootView, R.id.title_view);

        gongge_upper_im = (ImageView) Utility.findViewById(rootView, R.id.gongge_upper_im);
        groupingPalaceAtapter = new GroupingPalaceAtapter(rootView.getContext());
        groupingPalaceAtapter.glideLoadListener = this;
        gongge_upper.setAdapter(groupingPalaceAtapter);
    }

    @SuppressLint("RtlHardcoded")
    public void setViewHolderData(final ComponentItem componentItem) {
        // Cleared first so items from a previous bind don't stay in the list.
        bannerData.clear();
        try {
            JSONObject orginDataObject = componentItem.orginDataObject;
            JSONArray dataObject =orginDataObject.optJSONArray("element");
            // Null or non-object entries are skipped, and a missing "element" array leaves the
            // list empty.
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
        // Title type 1 shows the text title, coloured with the app's main colour when the
        // alignment is 1 or 2; alignment 2 also shows title_view with that colour as its
        // background. Type 2 loads the title string as an image URL into gongge_upper_im. Other
        // types change no visibility here.
        switch (componentItem.getTitle_type()) {
            case 1:
                gongge_upper_tx.setVisibility(View.VISIBLE);
                gongge_title_view.setVisibility(View.VISIBLE);
                if (componentItem.getText_align() == 1) {
                    RelativeLayout.LayoutParams   params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
                    RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.alignWithParent = true;
                    params.addRule(RelativeLayout.CENTER_IN_PARENT,gongge_upper_tx.getId());
                    gongge_upper_tx.setLayoutParams(params);
                    gongge_upper_tx.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
                } else if (componentItem.getText_align() == 2) {
                    title_view.setVisibility(View.VISIBLE);
                    gongge_upper_tx.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
                    title_view.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
                }
                break;
            case 2:
                gongge_upper_im.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(componentItem.getTitle(), gongge_upper_im);
                break;
        }

        gongge_upper.setNumColumns(componentItem.getCol());
        // If the grid already has a measured width, layout is requested at once so the new column
        // count applies. Otherwise a one-shot pre-draw listener removes itself and requests layout
        // just before the first draw, once the grid has a size. Returning true lets that draw go
        // ahead.
        if (gongge_upper.getMeasuredWidth() > 0) {
            gongge_upper.requestLayout();
        } else {
            gongge_upper.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    gongge_upper.getViewTreeObserver().removeOnPreDrawListener(this);
                    gongge_upper.requestLayout();
                    return true;
                }
            });
        }

        gongge_upper_tx.setText(componentItem.getTitle());

        // With no items, no image callbacks will arrive, so the loading view is hidden here
        // directly instead of in success.
        if (bannerData.size() > 0 ) {
            groupingPalaceAtapter.setListContentData(bannerData);
        } else {
            groupingPalaceAtapter.setListContentData(new ArrayList<ArticleItem>());
            loadingXXX.setVisibility(View.GONE);
        }
        groupingPalaceAtapter.notifyDataSetChanged();

        gongge_upper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // If the lookup throws, jsonObject stays null and is still passed on to
                // ComponentClickUtils.
                JSONObject jsonObject = null;
                try {
                    JSONArray orginJSONData = componentItem.orginDataObject.optJSONArray("element");
                    jsonObject = orginJSONData.optJSONObject(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, jsonObject);
            }
        });
    }


    @Override
    public void success(Drawable drawable) {
    }

    @Override
    public void failed() {
        // A failed load counts the same as a successful one, so a broken image still advances the
        // count toward hiding the loading view.
        success();
    }

    @Override
    public void success() {
        currentLoadSize ++;
        // For example, with 6 items the sixth callback, whether success or failure, makes the
        // count 6 and hides loadingXXX.
        if (currentLoadSize >= bannerData.size()){
            loadingXXX.setVisibility(View.GONE);
        }
    }
}
