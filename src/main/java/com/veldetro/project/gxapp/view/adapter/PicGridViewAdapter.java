/*
 * Shows a list of image URLs as grid cells and opens BigImagePagerActivity on tap with the full
 * URL list and the tapped index. Each bind loads the URL into the cell with Glide and sizes the
 * cell through SizeUtils.setLayoutSize34. PicTextAdapter builds one of these for posts with more
 * than one image.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.utils.SizeUtils;
import com.veldetro.project.gxapp.view.activity.live.BigImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class PicGridViewAdapter extends MyBaseAdapter<String> {
    private AdapterClickListener adapterClickListener;
    private SizeUtils sizeUtils;
    public PicGridViewAdapter(Context context, List<String> dataList) {
        super(context, dataList);
        // getActivity is filled by the two-argument base constructor called just above, so the
        // helper gets the same Activity the list was created with.
        sizeUtils = new SizeUtils(getActivity());
    }
    public void setCount(int count) {
        super.setCount(count);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_pic_gridview, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Glide.with(getContext()).load(dataList.get(position)).into(holder.iv_image);
        // Sizing runs on every bind, so recycled cells keep the same proportions.
        sizeUtils.setLayoutSize34(holder.iv_image);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is copied into a new ArrayList because putStringArrayList takes an
                // ArrayList. The position tells the pager which image to show first: tapping the
                // third of five cells sends all five URLs with position 2.
                Bundle b = new Bundle();
                ArrayList<String> ms = new ArrayList<>();
                ms.addAll(dataList);
                b.putStringArrayList("imgurls", ms);
                b.putInt("position", position);
                openActivity(BigImagePagerActivity.class, b);
            }
        });
        return view;
    }
    class ViewHolder {
        ImageView iv_image;
        public ViewHolder(View v) {
            iv_image=(ImageView)v.findViewById(R.id.iv_image);
        }
    }
    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    public interface AdapterClickListener {
        public void delete(int position);

    }
}
