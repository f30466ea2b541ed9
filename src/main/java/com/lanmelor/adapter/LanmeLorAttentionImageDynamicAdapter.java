/*
 * Shows a grid of image URL strings and opens an image gallery of the whole list when any cell is
 * tapped. onBindViewHolder stores each cell's position in its view tag. The click listener
 * attached in onCreateViewHolder reads that tag back as the start index and builds a JSON array
 * holding every URL currently in the adapter.
 */
package com.lanmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanmeLorAttentionImageDynamicAdapter extends BaseRecyclerAdapter<String> {

    public LanmeLorAttentionImageDynamicAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zimeitattention_imagegriddynamic, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to 0 when the tag is missing or not numeric, for example a null tag
                // becomes the string "null", parsing fails, and the gallery opens at the first
                // image.
                int index = 0;
                try {
                    index = Integer.valueOf("" + v.getTag());
                } catch (Exception e) {
                }


                //启动图集浏览
                try {

                    if (getItemCount() > 0) {
                        if (v.getContext() != null) {
                            JSONArray imageArray = new JSONArray();
                            // Each URL becomes {"src": url} at the end of the array, since the
                            // index passed is the current length; two URLs a and b give
                            // [{"src":a},{"src":b}].
                            for (String imageUrl : getData()) {
                                JSONObject imageObject = new JSONObject();
                                imageObject.put("src", imageUrl);
                                imageArray.put(imageArray.length(), imageObject);
                            }
                            //构建图集articleItem
                            ArticleItem articleItem = new ArticleItem();
                            articleItem.setTitle("");
                            articleItem.setImage(imageArray.toString());
                            // The same value 2 is passed as the item type to OpenItemNewsHandle
                            // below.
                            articleItem.setType(2);
                            NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), 2, articleItem, new CatalogItem(), index);

                        }
                    }
                } catch (Exception e) {
                    // Any failure while building or opening the gallery is only printed; the tap
                    // then has no effect.
                    e.printStackTrace();
                }
            }
        });

        return new LanmeLorImageItemDynamicItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Written on every bind because holders are reused, so the tag always matches the position
        // currently shown.
        holder.itemView.setTag(position);
        ((LanmeLorImageItemDynamicItemHolder) holder).updateData(getItem(position));
    }
}
