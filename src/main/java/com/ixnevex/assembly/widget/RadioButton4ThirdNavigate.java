/*
 * A navigation radio button that takes its checked and unchecked backgrounds from either a
 * composed default image or two remote images. initDefault paints a screen-wide bitmap in a
 * background color, draws the default image fitted and centered on it, and uses the result for
 * both states. setNoralUrl and setCheckedUrl start Universal Image Loader requests scaled to a
 * height limit. The ImageAWareImpl adapter writes each loaded image into the matching background
 * field and then calls updateEffDrawable.
 */
package com.ixnevex.assembly.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.ixnevex.assembly.views.RadioButtonX;

public class RadioButton4ThirdNavigate extends RadioButtonX {

	public int index = 0;
	Context mContext;

	public RadioButton4ThirdNavigate(Context context) {
		super(context);
		this.mContext = context;
	}

	public RadioButton4ThirdNavigate(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public RadioButton4ThirdNavigate(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
	}



	/**
	 * 以背景色填充整屏宽度的背景，并将默认图缩放后居中绘制
	 *
	 * @param bkColor 背景色
	 * @param default_drawbale 默认图
	 * @param scaleWToH 宽高比
	 */
	public void initDefault(int bkColor, Drawable default_drawbale, float scaleWToH) {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		// Height follows from the screen width and the width-to-height ratio: 1080 px at 2.0 gives
		// 540.
		int height = ((Number) (width / scaleWToH)).intValue();
		Bitmap bp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Drawable drawableBk = new BitmapDrawable(bp);
		Canvas cv = new Canvas(bp);
		cv.drawColor(bkColor, PorterDuff.Mode.ADD);
		Paint paint = new Paint();
		paint.setColor(bkColor);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.FILL);
		Rect rect = new Rect(0, 0, width, height);
		cv.drawRect(rect, paint);


		float py = 0;
		float px = 0;


		Bitmap background = ((BitmapDrawable) default_drawbale).getBitmap();
		Matrix matrix = new Matrix();

		// An image that fits both ways keeps its size and is centered by half the slack, e.g.
		// 400x200 on 1080x540 lands at (340, 170).
		if (background.getHeight() <= height && background.getWidth() <= width) {//计算居中
			px = (width - background.getWidth()) / 2.0f;
			py = (height - background.getHeight()) / 2.0f;

		} else {
			float sx = 1;
			float sy = 1;
			// An image that is larger both ways, or only taller, is scaled uniformly by the height
			// ratio; one that is only wider is scaled by the width ratio.
			if (background.getHeight() > height && background.getWidth() > width) {
				sx = height * 1.0f / background.getHeight();
				sy = sx;
			} else if (background.getHeight() > height) {
				sx = height * 1.0f / background.getHeight();
				sy = sx;
			} else if (background.getWidth() > width) {
				sx = width * 1.0f / background.getWidth();
				sy = sx;
			}

			// The scaled size is centered the same way: 400x800 on 1080x540 gives a factor of
			// 0.675, a 270x540 image and an offset of (405, 0).
			float bkWidth = background.getWidth() * sx;
			float bkHeight = background.getHeight() * sy;
			py = (height - bkHeight) / 2.0f;
			matrix.postScale(sx, sy);

			px = (width - bkWidth) / 2.0f;

		}

		// The translation is applied after the scale, so the offsets are in canvas pixels.
		matrix.postTranslate(px, py);
		cv.drawBitmap(background, matrix, paint);



		drawableBk.draw(cv);
		//未选中
		uncheckedBgDrawable = drawableBk;
		//选中
		checkedBgDrawable = drawableBk;
		updateEffDrawable();

	}


	/**
	 * @param url
	 * @param sourceWxH 图片原始大小
	 * @param max_height 高度限制
	 * @return 缩放后的大小
	 */
	public ImageSize setNoralUrl(String url, int[] sourceWxH,int max_height) {
		ImageSize imgSize = new ImageSize(sourceWxH[0], sourceWxH[1]);

		// The factor is max_height over the source height, applied to both sides: 300x100 with a
		// limit of 50 becomes 150x50, which is both the load target and the return value.
		float scaleX = max_height * 1.0f / (sourceWxH[1] * 1.0f);
		imgSize = imgSize.scale(scaleX);
		ImageLoader.getInstance().displayImage(url, new ImageAWareImpl(this, ImageAWareImpl.Type_Normal), null, imgSize, null, null);

		return imgSize;
	}
	/**
	 * @param url
	 * @param sourceWxH 图片原始大小
	 * @param max_height 高度限制
	 * @return 缩放后的大小
	 */
	public ImageSize setCheckedUrl(String url, int[] sourceWxH,int max_height) {
		ImageSize imgSize = new ImageSize(sourceWxH[0], sourceWxH[1]);

		float scaleX = max_height * 1.0f / (sourceWxH[1] * 1.0f);

		imgSize = imgSize.scale(scaleX);
		// Type_Check routes the loaded image into checkedBgDrawable instead of the unchecked
		// field.
		ImageLoader.getInstance().displayImage(url, new ImageAWareImpl(this, ImageAWareImpl.Type_Check), null, imgSize, null, null);
		return imgSize;
	}

	static class ImageAWareImpl implements ImageAware {
		static final int Type_Normal = 1;
		static final int Type_Check = 2;
		RadioButton4ThirdNavigate view;
		int type = Type_Normal;
		/**
		 * Each wrapper gets a fresh view id, which Universal Image Loader uses to tell displays
		 * apart, so the normal and checked loads on one button are kept as separate requests.
		 */
		final int Id = View.generateViewId();
		public ImageAWareImpl(RadioButton4ThirdNavigate view, int type) {
			super();
			this.view = view;
			this.type = type;
		}

		@Override
		public int getWidth() {
			// Measured sizes are zero until the button has been measured.
			return view.getMeasuredWidth();
		}

		@Override
		public int getHeight() {
			return view.getMeasuredHeight();
		}

		@Override
		public ViewScaleType getScaleType() {
			return ViewScaleType.FIT_INSIDE;
		}

		@Override
		public View getWrappedView() {
			return view;
		}

		@Override
		public boolean isCollected() {
			// Never reports the wrapped view as gone, so the loader does not drop a result because
			// of a collected view.
			return false;
		}

		@Override
		public int getId() {
			return Id;
		}

		@Override
		public boolean setImageDrawable(Drawable drawable) {
			update(drawable);
			return true;
		}

		@Override
		public boolean setImageBitmap(Bitmap bitmap) {
			// Wrapping with the view's resources gives the drawable the display density.
			Drawable d = new BitmapDrawable(view.mContext.getResources(), bitmap);
			update(d);
			return true;
		}

		protected void update(Drawable drawable) {
			if (type == Type_Check)
				view.checkedBgDrawable = drawable;
			else
				view.uncheckedBgDrawable = drawable;
			view.updateEffDrawable();
		}

	}




}
