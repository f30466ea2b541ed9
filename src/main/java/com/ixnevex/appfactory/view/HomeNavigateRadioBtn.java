/*
 * A bottom-navigation radio button that builds its checked and unchecked drawables from bundled
 * resources, from local file names mapped to drawable resources, from remote URLs loaded through
 * Glide, or from fixed "mine" and "more" images. Ordinary icons are scaled to a fixed navigation
 * height and go into the icon slots. Big icons, or any icon when the server config's
 * first_navigate_style is 1, go into the background slots instead. With style 1 the icon is drawn
 * onto a strip one tab wide. When no pressed image exists, the checked state reuses the unchecked
 * image and setTint gets the main colour. Remote loading runs unchecked first, then checked, and
 * falls back to setDefaultState on failure; custom background sizing is armed by
 * resetBgDrawable(width, height) and carried out when initBgDrawable runs after layout.
 */
package com.ixnevex.appfactory.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * The drawable slots written here (uncheckedDrawable, checkedDrawable, uncheckedBgDrawable,
 * checkedBgDrawable, bgDrawable) and uncheckedTextColor are inherited from RadioButtonX. After
 * filling the slots, the methods call updateEffDrawable and, in the derived-checked paths,
 * setTint.
 */
public class HomeNavigateRadioBtn extends RadioButtonX {

    public static final String TAG = HomeNavigateRadioBtn.class.getSimpleName();
    public boolean isOnlyImg = false;
    /**
     * Kept from whichever constructor ran. Each state build reads server config through it, so
     * first_navigate_style and the main colour are read again on every call rather than cached
     * here.
     */
    protected Context context;

    public HomeNavigateRadioBtn(Context context) {
        super(context);
        this.context = context;
    }

    public HomeNavigateRadioBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeNavigateRadioBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    /**
     * Resolves images in three tiers: positive resource ids, then local paths mapped to drawable
     * resources, then the default pair. The last two tiers recurse once with a new ModuleItem
     * carrying resource ids. Generated R ids are positive, so the second call always takes the
     * first branch and the recursion ends there.
     */
    public void setDefaultState(final ModuleItem item) {
        if (item.imgNormalResId > 0) {
            // The image comes from imgNormalResId, and it is
            // cast straight to BitmapDrawable. Any other drawable type would throw
            // ClassCastException here.
            BitmapDrawable bmpDrawable = (BitmapDrawable) getResources().getDrawable(item.imgNormalResId);
            // The scaled icon is stored in the unchecked icon slot before the branch below, so
            // that slot is filled even when the big-icon or style-1 path also writes a background.
            uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(bmpDrawable.getBitmap()));
            Log.e("ADFGH", "setDefaultState2 uncheckedDrawable  " + uncheckedDrawable);

            // Style 1 takes priority over isBigIco. With style 1 the icon is composed onto a
            // tab-wide strip; with a big icon under any other style the bitmap is kept at its own
            // size.
            if (item.isBigIco || AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 1) {
                bmpDrawable.setAntiAlias(true);
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1)
                    uncheckedBgDrawable = new BitmapDrawable(bmpDrawable.getBitmap());
                else {
                    Bitmap bitmap = zoomEmptyTxtDrawable(bmpDrawable.getBitmap());
                    uncheckedBgDrawable = new BitmapDrawable(getResources(), bitmap);
                }

            } else {
                uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(bmpDrawable.getBitmap()));
                Log.e("ADFGH", "setDefaultState uncheckedDrawable  " + uncheckedDrawable);
            }
            // A pressed resource gets the same routing as the normal one and is used untinted;
            // setTint is not called on this path.
            if (item.imgPressResId > 0) {
                bmpDrawable = (BitmapDrawable) getResources()
                        .getDrawable(item.imgPressResId);

                if (item.isBigIco || AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 1) {
                    bmpDrawable.setAntiAlias(true);
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1)
                        checkedBgDrawable = new BitmapDrawable(bmpDrawable.getBitmap());
                    else {
                       Bitmap bitmap = zoomEmptyTxtDrawable(bmpDrawable.getBitmap());
                       checkedBgDrawable = new BitmapDrawable(getResources(), bitmap);
                    }

                } else {
                    checkedDrawable = new BitmapDrawable(getResources(),
                            zoomeBitmap(bmpDrawable.getBitmap()));
                }
                updateEffDrawable();
            } else {
                // With no pressed resource, the checked state is built from the normal bitmap. The
                // setTint call with the main colour is then what separates it visually from the
                // unchecked state.
                Bitmap bitmap = bmpDrawable.getBitmap();
                if (item.isBigIco || AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 1) {
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1)
                        checkedBgDrawable = new BitmapDrawable(getResources(), bitmap);
                    else {
                        bitmap = zoomEmptyTxtDrawable(bmpDrawable.getBitmap());
                        checkedBgDrawable = new BitmapDrawable(getResources(), bitmap);
                    }

                } else {
                    checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(Bitmap.createBitmap(bitmap)));
                }
                updateEffDrawable();
                setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context)
                        .getMainColor(), uncheckedTextColor);

            }
        } else if (!TextUtils.isEmpty(item.imgNormalLocalPath)) {
            // A local path only helps if a drawable resource is found for it, and only the normal
            // id decides the fallback. If rsId is not above zero, both ids switch to the defaults.
            // A found normal id with a pressed id of zero leads the recursive call into the tinted
            // no-pressed branch.
            int rsId = Utility.getResId(context, FileUtil.getFileNameNoSuffix(item.imgNormalLocalPath), "drawable");
            int rsId2 = Utility.getResId(context, FileUtil.getFileNameNoSuffix(item.imgPressLocalPath), "drawable");
            boolean result = rsId > 0;
            if (!result) {
                rsId = R.drawable.default_navigate_normal;
                rsId2 = R.drawable.default_navigate_checked;
            }
            setDefaultState(new ModuleItem(item.name, rsId, rsId2,
                    item.imgNormalUrl, item.imgPressUrl, item.type, item.isBigIco));


        } else {
            // Neither a resource id nor a local path is set, so the default normal and checked
            // drawables are used with the item's other fields.
            setDefaultState(new ModuleItem(item.name, R.drawable.default_navigate_normal,
                    R.drawable.default_navigate_checked,
                    item.imgNormalUrl, item.imgPressUrl, item.type, item.isBigIco));
        }
    }

    /**
     * The output height is always the home_bottom_navigatbtn_height dimension, and the width keeps
     * the source aspect ratio, whichever padding branch runs.
     */
    private Bitmap zoomeBitmap(Bitmap bitmap) {
        int width = 0;
        int height = 0;

        if (getCompoundPaddingTop() > 0) {
            int top, bmpHeight;
            top = getCompoundPaddingTop();
            bmpHeight = bitmap.getHeight();
            width = bitmap.getWidth();
        } else {
            int textViewHeight, imageViewHeight,
                    textViewTop, textViewBottom, imageViewTop,
                    bmpHeight;

            textViewTop = getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingtop);
            textViewBottom = getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingbottom);
            imageViewHeight = getResources().getDimensionPixelSize(R.dimen.home_table_btn_height);
            textViewHeight = Utility.getTextViewHeight(this);
            imageViewTop = getCompoundDrawablePadding();
            bmpHeight = bitmap.getHeight();
            width = bitmap.getWidth();
        }
        height = getResources().getDimensionPixelSize(R.dimen.home_bottom_navigatbtn_height);

        // Worked example: a 96x64 bitmap with a 48 px target gives proportion 0.75, so the request
        // to BitmapUtil.zoomBitmap is 72x48.
        float proprtion = height * 1f / bitmap.getHeight();
        float bmpW = proprtion * width;
        float bmp = height;
        Bitmap newBitmap = BitmapUtil.zoomBitmap(bitmap, bmpW, bmp);
        return newBitmap;
    }

    /**
     * Produces the same fixed-height, aspect-preserving scale as zoomeBitmap and is used for the
     * mine and more icons.
     */
    public Bitmap zoomeBitmap4PersonMore(Bitmap bitmap) {
        int width = 0;
        int height = 0;

        int textViewHeight, imageViewHeight, singleIocViewHeight,
                textViewTop, textViewBottom, imageViewTop,
                bmpHeight;

        textViewTop = getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingtop);
        textViewBottom = getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingbottom);
        imageViewHeight = getResources().getDimensionPixelSize(R.dimen.home_table_btn_height);
        textViewHeight = Utility.getTextViewHeight(this);
        imageViewTop = getCompoundDrawablePadding();
        bmpHeight = bitmap.getHeight();
        width = bitmap.getWidth();
        singleIocViewHeight = getResources().getDimensionPixelSize(R.dimen.home_bottom_navigatbtn_height);
        height = singleIocViewHeight;


        float proprtion = height * 1f / bitmap.getHeight();
        float bmpW = proprtion * width;
        float bmp = height;
        Bitmap newBitmap = BitmapUtil.zoomBitmap(bitmap, bmpW, bmp);
        return newBitmap;
    }

    /**
     * 加载背景图片
     */
    public void loadUnCheckedImg(final ModuleItem item) {

        // On success the loaded image fills an unchecked slot. The checked state is then either
        // derived by tinting or loaded by chaining to loadCheckedImg. On failure the view reverts
        // to setDefaultState(item), so a failed download shows the item's resource, local or
        // default images.
        GlideUtils.loadUrl(item.imgNormalUrl, getContext(), null, true, new GlideUtils.SimpleGlidelistener() {
            @Override
            public void success(Drawable drawable) {
                super.success(drawable);
                BitmapDrawable resDrawable = null;
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    // This is the same three-way routing as setDefaultState, except that a big
                    // icon under a non-1 style keeps the Glide drawable object itself.
                    if (!item.isBigIco && AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                        resDrawable = new BitmapDrawable(getResources(), zoomeBitmap(((BitmapDrawable) drawable).getBitmap()));
                        uncheckedDrawable = resDrawable;
                    } else if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                        resDrawable = (BitmapDrawable) drawable;
                        uncheckedBgDrawable = resDrawable;
                    } else {
                        resDrawable = new BitmapDrawable(getResources(), zoomEmptyTxtDrawable(((BitmapDrawable) drawable).getBitmap()));
                        uncheckedBgDrawable = resDrawable;
                    }
                    Log.d(TAG, "load unchecked res complete " + item.imgNormalUrl);
                    if (TextUtils.isEmpty(item.imgPressUrl)) {
                        // no pressed image: derive the checked state by tinting the unchecked one
                        if (!item.isBigIco && AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                            // The derived checked icon is a rescaled bitmap passed through
                            // Utility.tintDrawable with the main colour. setTint is also called
                            // below with the same colour.
                            BitmapDrawable nDrawable = new BitmapDrawable(getResources(), zoomeBitmap(resDrawable.getBitmap()));
                            Drawable checkdrawable = Utility.tintDrawable(AppFactoryGlobalConfig
                                    .getAppServerConfigInfo(context).getMainColor(), nDrawable);
                            checkedDrawable = checkdrawable;
                        } else {
                            BitmapDrawable nDrawable = new BitmapDrawable(getResources(), Bitmap.createBitmap(resDrawable.getBitmap()));
                            Drawable checkdrawable = Utility.tintDrawable(AppFactoryGlobalConfig
                                    .getAppServerConfigInfo(context).getMainColor(), nDrawable);
                            checkedBgDrawable = checkdrawable;
                        }
                        updateEffDrawable();
                        setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context)
                                .getMainColor(), uncheckedTextColor);
                        // postInvalidate schedules a redraw and may be called from any thread, so
                        // it does not depend on which thread delivers the Glide callback.
                        postInvalidate();
                    } else {
                        loadCheckedImg(item);
                    }
                } else {
                    // A null or non-bitmap result is treated like a failed load and falls back to
                    // setDefaultState.
                    this.failed();
                }
            }

            @Override
            public void failed() {
                super.failed();
                setDefaultState(item);
                postInvalidate();
            }
        });
    }

    /**
     * 加载点亮图片
     */
    private void loadCheckedImg(final ModuleItem item) {
        // Loads the pressed-state image. This runs only after the unchecked load has succeeded, so
        // the failure path can take its bitmap from the unchecked drawable of the same slot.
        GlideUtils.loadUrl(item.imgPressUrl, getContext(), null, true,
                new GlideUtils.SimpleGlidelistener() {
                    @Override
                    public void success(Drawable drawable) {
                        super.success(drawable);

                        BitmapDrawable resDrawable = null;

                        // Routing matches the unchecked load, but writes checkedDrawable or
                        // checkedBgDrawable.
                        if (drawable != null && drawable instanceof BitmapDrawable) {
                            if (!item.isBigIco && AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                                resDrawable = new BitmapDrawable(getResources(), zoomeBitmap(((BitmapDrawable) drawable).getBitmap()));
                                checkedDrawable = resDrawable;
                            } else if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                                resDrawable = (BitmapDrawable) drawable;
                                checkedBgDrawable = resDrawable;
                            } else {
                                resDrawable = new BitmapDrawable(getResources(), zoomEmptyTxtDrawable(((BitmapDrawable) drawable).getBitmap()));
                                checkedBgDrawable = resDrawable;
                            }

                            updateEffDrawable();
                            Log.d(TAG, "load checked res complete  " + item.imgPressUrl);
                        } else {
                            this.failed();
                        }

                        // Runs after both the success path and the delegated failure path, so the
                        // view redraws either way.
                        postInvalidate();
                    }

                    @Override
                    public void failed() {
                        super.failed();
                        // build the checked state from the unchecked image
                        BitmapDrawable newDrawable = null;
                        // The checked state is derived from the unchecked drawable of the same
                        // slot. setTint then gives it the main colour.
                        if (!item.isBigIco && AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                            // The cast requires the unchecked icon slot to hold a BitmapDrawable,
                            // which the successful unchecked load just stored for this routing
                            // case.
                            newDrawable = new BitmapDrawable(getResources(),
                                    zoomeBitmap(Bitmap.createBitmap(((BitmapDrawable) uncheckedDrawable).getBitmap())));
                            checkedDrawable = newDrawable;
                        } else if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                            newDrawable = new BitmapDrawable(getResources(), Bitmap.createBitmap(((BitmapDrawable) uncheckedBgDrawable).getBitmap()));
                            checkedBgDrawable = newDrawable;
                        } else {
                            newDrawable = new BitmapDrawable(getResources(), Bitmap.createBitmap(((BitmapDrawable) uncheckedBgDrawable).getBitmap()));
                            checkedBgDrawable = newDrawable;
                        }
                        updateEffDrawable();
                        setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);
                        postInvalidate();
                    }
                });
    }


    /**
     * 设置 底部导航 空text图标的 默认背景
     */
    protected Bitmap zoomEmptyTxtDrawable(Bitmap bmpBitmap) {
        // Each tab gets an equal share of the screen width. For example, 1080 px across 5
        // navigates gives 216 px. The navigates list must not be empty, or the integer division
        // throws ArithmeticException.
        int width = context.getResources().getDisplayMetrics().widthPixels / AppFactoryGlobalConfig.getAppServerConfigInfo(context).getNavigates().size();
        int height = context.getResources().getDimensionPixelOffset(R.dimen.dimen25);


        // A fresh ARGB_8888 bitmap starts fully transparent, so only the icon drawn below is
        // visible on the strip.
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawBitmap(resultBitmap, 0, 0, paint);

        // The icon is requested as a square whose side equals the strip height.
        bmpBitmap = BitmapUtil.zoomBitmap(bmpBitmap, height, height);

        // This centres the icon horizontally and places it 2 px from the top. With a 216 px strip
        // and a 75 px icon, x is (216 - 75) / 2 = 70.
        canvas.drawBitmap(bmpBitmap, (width - height) / 2, 2, paint);

        return resultBitmap;
    }

    /**
     * Fixed mine images go into the icon slots at navigation height. The checked image is used as
     * supplied, and setTint is still passed the main colour.
     */
    public void setUserCenterDrawable() {
        BitmapDrawable bmpDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.mine_unchecked);
        uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(bmpDrawable.getBitmap()));

        BitmapDrawable bmpDrawablePress =
                (BitmapDrawable) getResources().getDrawable(R.drawable.mine_checked_red);
        Bitmap bitmap = bmpDrawablePress.getBitmap();
        bitmap = Bitmap.createBitmap(bitmap);
        checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(bitmap));
        updateEffDrawable();
        setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);

    }

    /**
     * Same as setUserCenterDrawable but uses the more images.
     */
    public void setMoreDrawable() {
        BitmapDrawable bmpDrawablePress =
                (BitmapDrawable) getResources().getDrawable(R.drawable.more_unchecked);
        Bitmap bitmap = bmpDrawablePress.getBitmap();
        uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(bitmap));

        bmpDrawablePress =
                (BitmapDrawable) getResources().getDrawable(R.drawable.more_checked);
        checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(bmpDrawablePress.getBitmap()));
        updateEffDrawable();
        setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);

    }


    /**
     * Creates a transparent bitmap sized to the view, so the view must already have non-zero width
     * and height. Bitmap.createBitmap throws IllegalArgumentException for zero sizes, which is why
     * resetBgDrawable waits for measurement. The original must be a BitmapDrawable because of the
     * cast below.
     */
    protected Drawable initDefaultImg(Drawable originalDrawable, float targetImgWidth, float targetImgHeight) {
        float srcWidth = targetImgWidth;
        float srcHeight = targetImgHeight;
        int width = getWidth();
        int height = getHeight();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap newBitmap = Bitmap.createBitmap(width, height, config);
        Drawable drawable = new BitmapDrawable(newBitmap);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.ADD);
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        Rect rect = new Rect(0, 0, width, height);
        canvas.drawRect(rect, paint);
        Bitmap bmpBitmap = ((BitmapDrawable) originalDrawable).getBitmap();
        bmpBitmap = scaleImage(bmpBitmap, srcWidth, srcHeight);

        Matrix matrix = new Matrix();
        float left;
        float top;
        float dstWidth;
        float dstHeigtht;
        // The target-sized bitmap is shrunk to fit only if it overflows. When the height
        // overflows, alone or together with the width, the height ratio is used for both axes;
        // when only the width overflows, the width ratio is used. For example, a 200x100 view and
        // a 150x150 image give a factor of 0.667, a 100x100 result, left 50 and top 0.
        if (bmpBitmap.getHeight() > height || bmpBitmap.getWidth() > width) {
            float h = 1.0f;
            float w = 1.0f;
            if (bmpBitmap.getHeight() > height && bmpBitmap.getWidth() > width) {
                h = height * 1.0f / bmpBitmap.getHeight();
                w = h;
            } else if (bmpBitmap.getHeight() > height) {
                h = height * 1.0f / bmpBitmap.getHeight();
                w = h;
            } else if (bmpBitmap.getWidth() > width) {
                w = width * 1.0f / bmpBitmap.getWidth();
                h = w;
            }
            dstWidth = bmpBitmap.getWidth() * w;
            dstHeigtht = bmpBitmap.getHeight() * h;
            matrix.postScale(w, h);
            left = (width - dstWidth) / 2.0f;
            top = (height - dstHeigtht) / 2.0f;

        } else {
            dstWidth = bmpBitmap.getWidth();
            dstHeigtht = bmpBitmap.getHeight();
            left = (width - dstWidth) / 2.0f;
            top = (height - dstHeigtht) / 2.0f;
        }
        // The translation comes after the scale, so left and top are in view pixels and centre the
        // scaled image.
        matrix.postTranslate(left, top);
        paint.setColor(Color.RED);
        canvas.drawBitmap(bmpBitmap, matrix, paint);
        drawable.draw(canvas);
        return drawable;
    }

    /**
     * Stretches the bitmap to exactly the target size, with independent x and y ratios. For
     * example, 64x32 to 128x128 uses ratios 2 and 4. A null input returns null.
     */
    public Bitmap scaleImage(Bitmap bmpBitmap, float targetImgWidth, float targetImgHeight) {
        float srcWidth = targetImgWidth;
        float srcHeight = targetImgHeight;
        if (bmpBitmap == null)
            return null;
        int imgWidth = bmpBitmap.getWidth();
        int imgHeight = bmpBitmap.getHeight();
        float ratioWidth = srcWidth / imgWidth;
        float ratioHeight = srcHeight / imgHeight;
        // When the size already matches, the same instance is returned instead of a new bitmap.
        if (ratioWidth == ratioHeight && ratioWidth == 1.0f)
            return bmpBitmap;
        Matrix matrix = new Matrix();
        matrix.postScale(ratioWidth, ratioHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bmpBitmap, 0, 0, imgWidth, imgHeight, matrix, true);
        if (bmpBitmap != null & !bmpBitmap.isRecycled()) {
            bmpBitmap = null;
        }
        return newBitmap;
    }


    //自定义背景图片宽度
    boolean reset;
    /**
     * These two fields hold the target size that initDefaultImg uses to stretch each background
     * image. They are paired with reset, which picks the custom path.
     */
    float targetBgWidth;      //目标宽度
    float targetBgHeight;

    @Override
    protected void initBgDrawable() {
        // Once resetBgDrawable(width, height) sets reset, nothing shown here clears it, so every
        // later initBgDrawable call rebuilds the custom background.
        if (reset) {
            resetBgDrawable();
            Log.d(TAG, "initBgDrawable  reset targetBgWidth:  " + targetBgWidth +"  targetBgHeight: " + targetBgHeight);
        } else {
            super.initBgDrawable();
        }
    }

    /**
     * @param width  宽度
     * @param height 高度
     */
    public void resetBgDrawable(float width, float height) {
        // This only records the size; the background is rebuilt only when the superclass next
        // calls initBgDrawable.
        reset = true;
        this.targetBgWidth = width;
        this.targetBgHeight = height;
        Log.d(TAG, "resetBgDrawable  width  " + width + "  height " + height);
    }

    private void resetBgDrawable() {
        // Before layout, the width is zero and initDefaultImg cannot create its bitmap, so the
        // build is deferred to the next pre-draw pass.
        if (getWidth() <= 0) {
            getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself first so that each registration runs
                            // only once.
                            getViewTreeObserver().removeOnPreDrawListener(this);
                            // If the view is still unmeasured, resetBgDrawable registers a fresh
                            // listener for a later pass. Returning true lets the current draw go
                            // ahead.
                            if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
                                //视图没有被测量，此时无法创建position
                                resetBgDrawable();
                                return true;
                            }

                            Drawable uncheckedBg = uncheckedBgDrawable;
                            Drawable bguncheckedBgDrawable = initDefaultImg(uncheckedBgDrawable, targetBgWidth, targetBgHeight);
                            Drawable checkedBg = checkedBgDrawable;
                            Drawable bgcheckedBgDrawable = initDefaultImg(checkedBgDrawable, targetBgWidth, targetBgHeight);
                            StateListDrawable bgStateListDrawable = new StateListDrawable();
                            // StateListDrawable uses the first entry whose states match, so the
                            // checked entry is added before the unchecked one.
                            bgStateListDrawable.addState(STATE_CHECKED, bgcheckedBgDrawable);
                            bgStateListDrawable.addState(STATE_UNCHECKED, bguncheckedBgDrawable);
                            // The combined state list replaces the inherited bgDrawable, and
                            // invalidateDrawable is called to apply it.
                            bgDrawable = bgStateListDrawable;

                            invalidateDrawable();
                            Log.d(TAG, "resetBgDrawable  onPreDraw");
                            return true;
                        }

                    });
        } else {
            // The view is already laid out, so the same build runs immediately. Both background
            // slots must hold BitmapDrawables for initDefaultImg's cast.
            Drawable uncheckedBg = uncheckedBgDrawable;
            Drawable bguncheckedBgDrawable = initDefaultImg(uncheckedBgDrawable, targetBgWidth, targetBgHeight);
            Drawable checkedBg = checkedBgDrawable;
            Drawable bgcheckedBgDrawable = initDefaultImg(checkedBgDrawable, targetBgWidth, targetBgHeight);
            StateListDrawable bgStateListDrawable = new StateListDrawable();
            bgStateListDrawable.addState(STATE_CHECKED, bgcheckedBgDrawable);
            bgStateListDrawable.addState(STATE_UNCHECKED, bguncheckedBgDrawable);
            bgDrawable = bgStateListDrawable;

            invalidateDrawable();
            Log.d(TAG, "resetBgDrawable  normal");
        }
    }


}
