/*
 * Shows a header and a ViewFlipper that rotates pages of two article titles each. refreshData
 * drives everything: it fills the header by title type, stores the list, clears the flipper with
 * removeAllData and rebuilds the pages with addHorsenightItem, which starts flipping. Tapping a
 * title opens the stored component with that article's extend field. Tapping the header opens the
 * component alone through MoreListener. Flipping stops when the view is detached and resumes on
 * reattach if pages exist.
 */
package com.ixnevex.newsmodule.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.NetImageViewE;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class HorseNightTwoView extends RelativeLayout implements View.OnClickListener {
    protected int mContainerMesureWidh;
    protected int mContainerMesurHeight;
    protected int mContainerLookWidth;
    protected List<ArticleItem> hotDataItems;
    private int moveSum;
    ViewFlipper viewFlipper;
    protected int topMargin;
    public int moveSpeed;

    protected long uptimeMillis;
    protected String TAG = getClass().getName();
    public boolean hadAdded;
    private ComponentItem componentItem;

    RelativeLayout mScrollerContainer;
    protected TextView ass_top_titel2;
    protected ImageButtonX mTop_back;
    protected NetImageViewE ass_top_titel_image;
    int title_type;
    MoreListener moreListener;

    /**
     * Click handler for the header. Its componentItem stays null until refreshData sets it, and
     * until then clicks do nothing.
     */
    public class MoreListener implements View.OnClickListener {
        ComponentItem componentItem;

        @Override
        public void onClick(View v) {
            if (componentItem != null)
                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, null);
        }
    }

    public HorseNightTwoView(Context context) {
        this(context, null);
    }

    public HorseNightTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainerMesureWidh = 0;
        mContainerMesurHeight = 0;
        mContainerLookWidth = 0;
        moveSum = 0;
        topMargin = 15;
        moveSpeed = 0;
        uptimeMillis = 5000;
        TAG = getClass().getName();
        hadAdded = false;
        title_type=0;
        // The layout is inflated without a parent, so its root's XML layout attributes are
        // dropped, and it is then added as this view's child.
        View inflate = LayoutInflater.from(context).inflate(R.layout.home_horse_night_two_news, null);
        addView(inflate);
        viewFlipper = (ViewFlipper) inflate.findViewById(R.id.viewFlipper);
        mScrollerContainer = (RelativeLayout) inflate.findViewById(R.id.mScrollerContainer);
        ass_top_titel2 = (TextView) inflate.findViewById(R.id.ass_top_titel2);
        mTop_back = inflate.findViewById(R.id.mTop_back);
        ass_top_titel_image = (NetImageViewE) inflate.findViewById(R.id.ass_top_titel_image);
        // The back button is tinted in the app's main color, passed for both color arguments.
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
        mTop_back.setTint(mainColor, mainColor);
        moreListener = new MoreListener();
        ass_top_titel2.setOnClickListener(moreListener);
        ass_top_titel_image.setOnClickListener(moreListener);
        mTop_back.setOnClickListener(moreListener);
    }

    /**
     * Each page's children are hidden before all pages are removed and flipping stops, leaving an
     * empty, idle flipper.
     */
    public void removeAllData() {
        for (int i = 0; i < viewFlipper.getChildCount(); i++) {
            final View view = viewFlipper.getChildAt(i);
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;

                for (int j = 0; j < vg.getChildCount(); j++) {
                    vg.getChildAt(j).setVisibility(INVISIBLE);

                }

            }
        }
        viewFlipper.removeAllViews();
        viewFlipper.stopFlipping();

    }

    public void addHorsenightItem(List<ArticleItem> extendViewDataItems, ComponentItem passbackfreshComponentItem, int title_type) {
        moveSum = 0;
        componentItem = passbackfreshComponentItem;
        // 每页显示两条
        for (int i = 0; i < extendViewDataItems.size(); i = i + 2) {
            int j = i % extendViewDataItems.size();
            ArticleItem articleItem = extendViewDataItems.get(j);
            ArticleItem articleItem2 = null;
            if (j + 1 < extendViewDataItems.size()) {
                articleItem2 = extendViewDataItems.get(j + 1);
            }
            String newsTitle = "";
            String newsTitle2 = "";
            String type1 = getResources().getString(R.string.home_newstype_startmark);
            if (null != articleItem) {
                newsTitle = articleItem.getTitle();
            }
            if (null != articleItem2) {
                newsTitle2 = articleItem2.getTitle();
            }
            // A title that begins with the start mark must also contain the end mark, or
            // substring(0, -1) throws. The title kept is the text starting one character past the
            // end mark's index.
            if (!TextUtils.isEmpty(newsTitle) && newsTitle.startsWith(type1)) {

                String type2 = getResources().getString(R.string.home_newstype_endmark);
                String substring = newsTitle.substring(0, newsTitle.indexOf(type2));
                substring = substring.replace(type1, "");
                substring = substring.replace(type2, "");
                newsTitle = newsTitle.substring(newsTitle.indexOf(type2) + 1);
            } else {
                getResources().getString(R.string.news_report);
            }
            if (!TextUtils.isEmpty(newsTitle2) && newsTitle2.startsWith(type1)) {


                String type2 = getResources().getString(R.string.home_newstype_endmark);
                String substring = newsTitle2.substring(0, newsTitle2.indexOf(type2));
                substring = substring.replace(type1, "");
                substring = substring.replace(type2, "");
                newsTitle2 = newsTitle2.substring(newsTitle2.indexOf(type2) + 1);
            } else {
                getResources().getString(R.string.news_report);
            }

            View view = LayoutInflater.from(getContext()).inflate(R.layout.gundongbobao2, null, true);
            TextView gundong1tv = (TextView) view.findViewById(R.id.gundong1);
            gundong1tv.setText(newsTitle);

            TextView gundong2tv = (TextView) view.findViewById(R.id.gundong2);
            // Each line is tagged with its ArticleItem so that onClick can read it.
            viewFlipper.addView(view);
            gundong2tv.setText(newsTitle2);
            gundong2tv.setTag(articleItem2);
            gundong2tv.setOnClickListener(this);
            gundong1tv.setOnClickListener(this);
            gundong1tv.setTag(articleItem);
        }
        // Flipping starts only once all pages exist.
        viewFlipper.startFlipping();
    }

    public void refreshData(final List<ArticleItem> extendViewDataItems, ComponentItem passbackfreshComponentItem, int title_type) {
        class HorsecListener implements View.OnClickListener {
            ComponentItem componentItem;


            @Override
            public void onClick(View v) {
                int tag1 = (Integer) v.getTag();

                JSONObject extendField = hotDataItems.get(tag1).orginDataObject;
                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, extendField);
            }
        }

        class HorsecListener1 implements View.OnClickListener {
            ComponentItem componentItem;

            JSONObject extendField;

            @Override
            public void onClick(View v) {
                if (componentItem != null) {
                int tag2 = (Integer) v.getTag();
                extendField = hotDataItems.get(tag2).orginDataObject;
                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, extendField);
}
            }
        }

        // Header clicks use the new component even when no items arrive.
        moreListener.componentItem = passbackfreshComponentItem;
        // Type 1 shows the component title as text in the main color, and type 2 loads the title
        // as an image; any other value leaves both header views unchanged. For types 1 and 2 the
        // component must be non-null.
        if (title_type == 1) {
            ass_top_titel2.setVisibility(View.VISIBLE);
            ass_top_titel2.setText(passbackfreshComponentItem.getTitle());
            ass_top_titel2.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());

        } else if (title_type == 2) {
            ass_top_titel_image.setVisibility(View.VISIBLE);
            ass_top_titel_image.load(passbackfreshComponentItem.getTitle());
        }

        // A non-empty list replaces the stored one. An empty or null list rebuilds the pages from
        // the previous list if one exists; otherwise only hadAdded is cleared and the flipper is
        // left as it was.
        if (extendViewDataItems != null && extendViewDataItems.size() > 0) {
            this.hotDataItems = extendViewDataItems;
            try {
                hadAdded = true;
            } catch (Exception e) {

            }
            removeAllData();
            addHorsenightItem(this.hotDataItems, passbackfreshComponentItem, title_type);
        } else {
            if (this.hotDataItems != null && this.hotDataItems.size() > 0) {
                try {
                    hadAdded = true;
                } catch (Exception e) {

                }
                removeAllData();
                addHorsenightItem(this.hotDataItems, passbackfreshComponentItem, title_type);
            } else {
                try {
                    hadAdded = false;
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * The tag is an ArticleItem whose extendField must be a JSONObject or null; lines without an
     * article are skipped.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            JSONObject extendField = (JSONObject) ((ArticleItem) v.getTag()).extendField;
            ComponentClickUtils.OpenItemComponent(v.getContext(), componentItem, extendField);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewFlipper != null) viewFlipper.stopFlipping();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewFlipper != null && viewFlipper.getChildCount() > 0) {
            viewFlipper.startFlipping();

        }
    }

}
