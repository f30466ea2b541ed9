/*
 * Gives a TextView a background made from a fixed drawable resource tinted with a line color. The
 * constructors that take attributes load that drawable and read color, thickness, corner radii and
 * rect paddings from the RectTextView styleable into public fields. Nothing is applied until
 * update() is called, which tints the drawable and installs it as the background.
 */
package com.ixnevex.assembly.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assemblyl.R;

/**
 * 
 * @Description: 带矩形边框的textview
 */
@SuppressLint("DrawAllocation")
public class RectTextView extends TextView {
	protected Drawable backgroundDrawable;

	/**
	 * RED is kept only by the one-argument constructor; when attributes are parsed, the color
	 * becomes the attribute value or WHITE.
	 */
	public int lineColor = Color.RED;
	public float lineThickness = 2;

	public float radiusX = 0;
	public float radiusY = 0;
	public float rectPaddingTop;
	public float rectPaddingBottom;
	public float rectPaddingLeft;
	public float rectPaddingRight;

	public RectTextView(Context context) {
		super(context);
	}

	public RectTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getStyleFromAttr(context, attrs);
	}

	public RectTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getStyleFromAttr(context, attrs);
	}

	/**
	 * Dimensions come back as whole pixels from getDimensionPixelSize. When an attribute is
	 * absent, thickness and radii fall back to -1 and the paddings to 0. recycle() must stay after
	 * the last read.
	 */
	@SuppressWarnings("deprecation")
	protected void getStyleFromAttr(Context context, AttributeSet attrs) {
		backgroundDrawable = context.getResources().getDrawable(
				R.drawable.list_newstype_rect);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RectTextView);
		if (typedArray != null) {
			lineColor = typedArray.getColor(
					R.styleable.RectTextView_lineColor, Color.WHITE);
			lineThickness = typedArray.getDimensionPixelSize(
					R.styleable.RectTextView_lineThickness, -1);
			radiusX = typedArray.getDimensionPixelSize(
					R.styleable.RectTextView_radiusX, -1);
			radiusY = typedArray.getDimensionPixelSize(
					R.styleable.RectTextView_radiusY, -1);
			rectPaddingTop = typedArray.getDimensionPixelSize(R.styleable.RectTextView_rectPaddingTop, 0);
			rectPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.RectTextView_rectPaddingBottom, 0);
			rectPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.RectTextView_rectPaddingLeft, 0);
			rectPaddingRight = typedArray.getDimensionPixelSize(R.styleable.RectTextView_rectPaddingRight, 0);
			typedArray.recycle();
		}
	}

	/**
	 * 更新UI
	 */
	public void update() {
		// The tinted result replaces the stored drawable, so the next call tints the result of
		// this one with whatever lineColor holds then.
		backgroundDrawable = Utility.tintDrawable(lineColor,
					backgroundDrawable);
		setBackgroundDrawable(backgroundDrawable);
	}

}
