/*
 * Builds a floating, pill-shaped row of circular image buttons from the "pendant" object of a JSON
 * config. setData resets the view and picks one of two modes. In group mode, tapping the open
 * image swaps it for the close image and widens the row while the item buttons slide out. Tapping
 * the close image reverses this. The slide animations go through animatorSparseArray:
 * openGroupView or hideGroupView fills it, and show or reset starts it, so the prepare call has to
 * come first. In single mode, a tap forwards the first element straight to ComponentClickClass.
 */
package com.ixnevex.model.view.floatwin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.CircularImageViewX;
import com.ixnevex.model.R;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatButtonGroup extends RelativeLayout implements View.OnClickListener {
    Context mContext;
    CircularImageViewX openedImg;
    CircularImageViewX closedImg;
    ValueAnimator widthValueAnimator;
    /**
     * Keys run 0..n-1 in insertion order, because addSubject appends with the current size as the
     * key. The loops can therefore read items with get(i).
     */
    SparseArray<CircularImageViewX> viewItems = new SparseArray<CircularImageViewX>();
    /**
     * Pending margin animators, keyed by item index. openGroupView or hideGroupView fills it; show
     * or reset starts whatever it holds.
     */
    SparseArray<ValueAnimator> animatorSparseArray = new SparseArray<ValueAnimator>();

    /**
     * This field is static, so one value is shared by every instance. Item taps pass it, with the
     * name OpenItemComponent, to Utility.invokeStaticMethod.
     */
    public static Class ComponentClickClass;
    int animationTime = 350;
    public ComponentItem componentItem;
    boolean isShow = false;
    boolean isGroupMode = true;
    JSONObject firstObj;
    /**
     * Stays -1 until openGroupView finds at least one item and computes the expanded width.
     */
    int maxWidth=-1;

    public FloatButtonGroup(Context context) {
        super(context);
        init(context);
    }

    public FloatButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Every constructor calls init, so this flag keeps the child views from being added twice.
     */
    boolean initlized = false;

    protected void init(Context context) {
        if (initlized) {
            return;
        }
        initlized = true;
        mContext = context;
        // Both toggle images get the same square size and the same end-aligned spot. They
        // therefore overlap, and visibility decides which one shows.
        int size=mContext.getResources().getDimensionPixelSize(R.dimen.dime_60);
        LayoutParams imgLayoutParams=new LayoutParams(size, size);
        imgLayoutParams.alignWithParent=true;
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        LayoutParams imgLayoutParams2=new LayoutParams(size, size);
        imgLayoutParams2.alignWithParent=true;
        imgLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_END);

        openedImg = new CircularImageViewX(mContext);
        openedImg.setLayoutParams(imgLayoutParams);
        closedImg = new CircularImageViewX(mContext);
        closedImg.setLayoutParams(imgLayoutParams2);
        // closedImg is added first and starts GONE, so openedImg is the one visible when the view
        // is collapsed.
        this.addView(closedImg);
        closedImg.setVisibility(GONE);
        this.addView(openedImg);

        this.setBackgroundResource(R.drawable.float_btngroup_bgstyle);
        openedImg.setOnClickListener(this);
        closedImg.setOnClickListener(this);

        openedImg.defaultBackGroundColor=Color.TRANSPARENT;
        openedImg.defaultDrawable=AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        openedImg.checkFilesuffix=false;
        openedImg.setDefaultRes();

        closedImg.defaultBackGroundColor=Color.TRANSPARENT;
        closedImg.defaultDrawable=AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        closedImg.checkFilesuffix=false;
        closedImg.setDefaultRes();



    }





    /**
     * Always returns the view to its collapsed state. Any exception is printed and swallowed,
     * including a missing "pendant", which makes groupBtnObject null. A failure partway leaves
     * whatever state was set before it.
     */
    public void setData(JSONObject _obj) {
        try {
            openedImg.setVisibility(VISIBLE);
            closedImg.setVisibility(GONE);
            isShow = false;
            JSONObject groupBtnObject = _obj.optJSONObject("pendant");
            componentItem = com.alibaba.fastjson.JSONObject.parseObject("" + groupBtnObject, ComponentItem.class);
            // Group mode only when "widget" is 20001. A missing value defaults to 20002, which
            // selects single mode.
            isGroupMode = groupBtnObject.optInt("widget", 20002) == 20001;
            JSONObject other_field = groupBtnObject.optJSONObject("other_field");
            // "un_icon" goes to the open button and "on_icon" to the close button. Both are empty
            // strings when other_field is absent.
            String on = other_field != null ? other_field.optString("un_icon") : "";
            String silder = other_field != null ? other_field.optString("on_icon") : "";

            JSONArray ptemArray = groupBtnObject.optJSONArray("element");
            // Old animators are cancelled and old item views removed before new ones are built.
            // reset then starts the width animation back toward the collapsed size. Because the
            // array was just emptied, no margin animations start.
            clearGroupAnimation();
            clearGroupView();
            reset();
            if (isGroupMode) {
                setCloseBtnUrl(silder);
                setOpenBtnUrl(on);
                addSubject(ptemArray);
            } else {
                // Single mode reads only element 0. Its icon is shown on the open button, and
                // onClick forwards this object.
                firstObj = ptemArray.optJSONObject(0);
                setOpenBtnUrl(firstObj.optString("icon", ""));
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setOpenBtnUrl(String url) {
        openedImg.load(url);
    }

    public void setCloseBtnUrl(String url) {
        closedImg.load(url);
    }

    /**
     * Builds one hidden circular button per array element. Each captures its own JSON element for
     * its click handler.
     */
    public void addSubject(JSONArray arr) {
        int size=mContext.getResources().getDimensionPixelSize(R.dimen.dime_60);
        for (int i = 0; i < arr.length(); i++) {
            final JSONObject item = arr.optJSONObject(i);
            final CircularImageViewX itemView = new CircularImageViewX(mContext);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utility.invokeStaticMethod(ComponentClickClass, "OpenItemComponent", new Object[]{mContext, componentItem, item}, new Class<?>[]{Context.class, ComponentItem.class, JSONObject.class});

                }
            });

            LayoutParams imgLayoutParams=new LayoutParams(size, size);
            imgLayoutParams.alignWithParent=true;
            imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // Adding at index 0 draws the items beneath the toggle images. All items start
            // end-aligned at the toggle's position, so they are covered until their end margin
            // grows.
            addView(itemView,0);
            itemView.setLayoutParams(imgLayoutParams);
            // The key equals the current count, so after three items the keys are 0, 1, 2.
            viewItems.append(viewItems.size(), itemView);
            itemView.defaultBackGroundColor=Color.TRANSPARENT;
            itemView.defaultDrawable=AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            itemView.checkFilesuffix=false;
            itemView.setDefaultRes();
            itemView.load(item.optString("icon"));
            // INVISIBLE rather than GONE keeps the items laid out at the toggle position, ready to
            // slide.
            itemView.setVisibility(INVISIBLE);
        }


    }

    /**
     * Animates the layout width from the collapsed size to maxWidth. It then starts the margin
     * animators that openGroupView prepared. If no items were added, maxWidth may still be -1.
     */
    protected void show() {

        int originalWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dime_60);
        widthValueAnimator = ValueAnimator.ofInt(new int[]{originalWidth, maxWidth});
        widthValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int t = (Integer) animation.getAnimatedValue();
                // The parent's layout params are rewritten on every frame, so the width tracks the
                // animated value.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = t;
                setLayoutParams(params);

                requestLayout();

            }
        });
        widthValueAnimator.setDuration(animationTime);
        widthValueAnimator.start();
        for (int i = 0; i < animatorSparseArray.size(); i++) {
            animatorSparseArray.get(i).start();
        }
    }

    protected void reset() {
        int originalWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dime_60);
        // Starts from the current measured width, which is 0 if the view has not been measured
        // yet.
        int considWidth = this.getMeasuredWidth();
        widthValueAnimator = ValueAnimator.ofInt(new int[]{considWidth, originalWidth});
        widthValueAnimator.setInterpolator(new DecelerateInterpolator());
        widthValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int t = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = t;
                setLayoutParams(params);

                invalidate();
            }
        });
        widthValueAnimator.setDuration(animationTime);
        widthValueAnimator.start();


        // Starts the collapse animators prepared by hideGroupView.
        for (int i = 0; i < animatorSparseArray.size(); i++) {
            animatorSparseArray.get(i).start();
        }
    }

    @Override
    public void onClick(View v) {
        // The isShow checks let the open image only expand and the close image only collapse, so a
        // repeated tap does nothing.
        if (isGroupMode) {
            if (v == openedImg && !isShow) {
                openedImg.setVisibility(GONE);
                closedImg.setVisibility(VISIBLE);
                isShow = true;
                // Stops any running width animation, so two animators do not write params.width at
                // the same time.
                if (widthValueAnimator != null) {
                    widthValueAnimator.cancel();
                }
                openGroupView();
                show();

            } else if (v == closedImg && isShow) {
                openedImg.setVisibility(VISIBLE);
                closedImg.setVisibility(GONE);
                isShow = false;
                if (widthValueAnimator != null) {
                    widthValueAnimator.cancel();
                }

                hideGroupView();
                reset();
            }
        } else {
            Utility.invokeStaticMethod(ComponentClickClass, "OpenItemComponent", new Object[]{mContext, componentItem, firstObj}, new Class<?>[]{Context.class, ComponentItem.class, JSONObject.class});
        }

    }

    /**
     * Prepares, but does not start, one slide-out animator per item. show starts them.
     */
    protected void openGroupView() {
        clearGroupAnimation();
        int size=mContext.getResources().getDimensionPixelSize(R.dimen.dime_twenty);
        int imgSize=mContext.getResources().getDimensionPixelSize(R.dimen.dime_60);
        int textsize=mContext.getResources().getDimensionPixelSize(R.dimen.dime_34);
        int padding=mContext.getResources().getDimensionPixelSize(R.dimen.dime_three);
        // Fits the toggle plus n items, n gaps and padding on both sides. With 3 items, an image
        // size of 60, a gap of 20 and padding of 3: 4*60 + 3*20 + 6 = 306.
        if(viewItems.size()>0)
        maxWidth=(viewItems.size()+1)*imgSize+viewItems.size()*size+padding*2;

        for (int i = 0; i < viewItems.size(); i++) {

            final CircularImageViewX itemViewtemp = viewItems.get(i);
            final CircularImageViewX itemView = itemViewtemp;
            itemView.setVisibility(VISIBLE);
            final RelativeLayout.LayoutParams ivlayoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();

            // Item i slides to an end margin of (image + gap) * (i + 1). With a size of 60 and a
            // gap of 20, item 0 lands at 80, item 1 at 160 and item 2 at 240.
            ValueAnimator marginAnimator = ValueAnimator.ofInt(0, (imgSize+size)*(i+1));
            marginAnimator.setInterpolator(new DecelerateInterpolator());
            marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int t = (Integer) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams ivlayoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
                    ivlayoutParams.setMarginEnd(t);
                    itemView.setLayoutParams(ivlayoutParams);

                    requestLayout();
                }
            });


            marginAnimator.setDuration(animationTime);

            animatorSparseArray.put(i, marginAnimator);
        }
    }

    /**
     * Each animator runs from the item's current margin down to 0, so closing during an opening
     * starts from wherever the item is.
     */
    protected void hideGroupView() {
        clearGroupAnimation();
        for (int i = 0; i < viewItems.size(); i++) {
            final CircularImageViewX itemView = viewItems.get(i);
            final RelativeLayout.LayoutParams ivlayoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
            ValueAnimator marginAnimator = ValueAnimator.ofInt(ivlayoutParams.getMarginEnd(), 0);
            marginAnimator.setInterpolator(new DecelerateInterpolator());
            marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int t = (Integer) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams ivlayoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
                    ivlayoutParams.setMarginEnd(t);
                    itemView.setLayoutParams(ivlayoutParams);

                    // Once an item is back under the toggle, it is hidden again so it cannot be
                    // tapped.
                    if (t == 0) {
                        itemView.setVisibility(View.INVISIBLE);
                    }
                    invalidate();
                    requestLayout();
                }
            });


            marginAnimator.setDuration(animationTime);
            animatorSparseArray.put(i, marginAnimator);
        }
    }


    /**
     * Detaches every item from its actual parent and empties the index. After this, addSubject
     * starts again at key 0.
     */
    protected void clearGroupView() {
        for (int i = 0; i < viewItems.size(); i++) {
            final CircularImageViewX itemView = viewItems.get(i);
            if (itemView != null) {
                if (itemView.getParent() != null) {
                    ViewGroup parentView = (ViewGroup) itemView.getParent();
                    parentView.removeView(itemView);
                }
            }
        }
        viewItems.clear();
    }

    /**
     * Update listeners are removed as well as cancelled, so a discarded animator cannot move an
     * item's margin later.
     */
    protected void clearGroupAnimation() {

        for (int i = 0; i < animatorSparseArray.size(); i++) {
            animatorSparseArray.get(i).cancel();
            animatorSparseArray.get(i).removeAllUpdateListeners();
        }
        animatorSparseArray.clear();
    }

    /**
     * True only when obj is non-null and has a "pendant" object, which is the field setData reads.
     */
    public static boolean haveFloatField(JSONObject obj) {
        return obj != null && obj.optJSONObject("pendant") != null;
    }

    /**
     * Cancels all animations and removes every item view. The toggle images stay attached.
     */
    public void clear() {
        clearGroupAnimation();
        clearGroupView();
        if (widthValueAnimator != null) {
            widthValueAnimator.cancel();
        }
    }
}
