/*
 * Shows an article's like state as an image that switches between two drawables, with a badge next
 * to it holding the like count. The constructors call init before setResDiss, because the drawable
 * setters read mContext, which init assigns. setLikeNum stores the article and fills the badge,
 * but only while this view is visible. updateLikesSuccess reads the number from the badge text,
 * adds or subtracts one depending on the current selection, and switches selection. It then
 * records the model's count on the stored article.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.view.BadgeView;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class LikeDiss extends AppCompatImageView implements View.OnClickListener, ILikesNumUpdate {
    public ArticleItem articleItem;
    public BadgeView badgeView;
    public int DISS = R.drawable.common_like_no;
    public int LIKE = R.drawable.common_like_yes;
    /**
     * A value of -1 means no tint; any other value is passed to Utility.tintDrawable for the liked
     * drawable only.
     */
    public int selectedColor = -1;
    Context mContext;

    public LikeDiss(Context context) {
        super(context);
        // Must run before setResDiss, which reads mContext through ContextCompat.getDrawable.
        init(context);
        setResDiss();
    }

    public LikeDiss(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setResDiss();
    }

    public LikeDiss(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        setResDiss();
    }

    //diss
    public void setResDiss() {
        setImageDrawable(ContextCompat.getDrawable(mContext, DISS));

    }

    //like
    public void setResLike() {
        Drawable drawable= ContextCompat.getDrawable(mContext, LIKE);
        drawable=selectedColor!=-1?Utility.tintDrawable(selectedColor,drawable):drawable;
        setImageDrawable(drawable);
    }

    protected void init(Context context) {
        this.mContext=context;
        badgeView =new BadgeView(context);
    }

    @Override
    public void onClick(View v) {

    }

    public void setLikeNum(ArticleItem articleItem) {
        this.articleItem=articleItem;
        // The article is stored even when the view is hidden or the item is null, so
        // updateLikesSuccess can use it later; the badge is bound and filled only when both checks
        // pass.
        if (getVisibility()==VISIBLE&&articleItem!=null){
            badgeView.setTargetView(this);
            badgeView.setBadgeCount(articleItem.getSupportCount());
        }
    }

    public void setLikeNum(int num) {
        if (getVisibility()==VISIBLE){
            badgeView.setTargetView(this);
            badgeView.setBadgeCount(num);
        }
    }

    @Override
    public void updateLikesNum(int supportCount) {

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        try {
            // Hides the badge when its text parses to zero or less; text that isn't a number
            // throws, is caught, and leaves visibility as it was, while the drawable below is
            // still switched.
            if (badgeView!=null&&Integer.valueOf(badgeView.getText().toString())<=0){
                badgeView.setVisibility(INVISIBLE);
            }else{
                badgeView.setVisibility(VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(selected){
            setResLike();
        }else{
            setResDiss();
        }
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver model) {
        try {
            int num;
            // The badge text must hold a number; otherwise the parse throws, the outer catch
            // prints it, and nothing below changes.
            num=Integer.parseInt(badgeView.getText().toString());
            // Already selected: a successful call lowers the shown count (5 becomes 4), clears
            // selection and marks the article as not supported.
            if(isSelected()){   //点了赞即为已点赞禁状态
                if(model.state){
                    badgeView.setText(String.valueOf(num-1));
                    setSelected(false);
                    articleItem.setIsSupport(0);
                }else{
                    // On failure the result goes to updateLikesFault, and the return skips
                    // recording the count.
                    updateLikesFault(null);
                    return;
                }

            }else{
                if(model.state){
                    badgeView.setText(String.valueOf(num+1));
                    // When cancelSupport is 0 the count still rises (5 becomes 6), but the view is
                    // left unselected with isSupport 0; any other value selects it and sets
                    // isSupport 1.
                    if(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).cancelSupport==0){//点赞后不可取消
                        setSelected(false);
                        articleItem.setIsSupport(0);
                    }else {
                        setSelected(true);
                        articleItem.setIsSupport(1);
                    }
                }else{
                    updateLikesFault(null);
                    return;
                }

            }
            try {
                // Checked again because the badge text changed after setSelected ran its own
                // check.
                if (Integer.valueOf(badgeView.getText().toString())<=0){
                    badgeView.setVisibility(INVISIBLE);
                }else{
                    badgeView.setVisibility(VISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Stores the model's count rather than the badge number; a null articleItem throws
            // earlier inside this try, and the exception is caught.
            articleItem.setSupportCount(model.supportCount);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void updateLikesFault(Object o) {

    }
}
