/*
 * Shows an image fetched from a network URL through Glide, with a placeholder drawable while
 * loading and after failure, and a change of scale type once the image arrives. load(String)
 * resets state and calls load(String, boolean). That method returns early when the same URL is
 * already tagged on the view. Otherwise it tags the URL and starts a Glide request, with this view
 * as the listener. Glide's onLoadFailed and onResourceReady call the Universal Image Loader style
 * callbacks onLoadingFailed and onLoadingComplete, which notify completeListener and redraw. Two
 * view tags hold the requested URL and a loaded marker; detach clears them only when clearing is
 * enabled.
 */
package com.ixnevex.assembly.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assemblyl.R;

public class NetImageViewOld extends AppCompatImageView implements ImageLoadingListener, RequestListener<Drawable> {
    protected Bitmap loadedBitmap;
    /**
     * Used for log lines. onResourceReady also stores it as the glide_itemview_cached tag, so any
     * non-null tag there marks a finished load.
     */
    protected String TAG = NetImageView.class.getName();
    protected String JPG = "jpg";
    protected String JPEG = "jpeg";
    protected String PNG = "png";
    protected String GIF = "gif";
    protected String BMP = "bmp";

    public String imageUrl = null;

    int erroTimes = 0;

    int maxErrorTime = 10;

    int cancelTimes = 0;

    /**
     * Set true only by the clearing branch of onDetachedFromWindow and reset on attach; while it
     * is true, load(String, boolean) records the URL but starts nothing.
     */
    protected boolean isDispose = false;

    /**
     * When true, detaching never clears the image or tags, whatever whenDisopsedClear says.
     */
    public boolean isRecyclerViewUse = false;

    /**
     * Read by onLoadingStarted to decide whether the placeholder is resolved as loading begins.
     */
    public boolean needPlaceImgStartLoading = true;

    public boolean onfailedOpenPlaceHolder = true;

    /**
     * Cleared at the start of every load and set again only in onLoadingComplete.
     */
    public boolean loaded = false;

    public boolean needAnimate = false;

    protected boolean isGif = false;

    public boolean checkFilesuffix = false;

    /**
     * onComplete fires after a successful Glide resource; loadFailed fires on a Glide failure or a
     * cancellation.
     */
    public interface ImgLoadingComplete {
        public void onComplete();

        public void loadFailed();
    }

    public ImgLoadingComplete completeListener;

    /**
     * 加载完成后延迟重绘的时间（毫秒）
     */
    protected int delayCallTime = 2000;

    /**
     * Applied when the resource is ready, or when load finds the same URL already cached.
     */
    public ImageView.ScaleType loadCompleteScaleType = ScaleType.CENTER_CROP;

    public ImageView.ScaleType loadingScaleType = ScaleType.CENTER_CROP;

    public boolean openDefaultRes = true;

    /**
     * Opt-in for the clearing work in onDetachedFromWindow, which also needs an API level below
     * 24.
     */
    public boolean whenDisopsedClear = false;

    public boolean whenLoadedReloadShowPlace = true;

    /**
     * Takes priority over defaultRes; setDefaultRes fills it from defaultRes when it is null.
     */
    public Drawable defaultDrawable;

    public int defaultRes;

    private Context mContext;

    /**
     * Reads no attributes, so no placeholder exists until a caller sets defaultDrawable or
     * defaultRes.
     */
    public NetImageViewOld(Context context) {
        super(context);
        mContext = context;
    }

    public NetImageViewOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        getDefaltRes(context, attrs);
    }

    public NetImageViewOld(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        getDefaltRes(context, attrs);
    }

    /**
     * Reads both placeholder attributes, with defaultRes as a plain integer that is 0 when absent.
     * It recycles the TypedArray, then shows the placeholder at once through setDefaultRes(true).
     */
    protected void getDefaltRes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NetImageView);
        defaultDrawable = a.getDrawable(R.styleable.NetImageView_defaultDrawable);
        defaultRes = a.getInt(R.styleable.NetImageView_defaultRes, 0);
        a.recycle();
        setDefaultRes(true);
    }

    @CallSuper
    public void setDefaultRes() {
        // Passes false, so in this class it only resolves the placeholder and leaves the current
        // image alone.
        setDefaultRes(false);
    }

    @CallSuper
    public void setDefaultRes(boolean openDefaultRes){
        // The resource is loaded into defaultDrawable only once; later calls see a non-null
        // drawable and skip this. Example: defaultRes set and defaultDrawable null loads the
        // drawable, but with openDefaultRes false nothing visible changes.
        if(defaultRes>0&&null==defaultDrawable){
            disposeDrawable();
            defaultDrawable = getResources().getDrawable(defaultRes);
        }

        if (null != defaultDrawable&&openDefaultRes) {
            setImageDrawable(defaultDrawable);
            requestLayout();
            postInvalidate();
        }
    }

    /**
     * 图片压缩方法
     */
    public Bitmap zoomImg(Bitmap bm) {
        // 获取Bitmap资源的宽和高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 定义预转换成的图片的宽度和高度
        int newWidth = dip2px(mContext, 360);
        int newHeight = dip2px(mContext, 177);
        // 计算缩放率，新尺寸除原始尺寸
        float scaleWidth = ((float) newWidth) / width;
        // Width and height are scaled separately, so the aspect ratio is not kept. At density 2 a
        // 720×720 bitmap targets 720×354 px, giving scales 1.0 and about 0.49.
        float scaleHeight = ((float) newHeight) / height;
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, true);
        return resizedBitmap;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 177 dp at density 1.5 is 265.5,
        // plus 0.5 is 266.0, giving 266.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Always loads without rounded corners.
     */
    public void load(String imgUrl) {
        erroTimes = 0;
        cancelTimes = 0;
        imageUrl = imgUrl;
        load(imgUrl, false);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (needPlaceImgStartLoading)
            setDefaultRes();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        Log.d(TAG, "" + failReason);
        erroTimes = 0;
        // The placeholder is shown again and the listener is told the load failed.
        if (onfailedOpenPlaceHolder)
            setDefaultRes(true);
        if (null != completeListener) {
            completeListener.loadFailed();
        }
    }

    /**
     * loadedImage is never read, and onResourceReady passes null. Glide puts the drawable into the
     * view itself after the listener returns false.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        if (null != completeListener) {
            completeListener.onComplete();
        }
        cancelTimes = 0;

        // Schedules one redraw delayCallTime ms later in addition to the immediate one below.
        postInvalidateDelayed(delayCallTime);

        this.requestLayout();

        postInvalidate();
        this.loaded = true;
    }

    /**
     * Reported to the listener as a failure, but the placeholder is not restored here.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        Log.d(TAG, "onLoadingCancelled:" + imageUri);
        if (completeListener != null) {
            completeListener.loadFailed();
        }
    }

    /*==============================================================

                               GLide

    ================================================================*/
    public void load(String imageUrl, boolean roundCorners) {
        // Resets per-load state so a previous result does not carry over, even if the method then
        // returns early.
        isGif = false;
        erroTimes = 0;
        cancelTimes = 0;
        this.imageUrl = imageUrl;
        loaded = false;

        if(isDispose){
            return;
        }

        // The "" + prefix turns null into "null", so a null URL matches a view with no tag and
        // returns here. For the same URL, && binds before ||: the view is refreshed when the URL
        // is a network URL that GlideUtils reports cached, or when the loaded marker is set.
        // Otherwise nothing happens.
        if (("" + imageUrl).equals("" + getTag(R.id.glide_itemview_id))) {
            if (URLUtil.isNetworkUrl(imageUrl)
                    && GlideUtils.hasCached(imageUrl, mContext)
                    || getTag(R.id.glide_itemview_cached) != null) {
                setBackgroundColor(Color.TRANSPARENT);
                setScaleType(loadCompleteScaleType);
                this.requestLayout();
                postInvalidate();
            }
            return;
        }
        super.setScaleType(loadingScaleType);
        setTag(R.id.glide_itemview_id, imageUrl);
        // Clears the marker from the previous URL so the same-URL check cannot treat the new
        // request as finished.
        setTag(R.id.glide_itemview_cached, null);

        // Null, empty or local paths start no request; the placeholder is resolved and then shown.
        if (!URLUtil.isNetworkUrl(imageUrl)) {
            setDefaultRes();
            setDefaultRes(true);
        } else if (null != getContext() && (!(getContext() instanceof Activity) ||
                !((Activity) getContext()).isFinishing())) {

            GlideUrl glideUrl = null;
            // When the open_image_refere string is "1", every request carries a Referer header
            // whose value is the img_referer_key string.
            if ("1".equals(mContext.getResources().getString(R.string.open_image_refere))) {
                glideUrl = new GlideUrl(this.imageUrl, new LazyHeaders.Builder().addHeader("Referer", mContext.getResources().getString(R.string.img_referer_key)).build());
            } else {
                glideUrl = new GlideUrl(this.imageUrl);
            }

            RequestOptions options = new RequestOptions();
            //设置错误图片
            if (defaultDrawable != null) {
                options.placeholder(defaultDrawable);
                options.error(defaultDrawable);
            } else if (defaultRes > 0) {
                options.placeholder(defaultRes);
                options.error(defaultRes);
            }

            // 设置加载优先级
            options.priority(Priority.HIGH);

            //设置缓存策略
            options.diskCacheStrategy(DiskCacheStrategy.ALL);

            options.format(DecodeFormat.PREFER_ARGB_8888);

            if (roundCorners) {
                // Explicit transforms replace the crop Glide would otherwise derive from the
                // view's scale type. CenterCrop is added back first when the view is, or will
                // become, CENTER_CROP. The corner radius comes from the defaultloading_roundradius
                // dimension.
                if (getScaleType() == ImageView.ScaleType.CENTER_CROP
                        || loadCompleteScaleType == ImageView.ScaleType.CENTER_CROP)
                    options = options.transforms(new CenterCrop(), new GlideRoundTransform(getContext(), getContext().getResources().getDimension(R.dimen.defaultloading_roundradius)));
                else
                    options = options.transforms(new GlideRoundTransform(getContext(), getContext().getResources().getDimension(R.dimen.defaultloading_roundradius)));
            }

            // Both listener callbacks return false, so Glide still puts the placeholder, error
            // drawable or resource into this view.
            Glide.with(mContext).load(glideUrl).apply(options).listener(this)
                    .into(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Any exception from the base drawing is caught and dropped, so that frame draws
            // nothing more instead of throwing.
            super.onDraw(canvas);
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaching lets load start requests again after a clearing detach.
        isDispose = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        int currentApiVersion = Build.VERSION.SDK_INT;

        if (whenDisopsedClear &&
                currentApiVersion < 24 && !isRecyclerViewUse) {
            disposeLoadedBitmap();
            setImageBitmap(null);
            isDispose = true;
            // Clearing both tags means a later load of the same URL is not stopped by the same-URL
            // early return.
            setTag(R.id.glide_itemview_id, null);
            setTag(R.id.glide_itemview_cached, null);

            disposeDrawable();

            Drawable backgournd = getBackground();
            if (null != backgournd) {
                backgournd.setCallback(null);
                unscheduleDrawable(backgournd);
            }

            if (null != getDrawable()) {
                getDrawable().setCallback(null);
                unscheduleDrawable(getDrawable());
            }

            ImageLoader.getInstance().cancelDisplayTask(this);
        }
    }

    /**
     * Empty hook for subclasses, called before setDefaultRes replaces defaultDrawable and during a
     * clearing detach.
     */
    protected void disposeDrawable() {

    }

    protected void disposeLoadedBitmap() {
        if (null != loadedBitmap && !loadedBitmap.isRecycled()) {
            loadedBitmap.recycle();
        }
    }


    /*==============================================================

                               GLide

    ================================================================*/
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // FailReason is null, so the log line reads "null". The loaded marker is cleared so this
        // URL is not treated as loaded.
        onLoadingFailed("" + model, this, null);
        setTag(R.id.glide_itemview_cached, null);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Sets the marker that load checks for a same-URL request.
        setTag(R.id.glide_itemview_cached, TAG);
        // Passes the field imageUrl, not Glide's model.
        onLoadingComplete(imageUrl, this, null);
        setScaleType(loadCompleteScaleType);
        return false;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.requestLayout();
        // Every bitmap or drawable set here, Glide's included, schedules a relayout and a redraw
        // delayCallTime ms later.
        postInvalidateDelayed(delayCallTime);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.requestLayout();
        postInvalidateDelayed(delayCallTime);
    }
}
