/*
 * Turns a news item's comment count into a short label and styles the tag and comment labels on a
 * list row, using a rounded fill when the server config asks for round style. serializeCommentNum
 * scales counts at or above a ten-thousands threshold, or a tenth of it, into one-decimal figures
 * with a suffix. setNewsTagLabelBg and setSpecialCustomMark both try generateNewsTypeBg first and
 * fall back to a tinted or coloured background only when it returns false. The rounded background
 * and the comment icon are built on first use and cached in fields, so every later call on the
 * same holder reuses them.
 */
package com.ixnevex.newsmodule.adaptor.basenews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.NewsType;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.BaseViewHolder;
import com.ixnevex.newsmodule.utils.NewsTypeTitle;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.text.DecimalFormat;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class ViewHolderBase extends BaseViewHolder {
    public View itemView;
    protected int[] sizeArr;
    ShapeDrawable shapeDrawable;
    protected Drawable fuckSpecialIcon;
    protected int size;

    public ViewHolderBase(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // Both entries of sizeArr hold the dimen12 pixel size, as a width and height pair.
        size = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen12);
        sizeArr = new int[]{size, size};
    }

    //序列化评论数量显示 23,23.3万
    public String serializeCommentNum(long commentNum, Context context, ArticleItem articleItem) {
        // The threshold comes from an integer resource and a tenth of it is the lower band. With
        // 10000, a count of 12345 becomes 1.2 plus the ten-thousands suffix, 2500 becomes 2.5 plus
        // the thousands suffix, and 800 stays "800" plus the comment word.
        int comicom = context.getResources().getInteger(R.integer.tenthousands_commentnum);
        String commentstr = context.getResources().getString(R.string.commentstr);
        String comicom_en = context.getResources().getString(R.string.tenthousands_en);
        String qiankilenpl_en = context.getResources().getString(R.string.thousands_en);
        DecimalFormat df = new DecimalFormat("#.#");
        if (commentNum >= comicom) {
            double format = commentNum / (comicom * 1.0);
            // Even a scaled count is returned only when the item's show switch allows comments;
            // otherwise control falls through to the final empty string.
            if (articleItem.mShowSwitch != null && articleItem.mShowSwitch.allowShowComment) {
                return df.format(format) + comicom_en + commentstr;
            }
        } else if (commentNum >= comicom / 10) {
            double format = commentNum / (comicom / 10.0);
            if (articleItem.mShowSwitch != null && articleItem.mShowSwitch.allowShowComment) {
                return df.format(format) + qiankilenpl_en + commentstr;
            }
        } else if (commentNum <= 0) {
            commentNum = 0;
        }
        if (articleItem.mShowSwitch != null && articleItem.mShowSwitch.allowShowComment) {
            return commentNum + commentstr;
        }
        // An item with no show switch, or one that disallows comments, gets an empty label
        // whatever its count.
        return "";
    }


    @Override
    public boolean setNewsTagLabelBg(@NotNull TextView tagIcon, int type) {
        // Arrays.binarySearch needs SpecialNewsTypeArr4Label to be sorted ascending; a
        // non-negative result means the type is in it.
        int result = Arrays.binarySearch(NewsType.SpecialNewsTypeArr4Label, type);
        // The border background is applied to every label first, so types not in the list, and the
        // language_jx language, keep this border and return false.
        tagIcon.setBackgroundResource(R.drawable.type_item_biankuang);
        if (result >= 0) {
            if (null != tagIcon && !Utility.checkLanguageCodeEquals(tagIcon.getResources().getString(R.string.language_jx), tagIcon.getContext())) {
                try {
                    if (!generateNewsTypeBg(tagIcon)) {
                        Drawable mDrawable = ContextCompat.getDrawable(tagIcon.getContext(), R.drawable.newstag_bgshape);
                        // Color.parseColor throws on a malformed tag colour; the catch below then
                        // returns false, leaving the border background already set.
                        int color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(tagIcon.getContext()).getTag_color());
                        tagIcon.setBackground(Utility.tintDrawable(color, mDrawable));
                        tagIcon.setTextColor(color);
                    }
                    // The text is set only after the background has been chosen, and true is
                    // returned only when both steps finish.
                    tagIcon.setText(NewsTypeTitle.newstypetitle(type, tagIcon.getContext()));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return false;
    }

    @Override
    public boolean setSpecialCustomMark(ArticleItem articleItem, TextView tagIcon) {
        // The tag is shown only when a list tag is present and differs from the default tag
        // string. A bad tag colour is caught, and the label keeps its colours.
        if ((articleItem.getCustomColumns() != null) && !TextUtils.isEmpty(articleItem.getCustomColumns().getListTag()) && !tagIcon.getResources().getString(R.string.default_tag).equals(articleItem.getCustomColumns().getListTag())) {
            tagIcon.setVisibility(View.VISIBLE);
            tagIcon.setText(articleItem.getCustomColumns().getListTag());
            // With round style on, the label gets the rounded main-colour fill; otherwise the
            // inherited setTagColor styles it.
            if (!generateNewsTypeBg(tagIcon)) {
                setTagColor(tagIcon);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false without touching the view when round style is off, so callers can apply their
     * own background.
     */
    public final boolean generateNewsTypeBg(TextView textView) {
        boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView
                .getContext()).isRound();
        if (!isRound) {
            return false;
        }
        int colorInt = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getMainColor();
        // A main colour of -1 is taken as unset, and the navigate-selected colour is parsed
        // instead; if that string fails to parse the fill stays Color.GRAY.
        if (colorInt == -1) {
            colorInt = Color.GRAY;
            try {
                colorInt = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getNavigate_show_selected_color());
            } catch (Exception e) {
            }
        }
        // -1 is opaque white, the label text colour on top of the fill.
        textView.setTextColor(-1);
        // The drawable is built once per holder, so the colour read on the first call stays for
        // this holder's lifetime and the same instance is set on each label passed in.
        if (null == shapeDrawable) {
            shapeDrawable = generateRoundShapeDrawable(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.defaultloading_roundradius), colorInt);
        }
        textView.setBackground(shapeDrawable);
        return true;
    }

    protected ShapeDrawable generateRoundShapeDrawable(int roundradius, int colorInt) {
        // RoundRectShape takes an x and y radius for each of the four corners, hence eight equal
        // values; the null inset arguments give a solid shape with no inner hole.
        float[] radiusArr = new float[]{roundradius, roundradius, roundradius, roundradius, roundradius, roundradius, roundradius, roundradius};
        RoundRectShape roundRectShape = new RoundRectShape(radiusArr, null, null);
        //形状
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        int paddingW = itemView.getResources().getDimensionPixelOffset(R.dimen.dimen3);
        // Horizontal padding of dimen3 on each side keeps the label text off the rounded edges;
        // top and bottom padding stay 0.
        shapeDrawable.setPadding(paddingW, 0, paddingW, 0);
        shapeDrawable.getPaint().setColor(colorInt);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    protected boolean setInteractSpecialIcon(TextView pinglunIcon, long reply) {
        boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView
                .getContext()).isRound();
        // Without round style the comment label is left as it was and false tells the caller to
        // style it itself.
        if (!isRound) {
            return false;
        } else {
            pinglunIcon.setBackgroundColor(Color.TRANSPARENT);
            pinglunIcon.setVisibility(View.VISIBLE);
            // The leading space separates the count from the icon drawn at the start of the text.
            pinglunIcon.setText(" " + reply);
            if (null == fuckSpecialIcon) {
                // newDrawable gives this holder its own instance, so setting bounds here does not
                // alter other users of the same resource; it is built once and cached.
                fuckSpecialIcon = ContextCompat.getDrawable(itemView.getContext(),
                        getInteractDrawableId()).getConstantState().newDrawable();
                int size = getInteractDrawableSize();
                // setCompoundDrawablesRelative draws with the drawable's own bounds, so they must
                // be set first; subclasses change the icon and its size through the two getters
                // below.
                fuckSpecialIcon.setBounds(0, 0, size, size);
            }
            pinglunIcon.setGravity(Gravity.CENTER_VERTICAL);
            pinglunIcon.setCompoundDrawablesRelative(fuckSpecialIcon, null, null, null);
        }
        return true;
    }

    protected int getInteractDrawableSize() {
        return itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen12);
    }

    @DrawableRes
    protected int getInteractDrawableId() {
        return R.drawable.common_comments;
    }

    /**
     * Looks the id up under this holder's itemView and returns it typed to whatever the caller
     * assigns it to.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }

}
