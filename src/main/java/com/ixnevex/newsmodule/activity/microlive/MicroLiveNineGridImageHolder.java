/*
 * Row holder that shows an entry's images in a nested vertical grid backed by JJYYGridAdapter. The
 * constructor builds the grid once, with three columns and a spacing decoration. Each setItemData
 * call refills the adapter and resets the column count from the image count through
 * GridLayoutSpanCountUtils. It also sets the grid's top padding according to whether the title is
 * shown.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.utils.GridLayoutSpanCountUtils;

public class MicroLiveNineGridImageHolder extends MicroLiveDetailItemBaseViewHolder {

    RecyclerView gridView;
    JJYYGridAdapter jjyyGridAdapter;

    private final GridLayoutManager gridLayoutManager;

    public MicroLiveNineGridImageHolder(@NonNull View itemView, int type) {
        super(itemView, type);

        gridView = itemView.findViewById(R.id.gridView);
        jjyyGridAdapter = new JJYYGridAdapter(itemView.getContext());

        Context context = itemView.getContext();
        gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        gridView.setLayoutManager(gridLayoutManager);
        gridView.addItemDecoration(new XdNineGridDivider(context.getResources().getDimensionPixelSize(R.dimen.dimen5)));
        gridView.setAdapter(jjyyGridAdapter);

        gridView.setVerticalScrollBarEnabled(false);
        // With nested scrolling off, the outer list handles scrolling and the grid does not scroll
        // on its own.
        gridView.setNestedScrollingEnabled(false);

    }

    @Override
    public void setItemData(Lives model) {
        super.setItemData(model);

        jjyyGridAdapter.articleItem = articleItem;
        subLayout.setVisibility(View.GONE);

        // Cleared on every bind because holders are recycled. Without it, the previous row's
        // images would stay, and an entry with no images would still show them.
        jjyyGridAdapter.getData().clear();
        if (model.getImage() != null && model.getImage().size() > 0) {

            gridLayoutManager.setSpanCount(GridLayoutSpanCountUtils.calculateSpanCount(model.getImage().size()));
            gridLayoutManager.requestLayout();

            jjyyGridAdapter.getData().addAll(model.getImage());
            fuckHandleFuck();
        }


        jjyyGridAdapter.notifyDataSetChanged();


    }

    /**
     * Adds dime_nine of top padding only when the title is hidden. Otherwise top padding is reset
     * to zero, so a recycled row does not keep an old gap.
     */
    private void fuckHandleFuck(){

        int height = 0;
        if(publishTitle.getVisibility() == View.GONE){
            height = itemView.getResources().getDimensionPixelOffset(R.dimen.dime_nine);
        }


        gridView.setPaddingRelative(gridView.getPaddingStart(), height, gridView.getPaddingEnd(), gridView.getPaddingBottom());

    }

}
