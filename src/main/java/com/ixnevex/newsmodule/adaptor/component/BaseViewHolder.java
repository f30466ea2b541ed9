/*
 * Base holder for component rows. It keeps the root view, the catalog item and arbitrary extra
 * data, and gives subclasses the context, the app theme color and helpers that color special news
 * tag labels. Subclasses override setViewHolderData to fill their own views.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.NewsType;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    static final int DELAY_HIDE_LOAD = 50;//延迟隐藏加载
    public boolean isHeaderFlag = false;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;


    }

    public CatalogItem getCatalogItem() {
        return catalogItem;
    }

    public void setCatalogItem(CatalogItem catalogItem) {
        this.catalogItem = catalogItem;
    }

    public CatalogItem catalogItem;
    public View rootView;
    public Object otherData;

    /** Shows one component; each style holder fills its own views. */
    public void setViewHolderData(ComponentItem componentItem) {
    }

    protected Context getContext() {

        return rootView.getContext();
    }

    protected int getThemeColor() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor();
    }


    /**
     * 新闻类型属于特殊标签类型时，为标签填充相应的背景与文字颜色.
     *
     * @param newstts_label 文字 标签tv
     * @param type          新闻类型
     * @return true 设置了颜色
     */
    public boolean setNewsTagLabelBg(@NotNull TextView newstts_label, int type) {
        // binarySearch needs SpecialNewsTypeArr4Label sorted ascending; a negative result means
        // the type is not in it. The method returns false without coloring when the type is not
        // special, the label is null, or the app language matches the language_jx code.
        if (Arrays.binarySearch(NewsType.SpecialNewsTypeArr4Label, type) < 0) return false;
        if (newstts_label == null) return false;
        if (Utility.checkLanguageCodeEquals(newstts_label.getResources().getString(R.string.language_jx), newstts_label.getContext())) return false;

        return setTagColor(newstts_label);
    }

    /**
     * Fills the label with the config's tag color. A tag color that cannot be parsed is caught,
     * the label is left unchanged and false is returned.
     */
    protected boolean setTagColor(TextView label) {
        try {
            Drawable tagbg = ContextCompat.getDrawable(label.getContext(), R.drawable.newstag_bgshape);
            int tagColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(label.getContext()).getTag_color());
            label.setBackground(Utility.tintDrawable(tagColor, tagbg));
            label.setTextColor(tagColor);
            return true;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Returns false when the custom columns or list tag are missing or empty, or when the tag
     * equals the default_tag string. Otherwise it shows the tag text and returns true, even if
     * setTagColor could not apply the color.
     */
    public boolean setSpecialCustomMark(ArticleItem articleItem, TextView tv) {
        if (articleItem.getCustomColumns() == null || articleItem.getCustomColumns().getListTag() == null
                || TextUtils.isEmpty(articleItem.getCustomColumns().getListTag())
                || tv.getResources().getString(R.string.default_tag).equals(articleItem.getCustomColumns().getListTag())) return false;

        tv.setVisibility(View.VISIBLE);
        setTagColor(tv);
        tv.setText(articleItem.getCustomColumns().getListTag());
        return true;
    }


}
