/*
 * Holder for list items that carry images; it lays out the item's image URL list in a nested
 * RecyclerView grid. The base holder's setData runs first. The column count is then chosen from
 * the number of URLs, and the holder's own LanmeLorAttentionImageDynamicAdapter is refilled and
 * reattached to the grid.
 */
package com.lanmelor.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;
import com.lanmelor.model.listitem.LanmeLorListItem;

public class LanmeLorAttentionImgDynamicHolder extends BaseLanmeLorDynamicViewHolder {


    protected RecyclerView imageGrid;
    protected LanmeLorAttentionImageDynamicAdapter lanmeLorAttentionImageDynamicAdapter;

    public LanmeLorAttentionImgDynamicHolder(View itemView) {
        super(itemView);
        imageGrid = (RecyclerView) itemView.findViewById(R.id.imageGrid);
        // With no item animator, updates to the grid are applied without animation.
        imageGrid.setItemAnimator(null);
        imageGrid.addItemDecoration(new LanmeLorListDivider((int) itemView.getResources().getDimension(R.dimen.dimen8), Color.WHITE));

        // One adapter per holder, created here and refilled on every bind instead of being
        // recreated.
        lanmeLorAttentionImageDynamicAdapter = new LanmeLorAttentionImageDynamicAdapter(itemView.getContext());

    }

    @Override
    public void setData(LanmeLorListItem lanmeLorListItem, int position) {
        super.setData(lanmeLorListItem,position);
        // More than one URL gives 3 columns; a null list, an empty list or a single URL gives 2
        // columns.
        GridLayoutManager gridLayoutManager = null;
        if(lanmeLorListItem.getDynamicContentDto().getImageUrlList()!=null
                &&lanmeLorListItem.getDynamicContentDto().getImageUrlList().size()>1){
            gridLayoutManager = new GridLayoutManager(itemView.getContext(),3);
        }else{
            gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);

        }
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        imageGrid.setLayoutManager(gridLayoutManager);

        // Cleared first because the holder is reused for other items; without it the previous
        // item's images would stay in front of the new ones.
        lanmeLorAttentionImageDynamicAdapter.getData().clear();
        if(lanmeLorListItem.getDynamicContentDto().getImageUrlList()!=null
                &&lanmeLorListItem.getDynamicContentDto().getImageUrlList().size()>0){
            lanmeLorAttentionImageDynamicAdapter.getData().addAll(lanmeLorListItem.getDynamicContentDto().getImageUrlList());
        }

        // Reattaching the adapter makes the grid reload from the refilled list.
        imageGrid.setAdapter(lanmeLorAttentionImageDynamicAdapter);

    }
}
