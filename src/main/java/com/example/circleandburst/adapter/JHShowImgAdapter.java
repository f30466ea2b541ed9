/*
 * Loads one network image per cell from a list of URL strings into the im_img view of the normal
 * image item layout, with no click handling.
 */
package com.example.circleandburst.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.example.circleandburst.R;
import com.example.circleandburst.utils.JHGlideUtils;

public class JHShowImgAdapter extends JHAbsBaseAdapter<String> {
    private Context mContext;

    public JHShowImgAdapter(Context mContext) {
        super(mContext, R.layout.jh_item_show_img_normal);
        this.mContext = mContext;

    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder,  String pageRecordsBean, int position) {
        ImageView imgImg = (ImageView) viewHolder.getComponentById(R.id.im_img);
        // The parameter named pageRecordsBean is the image URL string itself, passed directly to
        // JHGlideUtils.
        JHGlideUtils.loadNetImg(imgImg, pageRecordsBean);
    }


}
