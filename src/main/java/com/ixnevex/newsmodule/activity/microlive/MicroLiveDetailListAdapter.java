/*
 * Adapts a list of Lives entries for a RecyclerView and picks one of four row holders per entry
 * from its image count and video path. getViewItemType returns the type code, and
 * onCreateViewHolder maps that code to a holder. onBindViewHolder gives each holder the shared
 * articleItem and then passes it the entry through setItemData.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NoMoreAdapter;
import com.ixnevex.newsmodule.microlive.Lives;

public class MicroLiveDetailListAdapter extends NoMoreAdapter<Lives> {

    /**
     * Shared by every row and copied into each holder on bind, so it has to be set before rows are
     * bound.
     */
    public ArticleItem articleItem;

    public MicroLiveDetailListAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        // Codes come from getViewItemType: 1 is the nine-grid holder, 2 the video holder, 3 the
        // one-image holder, and any other code the base holder. Types 3 and 0 inflate the same
        // title layout.
        switch (viewType) {
            case 1:
                return new MicroLiveNineGridImageHolder(LayoutInflater.from(context).inflate(R.layout.microdetail_fragment_itemnineimg, parent, false), 0x1);
            case 2:
                return new MicroLiveVideoItemHolder(LayoutInflater.from(context).inflate(R.layout.microdetail_fragment_itemvideo, parent, false), 0x2);
            case 3:
                return new MicroLiveDetailItemOneImgViewHolder(LayoutInflater.from(context).inflate(R.layout.microlive_detailfragment_itemtitle, parent, false), 0x3);
            default:
                return new MicroLiveDetailItemBaseViewHolder(LayoutInflater.from(context).inflate(R.layout.microlive_detailfragment_itemtitle, parent, false), 0x0);
        }
    }

    @Override
    public void onBindViewHolder(int position, RecyclerView.ViewHolder holder) {
        // Positions at or past data.size() get no binding.
        if (position >= data.size()) return;
        if (holder != null) {
            // The cast holds for all four holders created above, since each extends
            // MicroLiveDetailItemBaseViewHolder.
            MicroLiveDetailItemBaseViewHolder viewHolder = (MicroLiveDetailItemBaseViewHolder) holder;
            // Set before setItemData, because subclasses read it there; the nine-grid holder
            // passes it on to its grid adapter.
            viewHolder.articleItem = articleItem;
            viewHolder.setItemData(getItem(position));
        }
    }

    @Override
    public int getViewItemType(int position) {

        if(position < data.size()){

            Lives model = getItem(position);
            // Example: one image with a video path gives 2, one image with no path gives 3, three
            // images give 1, an empty list gives 0, and a null list with a video path gives 2.
            if(model.getImage() != null){
                if(model.getImage().size() == 1){
                    //视频
                    if(TextUtils.isEmpty(model.getVideopath())){
                        return 0x3;
                    }else{
                        return 0x2;
                    }
                }else if(model.getImage().size() > 1){
                    return 0x1;
                }else{
                    return 0x0;
                }

            }else if(!TextUtils.isEmpty(model.getVideopath())){
                return 0x2;
            }

        }

        // Out-of-range positions and entries with neither images nor a video path fall back to 0.
        return 0x0;
    }
}
