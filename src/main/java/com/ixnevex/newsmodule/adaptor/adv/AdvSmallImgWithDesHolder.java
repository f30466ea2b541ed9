/*
 * Binds one ad to a layout with a text block and an image block. setItemAdvData writes the ad
 * title, assigns the image's default fields, calls setDefaultRes and then loads the ad's source
 * URL. setImageDirection moves the image block to the start or end of the parent and anchors the
 * text block beside it, swapping which block carries the dime_eight start margin.
 */
package com.ixnevex.newsmodule.adaptor.adv;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrelia.admode.IAdResultItem;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.BaseViewHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class AdvSmallImgWithDesHolder extends BaseViewHolder {


    NetImageViewX advImg;
    TextView advTitile;
    TextView advLabel;
    View txtLayout;
    View imgLayout;

    public AdvSmallImgWithDesHolder(View itemView) {
        super(itemView);
        advImg = Utility.findViewById(itemView, R.id.advImg);
        advTitile = Utility.findViewById(itemView, R.id.advTitile);
        advLabel = Utility.findViewById(itemView, R.id.advLabel);
        txtLayout = Utility.findViewById(itemView, R.id.txtLayout);
        imgLayout = Utility.findViewById(itemView, R.id.imgLayout);

    }

    public void setItemAdvData(IAdResultItem item) {
        advTitile.setText(item.getAdTitle());
        advImg.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());
        advImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        advImg.setDefaultRes();
        advImg.load(item.getSrcUrl());
        "1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getContent_list());
    }

    /**
     * 设置图片在左边还是在右边
     */
    protected final void setImageDirection(boolean imgAtLeft) {
        RelativeLayout.LayoutParams imgLayoutL = (RelativeLayout.LayoutParams) imgLayout.getLayoutParams();
        RelativeLayout.LayoutParams txtLayoutL = (RelativeLayout.LayoutParams) txtLayout.getLayoutParams();
        int marginPixels = itemView.getResources().getDimensionPixelSize(R.dimen.dime_eight);
        // With the image at the start, the text is anchored END_OF the image and the margin goes
        // on the text. The image's ALIGN_PARENT_END and the text's START_OF are removed first so
        // each view keeps rules for one side only.
        if (imgAtLeft) {
            imgLayoutL.alignWithParent = true;
            imgLayoutL.addRule(RelativeLayout.ALIGN_PARENT_START);
            imgLayoutL.removeRule(RelativeLayout.END_OF);
            imgLayoutL.removeRule(RelativeLayout.ALIGN_PARENT_END);
            txtLayoutL.removeRule(RelativeLayout.START_OF);
            // getRules holds 0 for an unset verb, so the anchor is added only when it is not
            // already present.
            if (txtLayoutL.getRules()[RelativeLayout.END_OF] == 0) {
                txtLayoutL.addRule(RelativeLayout.END_OF, R.id.imgLayout);
            }
            txtLayoutL.setMarginStart(marginPixels);
            imgLayoutL.setMarginStart(0);
        } else {
            // With the image at the end, the layout mirrors the other branch: the text is anchored
            // START_OF the image and the margin moves onto the image.
            imgLayoutL.alignWithParent = true;
            imgLayoutL.addRule(RelativeLayout.ALIGN_PARENT_END);
            imgLayoutL.removeRule(RelativeLayout.END_OF);
            imgLayoutL.removeRule(RelativeLayout.ALIGN_PARENT_START);
            txtLayoutL.removeRule(RelativeLayout.END_OF);
            if (txtLayoutL.getRules()[RelativeLayout.START_OF] == 0) {
                txtLayoutL.addRule(RelativeLayout.START_OF, R.id.imgLayout);
            }
            txtLayoutL.setMarginStart(0);
            imgLayoutL.setMarginStart(marginPixels);
        }
        // Reassigning the params makes the changed rules and margins take effect on the next
        // layout.
        txtLayout.setLayoutParams(txtLayoutL);
        imgLayout.setLayoutParams(imgLayoutL);
    }
}
