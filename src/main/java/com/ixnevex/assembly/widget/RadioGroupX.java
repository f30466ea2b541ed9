/*
 * Centers a row of radio buttons within the parent's width when the row is narrower, and can
 * outline the row with a rounded rectangle. In that case onMeasure widens the group to the
 * parent's measured width. onLayout then places the children from a left offset, centers each one
 * vertically, and stores the offset and row width for onDraw. A LayoutComplete listener learns
 * after each layout whether the row filled the parent; the parent must be a ViewGroup.
 */
package com.ixnevex.assembly.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.RequiresApi;

import com.ixnevex.assemblyl.R;

public class RadioGroupX extends RadioGroup {

	public interface LayoutComplete {
		/**子view总宽度不小于父布局宽度时为true*/
		void fullScreenSize(boolean fullScreen);
	}

	LayoutComplete layoutComplete;

	public void setLayoutComplete(LayoutComplete layoutComplete) {
		this.layoutComplete = layoutComplete;
	}

	public RadioGroupX(Context context) {
		super(context);
	}

	public RadioGroupX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Written by onLayout and read by onDraw for the outline's position and width.
	 */
	int margin = 0, childTotalWidth = 0;
	float strokeWidth;
	public int color;
	/**
	 * needDraw, color and radius configure the outline; color is read only when the paint is first
	 * built.
	 */
	public boolean needDraw = false;
	Paint paint;
	public float radius;
	RectF rect = new RectF();

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int parent_width = ((ViewGroup) getParent()).getMeasuredWidth();

		int groupTotalWidth = 0;
		// Row width counts each child's start margin but not its end margin.
		for (int i = 0; i < getChildCount(); i++) {
			RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) getChildAt(i).getLayoutParams();
			groupTotalWidth += lp.getMarginStart() + getChildAt(i).getMeasuredWidth();
		}
		// A shorter row triggers a second measure with an exact parent-width spec, so the group
		// spans the parent.
		if (groupTotalWidth < parent_width) {
			int wspec = MeasureSpec.makeMeasureSpec(parent_width, MeasureSpec.EXACTLY);
			setMeasuredDimension(parent_width, MeasureSpec.getSize(heightMeasureSpec));
			super.onMeasure(wspec, heightMeasureSpec);
		}
	}

	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
	@RequiresApi(api = android.os.Build.VERSION_CODES.CUPCAKE)
	@Override
	protected void onLayout(boolean changed, int lrft, int top, int right, int bottom) {
		// 子view总宽度不足父布局宽度时，整体居中并垂直居中排列
		int parent_width = ((ViewGroup) getParent()).getMeasuredWidth();
		childTotalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) getChildAt(i).getLayoutParams();

			childTotalWidth += lp.getMarginStart() + getChildAt(i).getMeasuredWidth();
		}

		if (childTotalWidth < parent_width) {
			// Half of the leftover width becomes the row's left offset: a 1080 px parent and a 780
			// px row give 150.
			margin = (parent_width - childTotalWidth) / 2;
			int actualWidth = margin;

			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) child.getLayoutParams();
				int childLeft = actualWidth + lp.getMarginStart();
				int childRight = childLeft + child.getMeasuredWidth();
				int childTop = lp.topMargin;
				int childBottom = childTop + child.getMeasuredHeight();
				// The child is shifted down by half the difference between the group and child
				// heights.
				int vCenter = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
				child.layout(childLeft, childTop + vCenter, childRight, childBottom + vCenter);
				// The next child starts at this child's right edge.
				actualWidth = childLeft + child.getMeasuredWidth();
			}

			// A redraw is posted so the outline follows the new offset.
			postInvalidate();
			if (layoutComplete != null)
				layoutComplete.fullScreenSize(false);
		} else {
			super.onLayout(changed, lrft, top, right, bottom);
			if (layoutComplete != null)
				layoutComplete.fullScreenSize(true);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(needDraw) {
			// The paint is built once, with a stroke width taken from the dime_one dimension.
			if(paint == null) {
				paint = new Paint();
				paint.setColor(color);
				strokeWidth = getContext().getResources().getDimension(R.dimen.dime_one);
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(strokeWidth);
			}
			rect.setEmpty();
			if (getChildCount() > 0) {
				View view = getChildAt(0);
				// The outline runs from the offset across the row width, between the first child's
				// top and bottom.
				rect.set(margin, view.getTop(), margin + childTotalWidth, view.getBottom());
				canvas.drawRoundRect(rect, radius, radius, paint);
			}
		}
		super.onDraw(canvas);
	}
}
