/*
 * Shows a grid of image URLs and opens all of them as one image gallery when any cell is tapped.
 * Each click builds a JSON array of src/info objects from the whole data list. It wraps that array
 * in a new ArticleItem of type 2, titled from the articleItem field, and hands it to
 * NewsItemClickUtils with the tapped position as the start index. The position travels through the
 * view tag that onBindViewHolder sets.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JJYYGridAdapter extends BaseRecyclerAdapter<String> {
    public JJYYGridAdapter(Context c) {
        super(c);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cggriditemsb, parent, false);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int index = 0;


                try {
                    // If the tag cannot be parsed, index stays 0 and the gallery opens at the
                    // first image.
                    index = Integer.valueOf("" + v.getTag());
                } catch (Exception e) {

                }

                try {

                    // An empty grid, or a view without a context, opens nothing.
                    if (getItemCount() > 0 && v.getContext() != null) {


                        JSONArray jsonArray = new JSONArray();


                        // Every URL goes into the gallery, not only the tapped one. With three
                        // URLs, tapping the second cell builds three entries and opens at index 1.
                        // Inside this loop, articleItem is still the adapter field, because the
                        // local variable of that name is declared below.
                        for (String url : getData()) {


                            JSONObject object = new JSONObject();
                            object.put("src", url);
                            object.put("info", articleItem != null ? articleItem.getTitle() : "");
                            jsonArray.put(jsonArray.length(), object);

                        }




                        // This local shadows the field, so the field is reached explicitly through
                        // JJYYGridAdapter.this.
                        ArticleItem articleItem =new ArticleItem();
                        articleItem.setTitle(JJYYGridAdapter.this.articleItem != null ? JJYYGridAdapter.this.articleItem.getTitle() : "");
                        articleItem.setImage(jsonArray.toString());
                        articleItem.setType(2);


                         CatalogItem catalogItem = new CatalogItem();
                        NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), 2, articleItem, catalogItem, index);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        SBZGNineGridHolder cgRecyclerChlidViewHolder = new SBZGNineGridHolder(view);


        return cgRecyclerChlidViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        ((SBZGNineGridHolder) holder).updateData(getItem(position));
    }


    /**
     * Supplies the gallery title and every info value; when it is null, both are empty strings.
     */
    public ArticleItem articleItem;

}
