/*
 * Shows search results as a list and highlights every case-insensitive match of the search keyword
 * in each title. Each match is wrapped in an HTML font tag using the server-configured color, and
 * the title is rendered with Html.fromHtml. Each row also shows the publish date and a type label.
 * The label style is chosen in order: the item's own custom list tag first, then a tinted tag for
 * the special news types, and otherwise the default outlined style. The label texts and the
 * highlight color are loaded once in the constructor, while searchKeyWords is read again on every
 * bind.
 */
package com.ixnevex.newsmodule.adaptor.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.NewsType;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.ixnevex.newsmodule.model.SearchNewsItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class SearchListItemRecyclerAdaptor extends BaseRecyclerAdapterX<SearchNewsItem> {


    /**
     * Read on each bind, so rows already on screen keep their old highlighting until they are
     * bound again. A null value becomes the text "null" through String.valueOf, and that text is
     * what gets matched.
     */
    public String searchKeyWords;
    /**
     * Server-configured color string, inserted unchanged into the font tag's color attribute.
     */
    public String color_2;

    /**
     * Maps a numeric news type to its label text. Types not put here return null from get, which
     * hides the label.
     */
    SparseArray<String> NewsTypeLable = new SparseArray<>();

    /**
     * Reads resources through mContext, so it must run after mContext is assigned, as the
     * constructor does.
     */
    protected void initTypeLabel() {
        NewsTypeLable.put(2, mContext.getResources().getString(R.string.newstype_label_groupimg));
        NewsTypeLable.put(3, mContext.getResources().getString(R.string.newstype_label_live));
        NewsTypeLable.put(5, mContext.getResources().getString(R.string.newstype_label_video));
        NewsTypeLable.put(8, mContext.getResources().getString(R.string.newstype_label_topic));
        NewsTypeLable.put(11, mContext.getResources().getString(R.string.newstype_label_audiovod));
        NewsTypeLable.put(10, mContext.getResources().getString(R.string.newstype_label_audiolive));
        NewsTypeLable.put(14, mContext.getResources().getString(R.string.drama_newsTypeLabel));

        NewsTypeLable.put(19, mContext.getResources().getString(R.string.newstype_label_baoliao));
        NewsTypeLable.put(20, mContext.getResources().getString(R.string.newstype_label_politics));
    }

    private final Context mContext;

    public SearchListItemRecyclerAdaptor(Context context) {
        super(context);
        this.mContext = context;
        // Read only once, so later changes to the server config do not reach this adapter.
        color_2 = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor();
        initTypeLabel();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the root of adaptor_search_item are not
        // applied to the inflated view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adaptor_search_item, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SearchNewsItem item = getItem(position);
        Holder itemHolder = ((Holder) holder);
        itemHolder.setItemData(item);
    }

    /**
     * Collects the distinct spellings that match, then replaces each spelling everywhere using a
     * literal pattern and a quoted replacement, so regex characters in the keyword or "$" in the
     * color are taken literally. For example, result "Apple apple pie", kw "APPLE" and color
     * "#f00" give the keys "Apple" and "apple", and the output is <font color="#f00">Apple</font>
     * <font color="#f00">apple</font> pie. result must not be null, because Pattern.matcher
     * rejects null.
     */
    public static String parseSearchKwData(String result, String kw, String color) {
        Pattern p = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(kw))); //(?i)表示不区分大小写
        Matcher m = p.matcher(result);
        Map<String, String> map = new HashMap<>();
        while (m.find()) {
            // The map works only as a set of spellings, so a spelling that appears several times
            // is replaced in a single pass.
            map.put(m.group(), m.group());
        }

        for (Map.Entry<String, String> entry : map.entrySet()) {
            String k = entry.getKey();
            result = result.replaceAll(Pattern.quote(k), Matcher.quoteReplacement(replaceString(k, color)));

        }
        return result;
    }

    @NonNull
    public static String replaceString(String kw, String color_2) {
        return "<font color=\"" + color_2 + "\">" + kw + "</font>";
    }


    /**
     * An inner, non-static class, so it reads the adapter's searchKeyWords, color_2, NewsTypeLable
     * and mContext directly.
     */
    class Holder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView newstype;
        private TextView publishDate;
        View ll_bottom;
        View listDivider;

        public Holder(View itemView) {
            super(itemView);
            title = Utility.findViewById(itemView, R.id.title);
            newstype = Utility.findViewById(itemView, R.id.newstype);
            publishDate = Utility.findViewById(itemView, R.id.publishDate);
            ll_bottom = Utility.findViewById(itemView, R.id.ll_bottom);
        }

        public void setItemData(SearchNewsItem item) {
            String temp = parseSearchKwData(item.articleItem.getTitle(), searchKeyWords, color_2);
            title.setText(Html.fromHtml(temp));
            publishDate.setText(item.articleItem.getPublishdate_format());
            // An unmapped type gives null here, and TextUtils.isEmpty then hides the label.
            String typeLable = NewsTypeLable.get(item.articleItem.getType());
            if (TextUtils.isEmpty(typeLable)) {
                newstype.setVisibility(View.GONE);
            } else {
                newstype.setVisibility(View.VISIBLE);
                newstype.setText(typeLable);
            }

            // The short-circuit means a custom list tag replaces all other styling and skips the
            // type check entirely. The default outline is applied only when neither method styled
            // the label.
            if (!setSpecialCustomMark(item.articleItem, newstype) && !setNewsTagLabelBg(newstype, item.articleItem.getType())) {
                newstype.setBackgroundResource(R.drawable.type_item_biankuang);
                newstype.setTextColor(mContext.getResources().getColor(R.color.light_black_color));
            }

        }
    }

    /**
     * Returns true only when newsType is in SpecialNewsTypeArr4Label, the app language differs
     * from language_jx, and tag_color parses. Arrays.binarySearch gives a correct answer only if
     * that array is sorted in ascending order.
     */
    public boolean setNewsTagLabelBg(@NotNull TextView label, int newsType) {

        if (!(Arrays.binarySearch(NewsType.SpecialNewsTypeArr4Label, newsType) >= 0)) {
            return false;
        }

        if (label != null) {
            if (!Utility.checkLanguageCodeEquals(label.getResources().getString(R.string.language_jx), label.getContext())) {
                try {
                    Drawable shapeDrawable = ContextCompat.getDrawable(label.getContext(), R.drawable.newstag_bgshape);
                    // Color.parseColor throws on a missing or malformed string. The catch then
                    // returns false, so the caller falls back to the default outline.
                    int color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(label.getContext()).getTag_color());
                    label.setBackground(Utility.tintDrawable(color, shapeDrawable));
                    label.setTextColor(color);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }
        return false;

    }

    /**
     * Returns false when the item has no custom columns, has an empty list tag, or has a list tag
     * equal to default_tag. Past that guard it always returns true and makes the label visible,
     * even when no type label was found for the item.
     */
    public final boolean setSpecialCustomMark(ArticleItem result, TextView newstype) {

        if (result.getCustomColumns() == null || result.getCustomColumns().getListTag() == null || TextUtils.isEmpty(result.getCustomColumns().getListTag())
                || newstype.getResources().getString(R.string.default_tag).equals(result.getCustomColumns().getListTag())) {
            return false;
        }
        newstype.setVisibility(View.VISIBLE);
        Drawable shapeDrawable = ContextCompat.getDrawable(newstype.getContext(), R.drawable.newstag_bgshape);
        // A missing or malformed tag_color falls back to the default outlined style.
        try {
            int color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(newstype.getContext()).getTag_color());
            newstype.setBackground(Utility.tintDrawable(color, shapeDrawable));
            newstype.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            newstype.setBackgroundResource(R.drawable.type_item_biankuang);
            newstype.setTextColor(mContext.getResources().getColor(R.color.light_black_color));
        }
        // Set after styling, this replaces any type label text that setItemData put there.
        newstype.setText(result.getCustomColumns().getListTag());
        return true;
    }
}
