/*
 * Abstract header for a component section. The constructor looks up the views and colors the title
 * text and title bar with the app's main color; when that color is white, it uses the navigation
 * selected color instead, or gray if that fails to parse. setStyles then sets up the "more" link
 * from show_more and the "other_field" JSON, and lays out the title according to title_type.
 * Clicks on "more" go to moreListener if it is set, otherwise to the subclass's onClick.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewE;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONObject;

public abstract class BaseComponentTitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    protected Context mContext;
    protected View titleRect;
    protected RelativeLayout textTitleContainer;
    protected TextView titleNameText;
    protected NetImageViewE imageTitile;
    protected TextView moreText;
    protected TextView checktoSeeMore;
    protected View moreTextContainer;
    protected View qingdao_separate;
    protected View dividerLine;
    protected View topLayoutRect;
    public ArticleItem articleItem;
    View rootView;

    protected int type;

    public void setType(int type) {
        this.type = type;
    }


    public BaseComponentTitleHolder(View HeaderView) {
        super(HeaderView);
        mContext = HeaderView.getContext();
        rootView = HeaderView;

        qingdao_separate = Utility.findViewById(rootView, R.id.qingdao_separate);

        dividerLine = Utility.findViewById(rootView, R.id.dividerLine);
        dividerLine.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());
        topLayoutRect = Utility.findViewById(rootView, R.id.topLayoutRect);
        moreTextContainer = Utility.findViewById(rootView, R.id.moreTextContainer);
        textTitleContainer = (RelativeLayout) Utility.findViewById(rootView, R.id.textTitleContainer);
        titleNameText = (TextView) Utility.findViewById(rootView, R.id.titleNameText);
        moreText = (TextView) Utility.findViewById(rootView, R.id.moreText);
        titleRect = Utility.findViewById(rootView, R.id.titleRect);
        imageTitile = (NetImageViewE) Utility.findViewById(rootView, R.id.imageTitile);
        imageTitile.defaultBackGroundColor = 0;
        checktoSeeMore = (TextView) Utility.findViewById(rootView, R.id.checktoSeeMore);
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor();
        // Gray is assigned first so it remains the color if the navigation color is missing or
        // cannot be parsed.
        if (mainColor == Color.WHITE) {
            mainColor = Color.GRAY;
            try {
                mainColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(HeaderView.getContext()).getNavigate_show_selected_color());
            } catch (Exception e) {
            }
        }
        titleNameText.setTextColor(mainColor);
        titleRect.setBackgroundColor(mainColor);


    }

    /**
     * When other_field is missing, more_position stays 0 and the label stays empty. When
     * other_field exists but has no more_name, the label is the Jinghua_seeMore string.
     */
    public void setStyles(ComponentItem componentItem) {
        int more_position = 0;
        String moreName = "";
        try {
            JSONObject otherfield = componentItem.orginDataObject.optJSONObject("other_field");
            if (otherfield != null) {
                more_position = otherfield.optInt("more_position", 0);
                moreName = otherfield.optString("more_name", mContext.getString(R.string.Jinghua_seeMore));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A show_more of 0 hides both "more" views. Otherwise, a more_position of 1 uses
        // checktoSeeMore, which some layouts may lack, hence the null checks. Any other position
        // shows moreText and also makes topLayoutRect clickable.
        if (componentItem.getShow_more() == 0) {//是否展示更多
            moreTextContainer.setVisibility(View.GONE);
            if (checktoSeeMore != null) {
                checktoSeeMore.setVisibility(View.GONE);
            }

        } else if (more_position == 1) {
            moreText.setVisibility(View.GONE);
            if (checktoSeeMore != null) {
                checktoSeeMore.setVisibility(View.VISIBLE);
                checktoSeeMore.setText(moreName);
                // moreListener is read at this call, so it must be assigned before setStyles to
                // take effect.
                if (moreListener == null)
                    checktoSeeMore.setOnClickListener(this);
                else checktoSeeMore.setOnClickListener(moreListener);
            }

        } else {
            moreTextContainer.setVisibility(View.VISIBLE);
            moreText.setVisibility(View.VISIBLE);
            moreText.setText(moreName);
            if (checktoSeeMore != null)
                checktoSeeMore.setVisibility(View.GONE);
            if (moreListener == null) {
                moreTextContainer.setOnClickListener(this);
                topLayoutRect.setOnClickListener(this);
            } else {
                moreTextContainer.setOnClickListener(moreListener);
                topLayoutRect.setOnClickListener(moreListener);
            }
        }

        // Horizontal padding uses appfactory_liststyle_marginlr and vertical padding uses
        // appfactory_liststyle_margintb, despite the variable names.
        int topdevice = mContext.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb);
        int bottomdevice = mContext.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        if (componentItem.getTitle_type() == 1) {// 文字标题

            textTitleContainer.setVisibility(View.VISIBLE);
            imageTitile.setVisibility(View.GONE);
            topLayoutRect.setPaddingRelative(bottomdevice, topdevice, bottomdevice, topdevice);
            titleNameText.setText(componentItem.getTitle());
            titleRect.setVisibility(View.VISIBLE);
            titleNameText.setVisibility(View.VISIBLE);
            // When extra_2 is 1 and type is 1, the title bar is hidden and extra_1 is appended,
            // giving text such as "Title: value" in the _333 color.
            if (componentItem.extra_2 == 1 && componentItem.type == 1) {
                titleRect.setVisibility(View.GONE);
                titleNameText.setText(componentItem.getTitle()+": "+ componentItem.extra_1);
                titleNameText.setTextColor(mContext.getResources().getColor(R.color._333));
            }
            // A text_align of 1 centers the title text, hides the title bar and shows the divider;
            // any other alignment hides the divider.
            if (componentItem.getText_align() == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.alignWithParent = true;
                params.addRule(RelativeLayout.CENTER_IN_PARENT, titleNameText.getId());
                titleNameText.setLayoutParams(params);
                titleNameText.setGravity(Gravity.CENTER);
                titleRect.setVisibility(View.GONE);
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                dividerLine.setVisibility(View.GONE);
            }
        } else if (componentItem.getTitle_type() == 2) {//图片标题

            imageTitile.setVisibility(View.VISIBLE);
            topLayoutRect.setPaddingRelative(bottomdevice, topdevice, bottomdevice, topdevice);
            imageTitile.load(componentItem.getTitle());
            titleRect.setVisibility(View.GONE);
            titleNameText.setVisibility(View.GONE);
            dividerLine.setVisibility(View.VISIBLE);
        } else if (componentItem.getTitle_type() == 3) {//隐藏标题
            titleRect.setVisibility(View.GONE);
            titleNameText.setVisibility(View.GONE);
            imageTitile.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            moreTextContainer.setVisibility(View.GONE);
        }


    }

    public View.OnClickListener moreListener;
}
