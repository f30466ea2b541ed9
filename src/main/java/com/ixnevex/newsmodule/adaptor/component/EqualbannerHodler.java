/*
 * Binds one grid component to an embedded grid: setViewHolderData parses the component's "element"
 * JSON array into ArticleItem rows, sets the title area from title_type, widget and text_align,
 * and pushes column count, aspect ratio, type and items into the grid adapter. Taps are caught by
 * a touch listener that hit-tests the grid's children and routes them to onItemClick, which opens
 * the matching raw JSON element through ComponentClickUtils. The loading view is hidden either at
 * once for the plain-text case or after the adapter has reported a load result for every item
 * through the GlideLoadListener callbacks.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.widget.EmbedGridView;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EqualbannerHodler extends BaseViewHolder implements AdapterView.OnItemClickListener, GlideUtils.GlideLoadListener {
    public boolean parentIsFirstAdded;
    AssemblyEqualbannerAtapter equalbannerAtapter;
    EmbedGridView ass_equalbanner;
    TextView equalanner_title;
    ComponentItem componentItem;
    RelativeLayout equalanner_title_view;
    View title_view;
    View title_view_down;
    View loadingXXX;
    protected ImageView gongge_im;

    /**
     * Width-to-height ratio handed to the adapter; stays 0 until the first bind.
     */
    float percent;
    int width;
    int height;
    int col;
    int row;
    /**
     * Counts image load results (success or failure) since construction; compared against
     * bannerData's size to decide when loading is finished.
     */
    int currentLoadSize = 0;
    List<ArticleItem> bannerData = new ArrayList<>();

    public EqualbannerHodler(View view) {
        super(view);
        loadingXXX = view.findViewById(R.id.loadingXXX);
        ass_equalbanner = (EmbedGridView) Utility.findViewById(rootView, R.id.ass_equalbanner);
        equalanner_title = (TextView) Utility.findViewById(rootView, R.id.equalanner_title);
        gongge_im = (ImageView) Utility.findViewById(rootView, R.id.gongge_im);
        equalanner_title_view = (RelativeLayout) Utility.findViewById(rootView, R.id.equalanner_title_view);
        title_view = Utility.findViewById(rootView, R.id.title_view);
        title_view_down = Utility.findViewById(rootView, R.id.title_view_down);

        // percent and col are still 0 here; the real values are written into the adapter's fields
        // on each bind.
        equalbannerAtapter = new AssemblyEqualbannerAtapter(getContext(), percent, col);
        ass_equalbanner.setAdapter(equalbannerAtapter);
    }


    public void setViewHolderData(ComponentItem componentItem1) {
        // Cleared first so a recycled holder never keeps items from a previous component.
        bannerData.clear();
        componentItem = componentItem1;
        try {
            JSONArray msgArray = componentItem1.orginDataObject.optJSONArray("element");
            // A missing "element" array yields an empty list; null entries are skipped, and a
            // parse exception stops the loop but keeps the items already added.
            for (int i = 0; msgArray != null && i < msgArray.length(); i++) {
                JSONObject msgobject = msgArray.optJSONObject(i);
                if (msgobject != null) {
                    ArticleItem mItem = ArticleItem.parse(msgobject);
                    bannerData.add(mItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        if ((componentItem1.getTitle_type()) == 1 && (componentItem1.getWidget()) == 99993) {
            equalanner_title.setVisibility(View.VISIBLE);
        } else {
            equalanner_title.setVisibility(View.GONE);

        }

        width = componentItem1.getWidth();
        height = componentItem1.getHeight();
        row = componentItem1.getRow();
        col = componentItem1.getCol();
        // Float division, e.g. 750 by 300 gives 2.5; a zero height gives Infinity, or NaN when
        // width is also 0, rather than throwing.
        percent = width * 1.0f / (height * 1.0f);
        equalbannerAtapter.percent = percent;
        equalbannerAtapter.col = componentItem1.getCol();

        ass_equalbanner.setNumColumns(componentItem1.getCol());
        equalbannerAtapter.type = componentItem1.getWidget();
        if ((componentItem1.getTitle_type()) == 1 && (componentItem1.getWidget()) == 99993) {
            equalanner_title_view.setVisibility(View.VISIBLE);
            equalanner_title.setText(componentItem1.getTitle());
            // Alignment 1 centers the title and shows title_view_down; alignment 2 shows
            // title_view tinted with the app's main color.
            if ((componentItem1.getText_align()) == 1) {
                /**居中*/
                RelativeLayout.LayoutParams re = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                re.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                RelativeLayout.LayoutParams re1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                re1.alignWithParent = true;
                re1.addRule(RelativeLayout.CENTER_IN_PARENT, equalanner_title.getId());
                title_view_down.setVisibility(View.VISIBLE);
                equalanner_title.setLayoutParams(re1);
                equalanner_title.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());

            } else if ((componentItem1.getText_align()) == 2) {
                equalanner_title.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
                title_view.setVisibility(View.VISIBLE);
                title_view.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
            }

        } else if ((componentItem1.getTitle_type()) == 2 && (componentItem1.getWidget()) == 99993) {
            // For title_type 2 the title string is passed to the image loader as the image source.
            gongge_im.setVisibility(View.VISIBLE);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(componentItem1.getTitle(), gongge_im);
        }
        // An empty or null title hides both the text and image title, whatever branch ran above.
        if (componentItem1.getTitle() == null || componentItem1.getTitle().equals("")) {
            equalanner_title.setVisibility(View.GONE);
            gongge_im.setVisibility(View.GONE);
        }

        if ((componentItem1.getTitle_type()) == 1 && (componentItem1.getWidget()) == 999912) {
            equalbannerAtapter.isPlainText = true;
            // A ColorDrawable with color value 0 is fully transparent, so pressed grid cells get
            // no highlight.
            ass_equalbanner.setSelector(new ColorDrawable(0000000000));
        } else {
            equalbannerAtapter.isPlainText = false;

        }
        // Redraws the grid once more 500 ms after binding.
        ass_equalbanner.postDelayed(new Runnable() {
            @Override
            public void run() {
                ass_equalbanner.postInvalidate();

            }
        }, 500);

        if (bannerData.size() > 0) {
            // The sublist spans every parsed item and is a view backed by bannerData.
            List<ArticleItem> plainTextBannerData = bannerData.subList(0, bannerData.size());
            equalbannerAtapter.setListContentData(plainTextBannerData);
        } else {
            equalbannerAtapter.setListContentData(new ArrayList<ArticleItem>());
        }
        if (componentItem1.getWidget() == 999912) {
            // Resets the selection to the first cell on every bind of this widget.
            equalbannerAtapter.selectIndex = 0;
        }
        // With isPlainText set the loading view is hidden at once; otherwise this holder becomes
        // the adapter's load listener so success and failed can count finished items.
        if (equalbannerAtapter.isPlainText && componentItem1.getWidget() != 99993) {
            loadingXXX.setVisibility(View.GONE);
        } else {
            equalbannerAtapter.glideLoadListener = EqualbannerHodler.this;
        }
        equalbannerAtapter.notifyDataSetChanged();

        ass_equalbanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_MASK strips pointer-index bits so multi-touch release events still
                // compare equal to ACTION_UP.
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                if (action == MotionEvent.ACTION_UP) {
                    // Finds the visible child whose bounds contain the release point and passes
                    // its child index as both position and id.
                    for (int aa = 0; aa < ass_equalbanner.getChildCount(); aa++) {
                        View view = ass_equalbanner.getChildAt(aa);
                        Rect frame = new Rect(view.getLeft(), view.getTop(), view.getRight(),
                                view.getBottom());
                        if (frame.contains((int) event.getX(), (int) event.getY())) {
                            onItemClick(ass_equalbanner, view, aa, aa);
                            // Returning false leaves the event unconsumed, so the grid keeps its
                            // own touch handling.
                            return false;
                        }
                    }
                    return false;
                }
                return false;
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        JSONObject jsonObject = null;
        try {
            // The element is re-read from the raw JSON by position; if the array is missing the
            // exception is caught and jsonObject stays null, and an out-of-range position also
            // gives null.
            JSONArray msgArray = componentItem.orginDataObject.optJSONArray("element");
            jsonObject = msgArray.optJSONObject(position);
        } catch (Exception e) {

            e.printStackTrace();
        }
        if (componentItem.getWidget() == 999912) {
            // 纯文字item选中操作
            equalbannerAtapter.selectIndex = position;
            // Redraws so the highlight moves to the tapped cell before the click is handled.
            equalbannerAtapter.notifyDataSetChanged();
            ComponentClickUtils.handleTableComponentClick(getContext(), componentItem, jsonObject, "" + otherData, true);
        } else {
            ComponentClickUtils.OpenItemComponent(getContext(), componentItem, jsonObject);
        }
    }

    @Override
    public void success(Drawable drawable) {
    }

    @Override
    public void failed() {

        // A failed load is counted like a success, so one broken image cannot keep the loading
        // view visible.
        success();
    }

    @Override
    public void success() {
        currentLoadSize++;
        // E.g. with 6 items the loading view is hidden on the sixth reported load.
        if (currentLoadSize >= bannerData.size()) {
            loadingXXX.setVisibility(View.GONE);
        }

    }

}
