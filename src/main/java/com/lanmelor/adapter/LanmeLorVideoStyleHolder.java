/*
 * A row holder that shows the user's name and round avatar and the poster of the item's first
 * video. On the first pre-draw after a bind it sizes the row and its image to a fixed ratio from
 * the measured width. A successful Glide load switches the image to center crop.
 */
package com.lanmelor.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.views.CircularImageViewX;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.model.listitem.DynamicVideoDtoList;
import com.lanmelor.model.listitem.LanmeLorListItem;

public class LanmeLorVideoStyleHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnPreDrawListener, GlideUtils.GlideLoadListener {
    protected CircularImageViewX userIcon;
    protected TextView userName;
    protected ImageView itemImage;

    public LanmeLorVideoStyleHolder(View itemView) {
        super(itemView);
        userName = (TextView) itemView.findViewById(R.id.userName);
        itemImage = (ImageView) itemView.findViewById(R.id.itemImage);
        userIcon = (CircularImageViewX) itemView.findViewById(R.id.userIcon);
        // Gives the avatar a white border whose width comes from a dimension resource.
        userIcon.setHasBorder(true);
        userIcon.setBorderColor(0xffffffff);
        userIcon.setBorderWidth(itemView.getResources().getDimensionPixelOffset(R.dimen.dimen0_75));
        itemImage.setBackgroundColor(AppFactoryGlobalConfig.getDefaultImagLoadBackground());
    }

    public void setData(LanmeLorListItem listItem) {
        // The listener is removed in onPreDraw, so the resize runs once per bind.
        itemView.getViewTreeObserver().addOnPreDrawListener(this);
        userName.setText(listItem.getUserNickName());
        userIcon.defaultBackGroundColor = 0;
        userIcon.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        userIcon.load(listItem.getUserImage());
        String source = null;
        try {
            // A null content object throws here and is caught, as is a missing list, leaving
            // source null, so Glide gets null and shows the default drawable.
            if (listItem.getDynamicContentDto().getDynamicVideoDtoList() != null && listItem.getDynamicContentDto().getDynamicVideoDtoList().size() > 0) {
                source = listItem.getDynamicContentDto().getDynamicVideoDtoList().get(0).getPoster();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlideUtils.loadUrl(source, itemImage, this, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
    }

    @Override
    public boolean onPreDraw() {
        itemView.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams itemViewParams = itemView.getLayoutParams();
        itemViewParams.width = itemView.getMeasuredWidth();//配置宽高
        // Height is width divided by 0.56041664. Example: width 540 gives 963.57, truncated to
        // 963.
        itemViewParams.height = (int) (itemView.getMeasuredWidth() / 0.56041664f);
        itemView.setLayoutParams(itemViewParams);
        // The image's params are changed in place; the itemView.setLayoutParams call above
        // requests the layout pass that applies them.
        itemImage.getLayoutParams().width = itemViewParams.width;//配置宽高
        itemImage.getLayoutParams().height = itemViewParams.height;
        return true;
    }

    @Override
    public void success() {
        itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemImage.requestLayout();
    }

    @Override
    public void success(Drawable drawable) {

    }

    @Override
    public void failed() {

    }
}
