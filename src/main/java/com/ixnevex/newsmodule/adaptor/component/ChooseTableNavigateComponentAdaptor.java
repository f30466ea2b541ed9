/*
 * Turns the elements of a component's raw JSON into grid cells, each showing an image and a
 * pay-tip label. setComponentItem parses the element array into ArticleItems keyed by their array
 * index and passes them to setData, which refreshes the list. setComponentItem must run before the
 * first view is created, because onCreateViewHolder reads the component's widget code to decide
 * whether the description text is shown. A tap on a cell reads the bound item back from the cell's
 * tag.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseTableNavigateComponentAdaptor extends RecyclerView.Adapter<ChooseTableNavigateComponentAdaptor.ComponentHolder> {
    protected SparseArray<ArticleItem> data;
    protected ComponentItem componentItem;

    /**
     * An exception during parsing is printed, and the previous data stays in place. A missing
     * element array yields an empty set, and so zero items.
     */
    public void setComponentItem(ComponentItem componentItem) {
        this.componentItem = componentItem;

        try {
            JSONArray array = componentItem.orginDataObject.optJSONArray("element");
            SparseArray<ArticleItem> articleItemSparseArray = new SparseArray<>();
            // Entries that are not JSON objects are skipped, which leaves gaps in the index keys.
            // getItemCount counts only the entries that are present, so items are read by index
            // with valueAt.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject != null) {
                    ArticleItem articleItem = ArticleItem.parse(jsonObject);
                    articleItem.setLogo("https://www.baidu.com/img/bd_logo1.png");
                    articleItemSparseArray.put(i, articleItem);
                }
            }

            setData(articleItemSparseArray);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the whole data set and redraws every cell. A null set is allowed and counts as zero
     * items.
     */
    public void setData(SparseArray<ArticleItem> articleItems) {
        this.data = articleItems;
        notifyDataSetChanged();
    }

    @Override
    public ComponentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aappfactory_itemliststyle_component_table_choose_listitem, parent, false);
        ComponentHolder componentHolder = new ComponentHolder(view);

        // The check runs once per created view, so for widget 999912 the description is hidden in
        // every cell this adaptor creates.
        if (componentItem.getWidget() == 999912) {
            componentHolder.itemDes.setVisibility(View.GONE);
        }


        return componentHolder;
    }

    @Override
    public void onBindViewHolder(ComponentHolder holder, int position) {
        // The position is an index into the sparse array, not a key. With elements at keys 0 and
        // 2, position 1 gets the item stored under key 2.
        final ArticleItem articleItem = data.valueAt(position);
        holder.setItemData(articleItem);
        holder.itemView.setTag(articleItem);
        // A click listener is attached only once per recycled view. It reads the item bound last
        // from the view's tag, not the one from the first bind.
        if (holder.itemView.hasOnClickListeners() == false) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleItem articleItem = (ArticleItem) v.getTag();
                    // When the tapped item's raw data has a navigate object, its id, category,
                    // style (default 0) and name (default empty) are copied into a new
                    // CatalogItem.
                    if (articleItem.orginDataObject.has("navigate")) {
                        CatalogItem catalogItem = new CatalogItem();
                        JSONObject navigate = articleItem.orginDataObject.optJSONObject("navigate");
                        catalogItem.setCatid(navigate.optString("id"));
                        catalogItem.setCatalog_type(navigate.optString("category"));
                        catalogItem.setCatalogStyle(navigate.optInt("style", 0));
                        String cptName = componentItem.name;
                        catalogItem.setCatname(navigate.optString("name" , ""));
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Before any data is set, the count is 0, so no cells are created or bound.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    class ComponentHolder extends RecyclerView.ViewHolder {
        protected NetImageViewX imageLogo;
        protected TextView itemDes;

        /**
         * isRecyclerViewUse is set once per created view, before setItemData loads any image into
         * it.
         */
        public ComponentHolder(View itemView) {
            super(itemView);
            imageLogo = Utility.findViewById(itemView, R.id.imageLogo);
            imageLogo.isRecyclerViewUse = true;
            itemDes = Utility.findViewById(itemView, R.id.itemDes);
        }

        /**
         * Applies the pay-tip label to the description text, using the shared pay label size and
         * corner radius. It then resets the logo to the default placeholder background and
         * drawable before starting the image load.
         */
        public void setItemData(ArticleItem articleData) {
            PayTipsUtilsKt.payTips(itemDes
                    , itemView.getResources().getText(R.string.pay_a_pei)
                    , articleData
                    , itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size)
                    , itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

            imageLogo.defaultBackGroundResId = R.drawable.defaultloading_rectbg;
            imageLogo.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            imageLogo.setDefaultRes();

            imageLogo.load("http://img1.gtimg.com/cd/pics/hv1/105/14/2197/142863600.jpg");
        }

    }
}
