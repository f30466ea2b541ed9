/*
 * Binds a list of image URL strings to a RecyclerView through BaseQuickAdapter; the layout passed
 * to the constructor must contain an ImageView with id im_img, into which JHGlideUtils loads each
 * item.
 */
package com.example.circleandburst.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.circleandburst.R;
import com.example.circleandburst.utils.JHGlideUtils;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView im_img = (ImageView) helper.itemView.findViewById(R.id.im_img);
        JHGlideUtils.loadNetImg(im_img,item);
    }
}
