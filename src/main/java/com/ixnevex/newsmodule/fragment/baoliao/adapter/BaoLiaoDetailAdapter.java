/*
 * Shows a view-only grid of image and video thumbnails from ImageGridItem entries and reports taps
 * by position to an OnItemClickListener. Each cell is made square, with its side taken from the
 * screen width minus a dimension margin, divided by spancount. setSpancount must be called before
 * any row is bound, because spancount starts at 0 and is used as a divisor. setGridList refills
 * the internal list, which getItem and getData read directly.
 */
package com.ixnevex.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.OnItemClickListener;
import com.ixnevex.newsmodule.fragment.baoliao.model.detail.ImageGridItem;

import java.util.ArrayList;
import java.util.List;

public class BaoLiaoDetailAdapter extends RecyclerView.Adapter<BaoLiaoDetailAdapter.BaoLiaoHolder> implements View.OnClickListener {
    private Context context;
    private OnItemClickListener clickListener;

    private List<ImageGridItem> list;
    /**
     * Column count used only for cell sizing; stays 0 until setSpancount is called.
     */
    private int spancount;

    public BaoLiaoDetailAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.clickListener = listener;
        list = new ArrayList<>();
    }

    public void setGridList(List<ImageGridItem> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Reads straight from the internal list, so an index outside 0..size-1 throws.
     */
    public ImageGridItem getItem(int current) {
        return list.get(current);
    }

    public List<ImageGridItem> getData() {
        return list;
    }

    @NonNull
    @Override
    public BaoLiaoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaoLiaoHolder(LayoutInflater.from(context).inflate(R.layout.baoliao_media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaoLiaoHolder holder, int position) {

        ImageGridItem imageGridItem = list.get(position);

        // The shared item layout includes a delete button, and this grid never allows deletion, so
        // the button is hidden on every bind.
        holder.delete.setVisibility(View.GONE);
        //调整Imageview的宽高

        ViewGroup.LayoutParams layoutParams = holder.imageLayout.getLayoutParams();
        // Side = (screen width − dimen60) / columns, using integer division. For example, a 1080
        // px screen, dimen60 resolving to 60 px and 3 columns give 340 px, used for both width and
        // height.
        int width = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelOffset(R.dimen.dimen60)) / spancount;
        layoutParams.width = width;
        layoutParams.height = width;
        holder.imageLayout.setLayoutParams(layoutParams);


        if (imageGridItem.isVideo()) {
            holder.videoTag.setVisibility(View.VISIBLE);
        } else {
            holder.videoTag.setVisibility(View.GONE);
        }
        // A loading drawable is fetched on each bind and passed to GlideUtils together with the
        // item's path.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.default_loading);
        GlideUtils.loadUrl(imageGridItem.getPath(), holder.image, null, drawable, false, false);

        // The row position goes on the whole item view, so a tap anywhere on the cell reaches
        // onClick.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Only the index is forwarded; the listener can use getItem to reach the entry.
        int position = (int) v.getTag();
        clickListener.onClick(position);
    }

    /**
     * Affects only rows bound after the call, so call it before the first layout pass or notify
     * the adapter afterwards.
     */
    public void setSpancount(int spancount) {
        this.spancount = spancount;
    }

    /**
     * Caches the views of one baoliao_media_item cell, including the imageLayout container that
     * onBindViewHolder resizes.
     */
    class BaoLiaoHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView videoTag;
        ImageView delete;
        RelativeLayout imageLayout;

        public BaoLiaoHolder(View itemView) {
            super(itemView);
            imageLayout = itemView.findViewById(R.id.imageLayout);
            image = itemView.findViewById(R.id.image);
            videoTag = itemView.findViewById(R.id.videoTag);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
