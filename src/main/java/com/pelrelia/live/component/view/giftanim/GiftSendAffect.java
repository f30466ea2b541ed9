/*
 * Displays one gift-sent banner that zooms in, holds and zooms out on the parent it is attached
 * to. setGiftMsg fills in the sender's avatar and name, the gift image, the coloured gift name and
 * the count. show attaches the view if needed and runs the animation chain. The isEnd flag makes a
 * second show return early while a banner is playing. When the exit animation ends, isEnd is reset
 * and onAffectEnd is called, and clear detaches the view.
 */
package com.pelrelia.live.component.view.giftanim;

import android.animation.Animator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.component.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GiftSendAffect extends FrameLayout {
    Context mContext;
    CircleImageView hqyLiveSendGiftUserIcon;
    TextView hqyLiveSendGiftUserName;
    ImageView hqyLiveUserSendGiftImage;
    TextView hqyLiveSendGiftName;
    TextView hqyGiftSendCount;
    public YoYo.YoYoString showAnimator,hideAnimator;
    OnAffectHideListener onAffectHideListener;

    /**
     * True while idle. It is false from the start of show until the exit animation's end callback
     * runs.
     */
    boolean isEnd=true;

    public boolean isEnd() {
        return isEnd;
    }



    public GiftSendAffect(@NonNull Context context) {
        super(context);
        initGiftAnimLayout(context);
    }

    public GiftSendAffect(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGiftAnimLayout(context);
    }

    void initGiftAnimLayout(Context context){
        mContext=context;
        LayoutInflater.from(mContext).inflate(R.layout.hqylive_giftshow_layout,this);
        hqyLiveSendGiftUserIcon=findViewById(R.id.hqyLiveSendGiftUserIcon);
        hqyLiveSendGiftUserName=findViewById(R.id.hqyLiveSendGiftUserName);
        hqyLiveUserSendGiftImage=findViewById(R.id.hqyLiveUserSendGiftImage);
        hqyLiveSendGiftName=findViewById(R.id.hqyLiveSendGiftName);
        hqyGiftSendCount=findViewById(R.id.hqyGiftSendCount);
    }

    public void show(ViewGroup parentView, ViewGroup.LayoutParams layoutParams){
        if(!isEnd){
            return;
        }
        isEnd=false;
        // The view stays attached after it hides, so later shows reuse it. parentView and
        // layoutParams only matter on the first show or after clear.
        if(getParent()==null){
            parentView.addView(this,layoutParams);
        }
        // Timeline: a 700 ms zoom-in, a 2000 ms pause posted on this view, then a 700 ms zoom-out.
        // One banner therefore takes about 3.4 seconds before isEnd becomes true.
        showAnimator=YoYo.with(Techniques.ZoomInLeft)
                .duration(700)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        try {
                           postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                   hideAnimator=YoYo.with(Techniques.ZoomOutRight)
                                           .duration(700)
                                           .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                           .interpolate(new AccelerateDecelerateInterpolator())
                                           .onEnd(new YoYo.AnimatorCallback() {
                                               @Override
                                               public void call(Animator animator) {
                                                   // isEnd is reset before the listener is notified, so
                                                   // a show call made from onAffectEnd is accepted.
                                                   isEnd=true;
                                                   if(onAffectHideListener!=null){
                                                       onAffectHideListener.onAffectEnd();
                                                   }
                                               }
                                           }).playOn(GiftSendAffect.this);
                               }
                           },2000);

                        }catch (Exception e){
                        }
                    }
                }).playOn(this);
    }


    /**
     * 设置送礼的人与礼物
     * @param hqyIMMsgEntity
     */
    public void setGiftMsg(HqyIMMsgEntity hqyIMMsgEntity) {
        // This method only rewrites the child views and never starts an animation, so it can be
        // called before show.
        GlideUtils.loadUrl(hqyIMMsgEntity.getUserAvatar(),hqyLiveSendGiftUserIcon,null,
                ContextCompat.getDrawable(mContext,R.mipmap.hqy_live_defaultusericon));
        hqyLiveSendGiftUserName.setText(hqyIMMsgEntity.getSendName());
        // Looks up a mipmap named after the gift type; for example, type 3 gives hqylive_gift_3. A
        // result of zero or less keeps the previous image.
        int resID=ViewUtils.getResId(mContext,"hqylive_gift_"+hqyIMMsgEntity.getGiftType(),"mipmap");
        if(resID>0){
            hqyLiveUserSendGiftImage.setImageResource(resID);
        }
        String giftName=hqyIMMsgEntity.getGiftName();
        String str=mContext.getResources().getString(R.string.hqylive_giftshow_name,giftName);
        SpannableString spanString=new SpannableString(str);
        // The span covers the last giftName.length() characters of the formatted text, so the name
        // must come at the end. For example, a 9-character result with a 4-character name gives
        // start 5 and end 9.
        int startIndex=str.length()-giftName.length();
        int endIndex=startIndex+giftName.length();
        ForegroundColorSpan span=new ForegroundColorSpan(mContext.getResources().getColor(R.color.hqy_giftname_color));
        spanString.setSpan(span,startIndex,endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hqyLiveSendGiftName.setText(spanString);
        // The count gets an X prefix, so 3 is shown as X3.
        hqyGiftSendCount.setText("X"+hqyIMMsgEntity.getGiftCount());
    }

    public interface OnAffectHideListener{
        void onAffectEnd();
    }

    public void setOnAffectHideListener(OnAffectHideListener onAffectHideListener) {
        this.onAffectHideListener = onAffectHideListener;
    }

    /**
     * Detaches the banner so that the next show adds it to whatever parent is passed then. isEnd
     * and any running animation are left untouched.
     */
    public void clear() {
        if(getParent()!=null){
            ((ViewGroup)getParent()).removeView(this);
        }
    }
}
