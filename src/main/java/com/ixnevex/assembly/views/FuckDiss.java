/*
 * Toggle widget made of an icon and a count badge, both inflated from a layout into this
 * FrameLayout. The selected state picks the LIKE or DISS icon, and the badge text holds the count.
 * The constructors inflate first and then show the DISS icon. setLikeNum fills the badge, and
 * updateLikesSuccess, called with a like request's result, moves the badge by one, flips selection
 * and writes the outcome into the bound ArticleItem. setSelected shows the badge only while its
 * text parses to a positive number.
 */
package com.ixnevex.assembly.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class FuckDiss extends FrameLayout implements View.OnClickListener, ILikesNumUpdate {

    /**
     * Used for the ContextCompat drawable lookups and the dimension lookup in setBgColor.
     */
    Context mContext;
    ImageView fuckDissView;
    public TextView badgeView;
    /**
     * Drawable resource ids, public and non-final, so callers may swap them; a change shows at the
     * next setResDiss or setResLike.
     */
    public int DISS = R.drawable.imgtxt_diss;
    public int LIKE = R.drawable.imgtxt_like;
    public ArticleItem articleItem;

    public FuckDiss(Context context) {
        super(context);
        // init must run before setResDiss, because it assigns fuckDissView.
        init(context);
        setResDiss();
    }

    public FuckDiss(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setResDiss();
    }

    public FuckDiss(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setResDiss();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FuckDiss(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        setResDiss();
    }

    public void setResDiss() {
        this.fuckDissView.setImageDrawable(ContextCompat.getDrawable(mContext, DISS));
    }

    public void setResLike() {
        this.fuckDissView.setImageDrawable(ContextCompat.getDrawable(mContext, LIKE));
    }

    protected void init(Context context) {
        this.mContext = context;
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.fuckdisslayout, this);
        fuckDissView = (ImageView) findViewById(R.id.fuckDissView);
        badgeView = (TextView) findViewById(R.id.badgeView);
        // The badge gets a red rounded background and starts hidden until setSelected sees a
        // positive count.
        setBgColor(Color.RED);
        badgeView.setVisibility(View.INVISIBLE);
    }

    public void setLikeNum(ArticleItem item) {
        this.articleItem = item;
        // The text is written only while this whole view is VISIBLE. The item is stored either
        // way, and a null item leaves the text as it was.
        if (this.getVisibility() == View.VISIBLE && item != null) {
            badgeView.setText("" + item.getSupportCount());
        }
    }

    public void setLikeNum(int num) {
        badgeView.setText(num + "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        try {
            // Text that is not an integer throws and is ignored here, which leaves the badge
            // visibility unchanged.
            if (Integer.valueOf(badgeView.getText().toString()) <= 0) {
                badgeView.setVisibility(View.INVISIBLE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
            }
        } catch (Exception E) {

        }
        if (selected) {
            setResLike();
        } else {
            setResDiss();
        }
    }

    @Override
    public void updateLikesNum(int supportCount) {

    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver invoke) {
        try {
            // Non-numeric badge text throws here, and the outer catch drops the whole update, so
            // selection and the item stay untouched.
            int badge = Integer.parseInt(badgeView.getText().toString());
            if (!this.isSelected()) {
                // updateLikesFault is empty in this class, so a failed request only ends the
                // update.
                if (!invoke.state) {
                    updateLikesFault(null);
                    return;
                }
                badgeView.setText(String.valueOf(badge + 1));
                // With cancelSupport 0 the view stays unselected after a like, so the next success
                // takes this branch again. Otherwise it becomes selected. Example: badge "5",
                // unselected, success and cancelSupport 1 give "6", selected, isSupport 1.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).cancelSupport == 0) {
                    this.setSelected(false);
                    articleItem.setIsSupport(0);
                } else {
                    this.setSelected(true);
                    articleItem.setIsSupport(1);
                }
            } else {
                if (!invoke.state) {
                    updateLikesFault(null);
                    return;
                }
                // A selected view means the like is being withdrawn: badge "6" becomes "5" and the
                // view unselects.
                badgeView.setText(String.valueOf(badge - 1));
                this.setSelected(false);
                articleItem.setIsSupport(0);
            }
            try {
                if (Integer.valueOf(badgeView.getText().toString()) <= 0) {
                    badgeView.setVisibility(View.INVISIBLE);
                } else {
                    badgeView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The item's count comes from the response, not from the badge arithmetic above.
            articleItem.setSupportCount(invoke.supportCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateLikesFault(Object Event) {

    }

    public void setBgColor(int color) {
        // The corner radius comes from the dimen8 resource.
        setBackground(mContext.getResources().getDimension(R.dimen.dimen8), color);
    }

    public void setBackground(float radius, int color) {
        // Eight values: an x and a y radius for each of the four corners.
        float[] radiusX8 = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape shape = new RoundRectShape(radiusX8, null, null);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(color);
        // Applied to badgeView, not to this view.
        badgeView.setBackground(drawable);
    }
}
