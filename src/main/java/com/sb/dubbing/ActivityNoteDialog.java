package com.sb.dubbing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CustomColumns;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * The dubbing activity's rules: the column's pop-up picture (dubbing_dankuangtu), 80% of the
 * screen wide and as high as its ratio (dubbing_dankuangtubili, height over width) makes it.
 * A tap anywhere closes it.
 */
public class ActivityNoteDialog extends Dialog {
    private final ArticleItem articleItem;

    public ActivityNoteDialog(Context context, ArticleItem articleItem) {
        super(context);
        this.articleItem = articleItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, which comes below; once content is added the window
        // rejects feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // e.g. a screen 1080 px wide gives a picture 864 px wide.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        CustomColumns columns = articleItem != null ? articleItem.getCustomColumns() : null;
        if (columns != null) {
            try {
                // The ratio is height over width, e.g. "0.5" on 864 px gives 432 px. A null or
                // non-numeric ratio throws and leaves WRAP_CONTENT.
                height = (int) (width * Float.parseFloat(columns.getDubbing_dankuangtubili()));
            } catch (Exception e) {
                // No usable ratio: the picture keeps its own height.
            }
        }
        ImageView image = new ImageView(getContext());
        // With WRAP_CONTENT height, adjustViewBounds makes the view follow the picture's own
        // aspect.
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(image, new FrameLayout.LayoutParams(width, height));
        setContentView(frame);
        if (columns != null) {
            GlideUtils.loadUrl(columns.getDubbing_dankuangtu(), image, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        }
        // The ImageView has no click listener of its own, so a tap on the picture also reaches the
        // frame.
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
