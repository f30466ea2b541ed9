/*
 * Binds image path strings into jh_item_show_img_delete rows. Each row loads its image through
 * JHGlideUtils. A tap on the row container opens JHDialogUtils' image dialog, and a tap on the
 * delete icon hands the row's string to the registered OnDeleteImg. setOnClickDeleteImg must be
 * called before any delete tap, because the handler calls the listener directly.
 */
package com.example.circleandburst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.circleandburst.R;
import com.example.circleandburst.utils.JHDialogUtils;
import com.example.circleandburst.utils.JHGlideUtils;

/**
 * show report images and delete
 */
public class JHShowImgDeleteAdapter extends JHAbsBaseAdapter<String > {



    /**
     * Read when the tap happens, not when the row is bound, so setting a new listener also applies
     * to rows already on screen.
     */
    private OnDeleteImg onClickDeleteImg;

    public JHShowImgDeleteAdapter(Context context) {
        super(context, R.layout.jh_item_show_img_delete);
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, final String bean, int position) {
        RelativeLayout fm_lay = (RelativeLayout) holder.getComponentById(R.id.fm_lay);
        ImageView im_img = (ImageView) holder.getComponentById(R.id.im_img);
        ImageView im_delete = (ImageView) holder.getComponentById(R.id.im_delete);
        // The same string serves as the image source here and as the argument to the preview
        // dialog and the delete callback, so all three refer to the image by one value.
        JHGlideUtils.LoadImageWithLocation(im_img, bean);
        fm_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JHDialogUtils.showImageDialog(getContext(), bean);
            }
        });
        im_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back the bound string itself, which the interface names photoId, so the
                // receiver matches the image by that exact value.
                onClickDeleteImg.onDeleteImg(bean);
            }
        });
    }

    public void setOnClickDeleteImg(OnDeleteImg onClickDeleteImg) {
        this.onClickDeleteImg = onClickDeleteImg;
    }

    public interface OnDeleteImg{
        void onDeleteImg(String photoId);
    }
}
