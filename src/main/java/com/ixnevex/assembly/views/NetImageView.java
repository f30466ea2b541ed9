/*
 * Shows a remote image through Glide, using defaultDrawable or defaultRes as placeholder and error
 * image, and can send a Referer header taken from resources. Glide's callbacks on this view are
 * forwarded to the Universal Image Loader style listener methods, which update the loaded and
 * counter fields and notify completeListener. Detaching can release the bitmap and drawables and
 * set isDispose, which makes later load calls return early until the view is attached again.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixnevex.assemblyl.R;

public class NetImageView extends RoundAngleImageView implements ImageLoadingListener,RequestListener<Drawable> {


	/**
	 * Used both as the log tag and as the marker stored under glide_itemview_cached once an image
	 * is ready.
	 */
	protected String TAG = NetImageView.class.getName();


	protected String JPG = "jpg";
	protected String JPEG = "jpeg";
	protected String PNG = "png";
	protected String GIF = "gif";
	protected String BMP = "bmp";
	/**
	 * Holds the last requested URL; load replaces any non-network URL with a dummy address here.
	 */
	public String imageUrl = null;
	//网络加载图片失败的次数
	int erroTimes = 0;
	//最大出错次数
	int maxErrorTime = 10;
	//网络加载图片取消的次数
	int cancelTimes = 0;
	
	public Drawable defaultDrawable;
	/**
	 * Set when detaching clears the view and reset on attach; while it is true, load records the
	 * URL but starts no request.
	 */
	protected boolean isDispose = false;
	protected Bitmap loadedBitmap;
	/**
	 * When true, detaching skips all cleanup.
	 */
	public boolean isRecyclerViewUse = false;
	public boolean disallowHardWareConfig = false;
	/**
	 * 声明默认的drawable（Res）
	 */
	public int defaultRes;
	public boolean needPlaceImgStartLoading = true;
	/**
	 * 加载失败,显示默认图标
	 */
	public boolean onfailedOpenPlaceHolder = true;
	/**
	 * 是GIF
	 */
	protected boolean isGif = false;
	/**
	 * 检查文件后缀
	 */
	public boolean checkFilesuffix = false;
	/**
	 * Delay in milliseconds for the extra redraw after an image is set or a load completes.
	 */
	protected int delayCallTime = 2000;

	/**
	 * 是否启用默认显示图
	 */
	public boolean openDefaultRes = true;

	/**
	 * 窗口销毁的时候,是否清除图片
	 */
	public boolean whenDisopsedClear = false;

	/**
	 * 强行加载的时候,回去显示默认图
	 */
	public boolean whenLoadedReloadShowPlace = true;

	/**
	 * 是否加载成功
	 */
	public boolean loaded = false;

	/**
	 * 是否开启渐变显示图片
	 */
	public boolean needAnimate = false;
	private Context mContext;

	@Override
	public void setScaleType(ImageView.ScaleType scaleType) {
		super.setScaleType(scaleType);
	}

	public NetImageView(Context context) {
		super(context);
		mContext = context;
		setRadius(0);
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRadius(0);
		mContext = context;
		getDefaltRes(context, attrs);
	}

	public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setRadius(0);
		mContext = context;
		getDefaltRes(context, attrs);
	}

	/**
	 * defaultRes is read as a plain integer attribute, with 0 meaning no default; a drawable
	 * attribute takes precedence because setDefaultRes only resolves defaultRes when
	 * defaultDrawable is null.
	 */
	protected void getDefaltRes(Context context, AttributeSet attrs) {
		TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.NetImageView);
		defaultDrawable = tArray.getDrawable(R.styleable.NetImageView_defaultDrawable);
		defaultRes = tArray.getInt(R.styleable.NetImageView_defaultRes, 0);
		tArray.recycle();
		setDefaultRes(true);
	}

	@CallSuper
	public void setDefaultRes() {
		setDefaultRes(false);
	}

	@CallSuper
	public void setDefaultRes(boolean needClearImg) {
		if (defaultRes > 0 && defaultDrawable == null) {
			disposeDrawable();

			defaultDrawable = getResources().getDrawable(defaultRes);
		}
	}

	/**
	 * Stretches the bitmap to 360x177 dp in pixels with independent x and y factors, so aspect
	 * ratio is not kept; at density 2 a 1440x708 bitmap gets factors 720/1440 = 0.5 and 354/708 =
	 * 0.5.
	 */
	public Bitmap zoomImg(Bitmap bm) {
		// 获取这个图片的宽和高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 定义预转换成的图片的宽度和高度
		float newWidth = dip2px(mContext,360);
		float newHeight = dip2px(mContext,177);
		// 计算缩放率，新尺寸除原始尺寸
		float scaleWidth = newWidth / width;
		float scaleHeight = newHeight / height;
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		return bitmap;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10 dp
		// at density 1.75 gives 17.5 + 0.5 = 18.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Shortcut that loads without rounded corners.
	 */
	public void load(String url) {
		erroTimes = 0;
		cancelTimes = 0;
		imageUrl = url;
		load(url, false);
	}


	@Override
	public void onLoadingStarted(String s, View view) {
		if (needPlaceImgStartLoading) {
			setDefaultRes();
		}
	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failReason) {
		// On the Glide path failReason is null, so this logs "null".
		Log.d(TAG, failReason + "");
		erroTimes = 0;
		if (onfailedOpenPlaceHolder) {
			setDefaultRes(true);
		}

		if (completeListener != null) {
			completeListener.loadFailed();
		}
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {

		if (completeListener != null) {
			completeListener.onComplete();
		}
		cancelTimes = 0;
		postInvalidateDelayed(delayCallTime);
		requestLayout();
		postInvalidate();
		loaded = true;
	}

	@Override
	public void onLoadingCancelled(String s, View view) {
		Log.d(TAG, "onLoadingCancelled:" + s);
		if (completeListener != null) {
			completeListener.loadFailed();
		}
	}

	protected void disposeDrawable() {
	}

	/**
	 * 加载图片
	 */
	public void load(final String url, boolean isOpenRoundImage) {
		if (isOpenRoundImage) {
			setRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.defaultloading_roundradius));
		}else {
			setRadius(0);
		}
		isGif = false;
		erroTimes = 0;
		cancelTimes = 0;
		imageUrl = url;
		loaded = false;
		if (isDispose) {
			return;
		}

		// Non-network URLs are swapped for a dummy address so the request fails and shows the
		// error image.
		if (!URLUtil.isNetworkUrl(imageUrl)) {
			imageUrl = "http://error";
		}

		GlideUrl urlBuri = null;
		// The Referer header is sent only when the open_image_refere string resource is exactly
		// "1".
		if ("1".equals(mContext.getResources().getString(R.string.open_image_refere))) {
			LazyHeaders lazyHeaders = new LazyHeaders.Builder().addHeader("Referer", mContext.getResources().getString
					(R.string.img_referer_key)).build();
			urlBuri = new GlideUrl(imageUrl, lazyHeaders);
		}else {
			 urlBuri = new GlideUrl(imageUrl);
		}
		RequestOptions requestOptions = new RequestOptions();
		// A non-null defaultDrawable wins; defaultRes is used only when it is positive.
		if (defaultDrawable != null) {
			requestOptions.placeholder(defaultDrawable);
			requestOptions.error(defaultDrawable);
		} else if (defaultRes > 0) {
			requestOptions.placeholder(defaultRes);
			requestOptions.error(defaultRes);
		}
		if (disallowHardWareConfig) {
			requestOptions.disallowHardwareConfig();
		}
		requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
		requestOptions.centerCrop();
		// listener(this) routes results to onLoadFailed and onResourceReady below.
		Glide.with(this).load(urlBuri).apply(requestOptions).listener(this).into(this);
	}

	public ImgLoadingComplete completeListener;

	public interface ImgLoadingComplete {
		void onComplete();

		void loadFailed();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		// Any exception thrown while drawing is swallowed so this view never breaks the draw pass.
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
		}
	}


	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		isDispose = false;
	}


	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Cleanup happens only when whenDisopsedClear is true, the platform is below API 24, and
		// isRecyclerViewUse is false.
		if (!whenDisopsedClear) {
			return;
		}

		if (Build.VERSION.SDK_INT >= 24) {
			return;
		}
		if (isRecyclerViewUse) {
			return;
		}
		disposeLoadedBitmap();

		// Goes through the override below, which also requests layout and a delayed redraw.
		setImageBitmap(null);

		isDispose = true;

		disposeDrawable();

		// Clearing callbacks and unscheduling stops the background and image drawables from
		// calling back into this view.
		Drawable d = getBackground();
		if (d != null) {
			d.setCallback(null);
			unscheduleDrawable(d);
		}

		if (getDrawable() != null) {
			getDrawable().setCallback(null);
			unscheduleDrawable(getDrawable());
		}

		// Also cancels any pending Universal Image Loader task bound to this view.
		ImageLoader.getInstance().cancelDisplayTask(this);


	}

	protected void disposeLoadedBitmap() {
		// Recycles only a bitmap that is set and not already recycled.
		if (null != loadedBitmap && !loadedBitmap.isRecycled()) {
			loadedBitmap.recycle();
		}
	}

	@Override
	public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
			isFirstResource) {
		onLoadingFailed(model + "", this, null);
		setTag(R.id.glide_itemview_cached, null);
		// Returning false lets Glide still show the configured error image.
		return false;
	}

	@Override
	public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
								   boolean isFirstResource) {
		// Tags the view so code reading glide_itemview_cached can tell an image has been shown; a
		// failed load clears this tag.
		setTag(R.id.glide_itemview_cached, TAG);
		// Setting the current scale type again reapplies it to the freshly set drawable.
		setScaleType(getScaleType());
		// Passes imageUrl rather than the Glide model, so a rewritten non-network URL is what
		// reaches onLoadingComplete.
		onLoadingComplete(imageUrl, this, null);
		postInvalidate();
		return false;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		requestLayout();
		postInvalidateDelayed(delayCallTime);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		requestLayout();
		postInvalidateDelayed(delayCallTime);
	}
}
