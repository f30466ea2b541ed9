/*
 * Adapter for a row of equal-sized ArticleItem cells. In text mode, cells show the title with an
 * optional pay label and a tinted background for the selected position. In image mode, cells load
 * the item icon and show a main-color underline under the selected position. Each cell's size
 * comes from the screen width split into col columns and the percent ratio. Views are inflated
 * once per convertView and cached in a ViewHolder through the view tag.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.views.NetImageView;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class AssemblyEqualbannerAtapter extends BaseAdaptor<ArticleItem> {

    /**
     * -1 means no cell is selected.
     */
    public int selectIndex = -1;
    /**
     * Defaults to text mode; image mode needs this set to false or type equal to 99993.
     */
    boolean isPlainText = true;
    public boolean fuck = false;
    float percent;
    int col;
    public GlideUtils.GlideLoadListener glideLoadListener;

    public AssemblyEqualbannerAtapter() {

    }

    /**
     * col must be non-zero because setItemViewLayout divides by it, and percent must be non-zero
     * for the height calculation.
     */
    public AssemblyEqualbannerAtapter(Context mContext, float percent, int col) {
        super(mContext);
        this.percent = percent;
        this.col = col;
    }

    ViewHolder holder;

    int type;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_imageview, null);
            final ViewHolder holder = new ViewHolder();
            holder.ass_image = (NetImageView) convertView.findViewById(R.id.ass_image);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.ass_image.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            holder.ass_image.setDefaultRes();
            // Once the icon loads, it is center-cropped to fill the cell.
            holder.ass_image.completeListener=new NetImageView.ImgLoadingComplete(){
                @Override
                public void onComplete() {
                    holder.ass_image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                }

                @Override
                public void loadFailed() {

                }
            };

            holder.ass_title = (TextView) convertView.findViewById(R.id.ass_title);
            // The holder is stored as the view tag so recycled views skip the findViewById
            // lookups.
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Text mode is used when isPlainText is set, unless type equals 99993.
        if (isPlainText && type != 99993) {
            holder.ass_image.setVisibility(View.GONE);
            holder.bottom_line.setVisibility(View.GONE);
            //设置是否展示付费标识
            PayTipsUtilsKt.payTips(holder.ass_title,
                    mContext.getResources().getText(R.string.pay_a_pei),
                    mContentListData.get(position),
                    mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

            holder.ass_title.setVisibility(View.VISIBLE);
            // The background is mutated before tinting so other cells that share the same drawable
            // keep their own color. The selected cell gets 0xffdddfe2; all others get -1, which is
            // opaque white (0xFFFFFFFF).
            if (selectIndex == position) {
                ((GradientDrawable) holder.ass_title.getBackground().mutate()).setColor(0xffdddfe2);
            }else {
                ((GradientDrawable) holder.ass_title.getBackground().mutate()).setColor(-1);

            }
            setItemViewLayout(holder.ass_title);
        } else {
            // Image mode: when some cell is selected, the underline takes the main color and is
            // visible only under the selected position. With no selection, every underline is
            // hidden.
            if (selectIndex != -1) {
                holder.bottom_line.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());
                holder.ass_image.needPlaceImgStartLoading = false;
                holder.ass_image.onfailedOpenPlaceHolder = false;
                holder.ass_image.whenDisopsedClear = false;
                if (position == selectIndex) {
                    holder.bottom_line.setVisibility(View.VISIBLE);

                } else {
                    holder.bottom_line.setVisibility(View.GONE);

                }
            } else {
                holder.bottom_line.setVisibility(View.GONE);
            }

            // The icon URL is loaded through GlideUtils with the shared listener and the default
            // drawable.
            GlideUtils.loadUrl(mContentListData.get(position).getIcon(), holder.ass_image,
                    glideLoadListener,AppFactoryGlobalConfig.getDefaultImageLoadDrawable());

            setItemViewLayout(holder.ass_image);
        }
        return convertView;
    }


    /**
     * The width uses integer division of screen pixels by col, and the height is width * col /
     * percent. For example, a 1080-pixel screen with col 4 gives a width of 270; with percent 7.2
     * the height is 270 * 4 / 7.2 = 150. The view is redrawn again after 500 ms.
     */
    protected void setItemViewLayout(View itemLayout) {

        ViewGroup.LayoutParams linearParams = itemLayout.getLayoutParams();
        float devicewidth = mContext.getResources().getDisplayMetrics().widthPixels / col;
        linearParams.width = (int) devicewidth;
        linearParams.height = (int) (devicewidth * col / percent);
        itemLayout.setLayoutParams(linearParams);
        itemLayout.postInvalidateDelayed(500);
    }
}
