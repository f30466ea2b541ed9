/*
 * Renders one component row as a title bar over a horizontally scrolling list of article cards,
 * with an optional "more" link that opens NavigateActivity. The constructor binds the views and
 * creates one Component22Adapter that is reused for the life of the holder. setViewHolderData, or
 * setData and setCMSStyleItemData for ArticleItem input, fills the title bar, stores the bound
 * item in the link's tag and replaces the adapter's card list. onClick reads that tag back, so a
 * bind must happen before any tap. The shared catalogItem is handed to the adapter on every bind;
 * if nothing set it beforehand, it is built from the first component bound.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.adaptor.basenews.ViewHolderBase;
import com.ixnevex.newsmodule.adaptor.topic.HorizonalRecyclerViewDivider;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Component22Holder extends ViewHolderBase implements View.OnClickListener {
    RecyclerView topicHorizonalList;
    TextView topicTitle;
    ImageView topicTitleImage;
    View frameTitleContainer;
    TextView clickOpenTopic;

    Component22Adapter component22Adapter;

    /**
     * Passed down to the card adapter. setViewHolderData fills it from the component only while it
     * is null, so the first component bound sets the catalog for this holder from then on.
     */
    public CatalogItem catalogItem;
    public Component22Holder(View itemView) {
        super(itemView);
        // Views and the adapter must exist before any setData or setViewHolderData call, because
        // both use them without null checks.
        getView();
    }

    public void setData(ArticleItem componentItem) {

        // The link stores the item so that onClick can read it back later.
        clickOpenTopic.setTag(componentItem);
        topicTitle.setTag(componentItem);
        topicTitle.setText(componentItem.getTitle());

        // With no special list, the adapter keeps whatever cards the previous bind left in it.
        if (componentItem.getSpecial() != null) {
            component22Adapter.catalogItem = catalogItem;
            // The list is cleared and refilled in place, then setAdapter is called again so the
            // RecyclerView rebinds every card instead of waiting for change notifications.
            component22Adapter.getData().clear();
            component22Adapter.getData().addAll(componentItem.getSpecial());
            topicHorizonalList.setAdapter(component22Adapter);

        }
    }


    @Override
    public void onClick(View v) {
        // In getView, only the more link is registered with this listener.
        if (clickOpenTopic == v) {
            ComponentItem componentItem = (ComponentItem) clickOpenTopic.getTag();
            // Without a navigate object in the raw JSON there is no target, so the tap does
            // nothing.
            if (componentItem.orginDataObject == null || componentItem.orginDataObject.optJSONObject("navigate") == null) return;
            Navigate navigate = ComponentClickUtils.parseNavigate(componentItem.orginDataObject.optJSONObject("navigate"));
            Intent intent = new Intent();
            JSONObject otherField = componentItem.orginDataObject != null ? componentItem.orginDataObject.optJSONObject("other_field") : null;
            // show_second must be exactly 1. For example, {"show_second":1} gives the query value
            // "true", while a missing field or 0 gives "false".
            boolean showSecond = otherField != null && otherField.optInt("show_second", 0) == 1;
            intent.setClass(v.getContext(), NavigateActivity.class);
            // The Uri has no scheme or path and serves only to carry query parameters in the
            // intent data.
            Uri.Builder builder = new Uri.Builder();
            builder.appendQueryParameter("id", navigate.id);
            builder.appendQueryParameter("showSecond", showSecond + "");// 是否开启两层结构
            builder.appendQueryParameter("title", componentItem.getTitle());
            builder.appendQueryParameter("navname", navigate.name);
            intent.setData(builder.build());
            v.getContext().startActivity(intent);
        }
    }


    public void setCMSStyleItemData(ArticleItem object) {
        setData(object);
    }

    public void getView() {
        try {
            topicHorizonalList = (RecyclerView) findViewById(R.id.topicHorizonalList);
            topicTitle = (TextView) findViewById(R.id.topicTitle);
            topicTitleImage = (ImageView) findViewById(R.id.image_title);
            frameTitleContainer = findViewById(R.id.frame_title);
            clickOpenTopic = (TextView) findViewById(R.id.clickOpenTopic);
            // The link colour falls back in two steps. It uses the server main colour unless that
            // is exactly white; then it uses the parsed selected-navigate colour, or gray when
            // that string does not parse. For example, "#FF0000" gives red and "abc" makes
            // parseColor throw, which gives gray.
            int colorsytle = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getMainColor();
            if (colorsytle == Color.WHITE) {
                try {
                    colorsytle = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getNavigate_show_selected_color());
                } catch (Exception p) {
                    colorsytle = Color.GRAY;
                }
            }
            clickOpenTopic.setTextColor(colorsytle);

            component22Adapter = new Component22Adapter(itemView.getContext());
            // Cards scroll sideways with a dimen10 divider between them. getView runs once from
            // the constructor, so the decoration is added only once per holder.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            topicHorizonalList.setLayoutManager(layoutManager);
            topicHorizonalList.addItemDecoration(new HorizonalRecyclerViewDivider(itemView.getResources().getDimensionPixelOffset(R.dimen.dimen10)));
            clickOpenTopic.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setViewHolderData(ComponentItem object) {

        // title_type: 1 = text, 2 = image, 3 = no title
        if (object.getTitle_type() == 1) {
            topicTitle.setText(object.getTitle());
            topicTitle.setVisibility(View.VISIBLE);
            topicTitle.setGravity(Gravity.START);
            topicTitleImage.setVisibility(View.GONE);
            frameTitleContainer.setVisibility(View.VISIBLE);
        } else if (object.getTitle_type() == 2) {
            topicTitle.setVisibility(View.GONE);
            GlideUtils.loadUrl(object.getTitle(), topicTitleImage, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            topicTitleImage.setVisibility(View.VISIBLE);
            frameTitleContainer.setVisibility(View.VISIBLE);
        } else if (object.getTitle_type() == 3) {
            frameTitleContainer.setVisibility(View.GONE);
        }
        // Built only when no catalog was supplied, from the component's navigate id, category and
        // style.
        if (catalogItem == null) {
            CatalogItem navigateItem = new CatalogItem();
            navigateItem.setCatid(object.getNavigate_id() + "");
            navigateItem.setCatalog_type(object.getCategory() + "");
            navigateItem.setCatalogStyle(object.getStyle());
            // The short name wins unless it is empty. For example, sname "" with name "Sports"
            // gives "Sports".
            navigateItem.setCatname(TextUtils.isEmpty(object.sname) ? object.name : object.sname);
            catalogItem = navigateItem;
        }
        // The text is set for every title type, including image titles, where getTitle is the
        // image URL and the text view is hidden below.
        topicTitle.setText(object.getTitle());
        clickOpenTopic.setTag(object);
        if (object.getShow_more() == 0 || object.getTitle_type() == 3) {
            clickOpenTopic.setVisibility(View.GONE);
        } else {
            clickOpenTopic.setVisibility(View.VISIBLE);
            if (object.getTitle_type() == 2) {
                // Image titles get dimen12 of end padding. Other types reset the padding to zero
                // because the view may be recycled from an image row.
                clickOpenTopic.setPaddingRelative(0, 0, itemView.getResources().getDimensionPixelOffset(R.dimen.dimen12), 0);
            } else {
                clickOpenTopic.setPaddingRelative(0, 0, 0, 0);
            }
            JSONObject otherFiled = object.orginDataObject.optJSONObject("other_field");
            if (otherFiled != null) {
                // more_name falls back to the Jinghua_seeMore string only when other_field exists.
                // Without other_field, the link keeps the text it already had.
                String text_more = otherFiled.optString("more_name", getContext().getString(R.string.Jinghua_seeMore));
                clickOpenTopic.setText(text_more);
            }
            // This overwrites the white-fallback colour chosen in getView, so a visible link shows
            // the raw main colour.
            clickOpenTopic.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getMainColor());
        }
        // Title visibility is decided again after the branch above. Type 2 ends up INVISIBLE
        // rather than GONE, so it keeps its space, and type 3 already sits inside a hidden
        // container.
        if (object.getTitle_type() == 1) {
            topicTitle.setVisibility(View.VISIBLE);
        } else {
            topicTitle.setVisibility(View.INVISIBLE);
        }
        // text_align 1 centres the title. Any other value leaves it at START, whatever the earlier
        // branch set.
        if (object.getText_align() == 1) {
            topicTitle.setGravity(Gravity.CENTER);
        } else {
            topicTitle.setGravity(Gravity.START);
        }
        try {
            JSONObject jsonObject = object.orginDataObject;
            List<ArticleItem> specialLists = new ArrayList<>();
            // Each non-null object in "element" becomes one card. A missing array gives an empty
            // list, which still clears the previous cards.
            JSONArray jsonArray = jsonObject.optJSONArray("element");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    if (jsonObject1 != null) {
                        String logo = jsonObject1.optString("logo");
                        ArticleItem item = ArticleItem.parse(jsonObject1);
                        // Each card takes the component's mShowSwitch, gets its logo set again
                        // from the raw JSON, and has its custom params and style cleared.
                        item.mShowSwitch = object.mShowSwitch;
                        item.setLogo(logo);
                        item.setAppCustomParams(null);
                        item.setCmsCustomStyle(null);
                        specialLists.add(item);
                    }
                }
            }
            component22Adapter.catalogItem = catalogItem;
            component22Adapter.getData().clear();
            component22Adapter.getData().addAll(specialLists);
            topicHorizonalList.setAdapter(component22Adapter);
        } catch (Exception g) {
            g.printStackTrace();
        }


    }


}
