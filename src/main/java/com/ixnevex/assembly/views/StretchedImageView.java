/*
 * ImageView that measures itself to the drawable's intrinsic size, scaled uniformly to fit the
 * size its parent offers. onMeasure computes one scale factor, applies it through the image matrix
 * and reports the scaled size. With no drawable, normal ImageView measuring applies.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 
 * @Description: 自适应图片显示宽高比例 的imageView
 */
public class StretchedImageView extends ImageView {

	public StretchedImageView(Context context) {
		this(context, null);
	}

	public StretchedImageView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public StretchedImageView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		// Matrix scale type lets onMeasure size the image by setting a scaled image matrix.
		setImageMatrix(new Matrix());
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		Drawable drawable = getDrawable();
		if (null != drawable) {
			// 初始化scale
			float scale = getInitialScale(View.MeasureSpec.getSize(widthMeasureSpec),
					drawable.getIntrinsicWidth(),
					View.MeasureSpec.getSize(heightMeasureSpec),
					drawable.getIntrinsicHeight());
			// 设置imageview大小
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			setImageMatrix(matrix);
			// The measured size ignores the spec mode: it is the intrinsic size times the scale,
			// truncated. For example, a 540x300 image in a 1080x1920 spec gets scale min(2.0, 6.4)
			// = 2.0 and measures 1080x600.
			setMeasuredDimension(
					(int) (drawable.getIntrinsicWidth() * scale),
					(int) (drawable.getIntrinsicHeight() * scale));

		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 求初始缩放值 如果宽或高比例为0 只按另一边的比例缩放。 如果都大于0 求最小值就相当于自适应缩放比例进行缩放
	 * 
	 * @param imageviewWidth
	 * @param imgWidth
	 * @param imageviewHeight
	 * @param imgHeight
	 * @return 缩放值
	 */
	protected float getInitialScale(int imageviewWidth, int imgWidth,
			int imageviewHeight, int imgHeight) {
		// The division is done in float, so an offered height of 0 makes scaleHeight 0 and only
		// the width ratio is used. For example, 1080 wide over a 540-wide image gives 2.0.
		float scaleWidth = (float) (imageviewWidth) / (imgWidth);
		float scaleHeight = (float) (imageviewHeight) / (imgHeight);
		if (scaleWidth > 0 && scaleHeight > 0) {
			return Math.min(scaleWidth, scaleHeight);
		} else if (scaleWidth > 0 && scaleHeight == 0) {
			return scaleWidth;
		} else if (scaleWidth == 0 && scaleHeight > 0) {
			return scaleHeight;
		}
		// Reached when neither ratio is positive, when one is negative (as with a drawable
		// reporting -1 intrinsic width), or when a ratio is NaN; the view then measures 0x0.
		return 0;
	}

}
