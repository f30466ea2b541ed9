/*
 * Binds a style 2 row in three steps. It sets the title with pay-tip formatting, then sizes the
 * image container to a fixed width-to-height ratio. It then loads the slide picture and shows the
 * activity's start and end dates as a "start~end" range. When the container has no measured width
 * yet, the resize waits for a one-time pre-draw listener.
 */
package com.ixnevex.newsmodule.adaptor.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseStyleViewHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ActivityStyle2ViewHolder extends BaseStyleViewHolder {
    /**
     * One formatter per holder, reused for both dates on every bind. It formats with the device's
     * default locale.
     */
    SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());

    public TextView newsTitile, actvity_date;
    public View imgLayout;
    public ImageView guideImg;

    public ActivityStyle2ViewHolder(View v) {
        super(v);
        newsTitile = Utility.findViewById(v, R.id.newsTitile);
        actvity_date = Utility.findViewById(v, R.id.actvity_date);

        imgLayout = Utility.findViewById(v, R.id.imgLayout);
        guideImg = Utility.findViewById(v, R.id.guideImg);
    }

    public void setData(ArticleItem item) {
        PayTipsUtilsKt.payTips(newsTitile,itemView.getResources().getText(R.string.pay_a_pei), item,
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),itemView.getResources()
                        .getDimensionPixelSize(R.dimen.pay_label_bgradius));

        //设置imgLayout的尺寸
        int imgLayoutWidth = imgLayout.getMeasuredWidth();
        // A freshly inflated view measures 0 wide before its first layout pass, so the resize
        // waits until just before drawing, once width is known.
        if (imgLayoutWidth > 0) {
            resizeImgLayout(imgLayoutWidth);
        } else {
            imgLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself on first call, so each registration resizes
                    // once. Returning true lets that frame draw.
                    imgLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    int w = imgLayout.getMeasuredWidth();
                    resizeImgLayout(w);
                    return true;
                }
            });
        }

        GlideUtils.loadUrl(item.getSlidePic(),guideImg,null,AppFactoryGlobalConfig.getDefaultImageLoadDrawable());

        // If orginDataObject is null, optLong throws. The exception is caught and printed, and the
        // date text is left as it was.
        try {
            JSONObject orginDataObject = item.orginDataObject;
            // The JSON times are multiplied by 1000 to turn seconds into the milliseconds Date
            // expects. optLong returns 0 for a missing key, which formats as the epoch date.
            long startTime = orginDataObject.optLong("startTime")*1000L;
            long endTime = orginDataObject.optLong("endTime")*1000L;
            Date startDate = new Date(startTime);
            Date endDate = new Date(endTime);
            String startStr = mDateFormat.format(startDate);
            String endStr = mDateFormat.format(endDate);
            String timStr = startStr+"~"+endStr;
            actvity_date.setText(timStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自适应尺寸
     * @param imgLayoutWidth
     */
    protected void resizeImgLayout(int imgLayoutWidth) {
        // Height is width divided by 1.7777778. For example, a width of 1000 gives 562.5,
        // truncated to 562 by the int cast.
        float sW = 1.7777778f;            //1:1.77的尺寸
        ViewGroup.LayoutParams lp = imgLayout.getLayoutParams();
        lp.height = (int) (imgLayoutWidth / sW);
        // Setting the layout params asks for a new layout with the new height.
        imgLayout.setLayoutParams(lp);
        imgLayout.postInvalidate();
    }

}
