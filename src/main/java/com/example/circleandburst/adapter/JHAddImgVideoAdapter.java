/*
 * Fills the row list of images attached to a post in JHBurstPublishFragment, and each row shows an
 * image with a delete icon. Tapping the image opens it in a dialog, and tapping the icon passes
 * that item's string to the fragment's onClickDeleteImg. Both taps are ignored when
 * JHAppUtil.isFastClick reports a rapid repeat.
 */
package com.example.circleandburst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.circleandburst.R;
import com.example.circleandburst.fragment.JHBurstPublishFragment;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHDialogUtils;
import com.example.circleandburst.utils.JHGlideUtils;

/**
 * Description: 添加多张图片的适配器
 */
public class JHAddImgVideoAdapter extends JHAbsBaseAdapter<String> {
    private JHBurstPublishFragment mFragment;

    public JHAddImgVideoAdapter(JHBurstPublishFragment fragment) {
        // The fragment must already be attached, because its context is used to inflate the rows;
        // the fragment itself is kept for the dialog and delete callbacks.
        super(fragment.getContext(), R.layout.jh_item_show_img_delete);
        this.mFragment = fragment;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, final String bean, int position) {
        RelativeLayout fm_lay = (RelativeLayout) holder.getComponentById(R.id.fm_lay);
        ImageView im_img = (ImageView) holder.getComponentById(R.id.im_img);
        ImageView im_delete = (ImageView) holder.getComponentById(R.id.im_delete);
        JHGlideUtils.loadNetImg(im_img,bean);
        // New listeners are set on every fill, and each captures the final bean, so a recycled row
        // always acts on the item it currently shows.
        fm_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                //弹出图片
                JHDialogUtils.showImageDialog(mFragment.getContext(), bean);
            }
        });
        im_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除图片
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                mFragment.onClickDeleteImg(bean);
            }
        });
    }
}
