/*
 * Loads each image URL into a cell of the normal image item layout. A tap on the cell's root
 * layout opens JHDialogUtils.showImageDialog for that URL, using the context stored at
 * construction. Taps within the fast-click window are ignored.
 */
package com.example.circleandburst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.circleandburst.R;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHDialogUtils;
import com.example.circleandburst.utils.JHGlideUtils;

public class JHShowImgBigAdapter extends JHAbsBaseAdapter<String> {
    /**
     * Context stored at construction and used to open the image dialog on tap.
     */
    Context context;

    public JHShowImgBigAdapter(Context context) {
        super(context, R.layout.jh_item_show_img_normal);
        this.context = context;

    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder,  final String imageUrl, int position) {

        RelativeLayout reRoot =  (RelativeLayout) viewHolder.getComponentById(R.id.re_root);
        ImageView imgImg = (ImageView) viewHolder.getComponentById(R.id.im_img);
        JHGlideUtils.loadNetImg(imgImg, imageUrl);
        // The listener sits on the cell's root layout and captures this row's URL, so each cell
        // opens its own image.
        reRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JHAppUtil.isFastClick()) {
                    return ;
                }
                JHDialogUtils.showImageDialog(context, imageUrl);
            }
        });
    }


}
