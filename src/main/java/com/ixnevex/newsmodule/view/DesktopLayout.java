/*
 * Builds a vertical container that inflates the floating audio control layout and gives its
 * circular image a generated default picture. The picture is a square, one dimension resource on
 * each side. It is filled with the configured image-load background color, and the default loading
 * bitmap is drawn on top of it, shrunk if needed and centered. The constructor prints and swallows
 * any failure while building the picture, so the view still exists, just without that default.
 */
package com.ixnevex.newsmodule.view;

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
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.CircularImageViewX;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class DesktopLayout extends LinearLayout {

	public CircularImageViewX controlFloatImg;

	public DesktopLayout(Context context)
	{
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		LayoutInflater.from(context).inflate(R.layout.aappfactory_audio_floatcontrolwin, this);
		// controlFloatImg must be found here because setDefaultDrawable writes to it.
		controlFloatImg = (CircularImageViewX) Utility.findViewById(this, R.id.controlFloatImg);
		try
		{
			setDefaultDrawable(context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void setDefaultDrawable(Context context)
	{
		// The target is a square, so both sides come from the same dimension.
		int desiredWidth = context.getResources().getDimensionPixelSize(R.dimen.dimen40);
		int desiredHeight = desiredWidth;
		// 底层位图：填充背景色
		Bitmap descArrowBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
		BitmapDrawable drawable = new BitmapDrawable(descArrowBitmap);
		Canvas canvas = new Canvas(descArrowBitmap);
		// Despite its name, this value is a color: it tints the whole bitmap and is also the paint
		// color below.
		int strokeWidth = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
		// ADD onto the fresh, fully transparent bitmap yields the color itself; the drawRect that
		// follows covers the same square with the same color again.
		canvas.drawColor(strokeWidth, PorterDuff.Mode.ADD);
		Paint mCirclePaint = new Paint();
		mCirclePaint.setColor(strokeWidth);
		mCirclePaint.setFilterBitmap(true);
		mCirclePaint.setStyle(Paint.Style.FILL);
		Rect rectf = new Rect(0, 0, desiredWidth, desiredHeight);
		canvas.drawRect(rectf, mCirclePaint);
		// 再绘制默认加载图片，通过Matrix缩放并居中
		Bitmap bitmapl;
		Drawable imageDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
		// Either source must be a BitmapDrawable; any other type throws ClassCastException, which
		// the constructor catches.
		if(imageDrawable!=null)
		{
			bitmapl = ((BitmapDrawable) imageDrawable).getBitmap();
		}
		else
		{
			bitmapl = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.default_loading)).getBitmap();

		}
		// 定义matrix对象
		Matrix matrix = new Matrix();
		float mScale_X = 1;
		float mScale_Y = 1;

		float mtranslateX = 0;
		float mtranslateY = 0;
		// Example with an 80 px target: a 60x100 bitmap is only too tall, so the scale is 0.8,
		// giving 48x80 and an offset of (16, 0). When both sides exceed the target, the height
		// ratio is used.
		if (bitmapl.getHeight() > desiredHeight && bitmapl.getWidth() > desiredWidth)
		{// 高宽都大时按高缩放
			mScale_X = 1.0f * desiredHeight / bitmapl.getHeight();
			mScale_Y = mScale_X;
		}
		else if (bitmapl.getHeight() > desiredHeight)
		{// 先按高
			mScale_X = 1.0f * desiredHeight / bitmapl.getHeight();
			mScale_Y = mScale_X;
		}

		else if (bitmapl.getWidth() > desiredWidth)
		{// 先按宽
			mScale_X = 1.0f * desiredWidth / bitmapl.getWidth();
			mScale_Y = mScale_X;
		}
		else
		{
			// The bitmap already fits, so it is only centered: a 40x30 bitmap in an 80 px square
			// sits at (20, 25).
			mScale_X = 1;
			mScale_Y = 1;
			mtranslateX = (desiredWidth - bitmapl.getWidth()) / 2f;
			mtranslateY = (desiredHeight - bitmapl.getHeight()) / 2f;
		}
		// Only the shrinking branches give a scale other than 1. The offsets are then recomputed
		// from the scaled size, and the scale is applied before the translate.
		if (mScale_X != 1 && mScale_Y != 1)
		{
			float bw = bitmapl.getWidth() * mScale_X;
			float bh = bitmapl.getHeight() * mScale_Y;
			mtranslateX = (desiredWidth - bw) / 2f;
			mtranslateY = (desiredHeight - bh) / 2f;
			matrix.postScale(mScale_X, mScale_Y);
		}
		// 设置偏移
		matrix.postTranslate(mtranslateX, mtranslateY);
		canvas.drawBitmap(bitmapl, matrix, mCirclePaint);
		drawable.draw(canvas);
		// The composed square becomes the image's default picture on a transparent default
		// background before setDefaultRes is called.
		controlFloatImg.defaultDrawable = drawable;
		controlFloatImg.defaultBackGroundColor=Color.TRANSPARENT;
		controlFloatImg.setDefaultRes();
	}
}
