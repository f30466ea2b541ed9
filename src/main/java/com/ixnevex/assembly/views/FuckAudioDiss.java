/*
 * A like button view that inflates a layout holding an icon and a count badge, and keeps both in
 * step with one article's like state. Selection drives the icon (like drawable when selected, diss
 * drawable otherwise), and the badge is shown only while its text parses to a number above zero.
 * The badge text is the working count: setLikeNum fills it, and updateLikesSuccess reads it back,
 * adjusts it by one and toggles selection. updateLikesSuccess also writes the result into the
 * ArticleItem, so setLikeNum(ArticleItem) is expected to have run first.
 */
package com.ixnevex.assembly.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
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

public class FuckAudioDiss extends FrameLayout implements View.OnClickListener, ILikesNumUpdate {
    /**
     * Drawable ids are read at each setResDiss/setResLike call, so reassigning them changes the
     * icon from the next selection change on.
     */
    public int DISS = R.drawable.imgtxt_diss;
    public int LIKE = R.drawable.imgtxt_like;
    public ImageView fuckDissView;
    public TextView badgeView;
    public ArticleItem articleItem;
    Context mContext;
    public void setResDiss(){
        fuckDissView.setImageDrawable(ContextCompat.getDrawable(mContext,DISS));
    }
    public void setResLike(){
        fuckDissView.setImageDrawable(ContextCompat.getDrawable(mContext,LIKE));
    }
    public FuckAudioDiss(Context context) {
        super(context);
        init(context);
        setResDiss();
    }
    public FuckAudioDiss(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setResDiss();
    }

    public FuckAudioDiss(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setResDiss();
    }

    @TargetApi(21)
    public FuckAudioDiss(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        setResDiss();
    }
    /**
     * 初始化布局
     */
    protected void init(Context context) {
        // The context is stored before setBgColor runs, because setBgColor reads the dimension
        // through mContext.
        mContext=context;
        LayoutInflater.from(context).inflate(R.layout.fuckaudiodisslayout, this);
        fuckDissView = (ImageView) findViewById(R.id.fuckDissView);
        badgeView = (TextView) findViewById(R.id.badgeView);
        // The badge must already be found here, since setBackground paints badgeView rather than
        // this view.
        setBgColor(Color.RED);
        badgeView.setVisibility(INVISIBLE);
    }
    @Override
    public void updateLikesNum(int likesNum) {

    }

    public void setLikeNum(ArticleItem articleItem){
        this.articleItem = articleItem;
        // The count text is only filled while this view is visible, but the item is stored in any
        // case for later callbacks.
        if (this.getVisibility() == VISIBLE &&
                articleItem != null) {
            badgeView.setText(articleItem.getSupportCount() + "");
        }
    }
    public void setLikeNum(int num){
        badgeView.setText(num + "");
    }
    @Override
    public void onClick(View v) {
    }
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        try {
            // An empty or non-numeric badge makes valueOf throw; the catch then leaves visibility
            // unchanged, and the icon still switches below.
            if (Integer.valueOf(badgeView.getText().toString()) > 0) {
                badgeView.setVisibility(VISIBLE);
            } else {
                badgeView.setVisibility(INVISIBLE);
            }
        }catch (Exception e){
        }
        if(selected){
            setResLike();
        }else {
            setResDiss();
        }
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver) {
        try{
            // The current count comes from the badge text. For example, an unselected view showing
            // "5" with state true shows "6".
            int num = Integer.parseInt(badgeView.getText().toString());
            if(!isSelected()){
                if(reciver.state){
                    badgeView.setText(String.valueOf(++num));
                    // When cancelSupport is 0 the view stays unselected after a like, so the same
                    // button can like again. Otherwise it turns selected and the next success
                    // counts down.
                    if(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).cancelSupport==0){
                        setSelected(false);
                        articleItem.setIsSupport(0);
                    }else {
                        setSelected(true);
                        articleItem.setIsSupport(1);
                    }
                }else {
                    // A failed request leaves the count and selection unchanged and returns before
                    // the count is stored on the item.
                    updateLikesFault (null);
                    return;
                }
            }else{
                if(reciver.state){
                    badgeView.setText(String.valueOf(--num));
                    setSelected(false);
                    articleItem.setIsSupport(0);
                }else {
                    updateLikesFault (null);
                    return;
                }
            }
            try {
                if (Integer.valueOf(badgeView.getText().toString()) > 0) {
                    badgeView.setVisibility(VISIBLE);
                } else {
                    badgeView.setVisibility(INVISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // The item's stored count takes the server's supportCount, not the locally adjusted
            // badge number.
            articleItem.setSupportCount(reciver.supportCount);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void updateLikesFault(Object data) {
    }
    public void setBgColor(int color) {
        // 四个圆角半径
        setBackground(mContext.getResources().getDimension(R.dimen.dimen8), color);
    }
    public void setBackground(float conner, int fillColor) {
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
        // values. The null inner rectangle makes the shape solid.
        float outerR[] = { conner, conner, conner, conner, conner, conner, conner,
                conner };
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);

        drawable.getPaint().setColor(fillColor);

        // 这里的setBackground(),是View类中的方法。
        badgeView.setBackground(drawable);
    }
    /**
     * Builds the same rounded, filled background as the instance method, but for any TextView
     * passed in.
     */
    public static void setBackground(TextView textView, float conner, int fillColor) {
        float outerR[] = { conner, conner, conner, conner, conner, conner, conner,
                conner };
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);

        drawable.getPaint().setColor(fillColor);

        // 这里的setBackground(),是View类中的方法。
        textView.setBackground(drawable);
    }
}
