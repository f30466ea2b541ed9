/*
 * ToggleButton whose background switches between a checked and an unchecked drawable taken from
 * XML attributes, and which can be tinted per state. The attribute constructors read both
 * drawables and build a StateListDrawable, held in drawable. drawableStateChanged keeps that
 * drawable's state in step with the button, and setTint wraps it through Utility.tintDrawable and
 * reinstalls it. If either drawable is missing, nothing is built and setTint returns without
 * effect.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assemblyl.R;

/**
 * 
 * @Description: 对Togglebutton进行tint 进行改造
 */
public class ToggleButtonX extends ToggleButton {
	protected Drawable drawable;// 底图对象
	public Drawable toggleUnChecked;
	public Drawable toggleChecked;
	/**
	 * A negative attribute id matches states where that flag is absent, so this entry applies
	 * whenever the button is not checked.
	 */
	public static final int[] STATE_UNCHECKED = { -android.R.attr.state_checked };
	public static final int[] STATE_CHECKED = { android.R.attr.state_checked };
	/**
	 * The order pairs with the color array in setTint(int, int): the first color is for checked,
	 * the second for unchecked.
	 */
	public static final int[][] TINT_STATE_BASE = new int[][] { STATE_CHECKED,
			STATE_UNCHECKED };// 只使用已选和未选两个状态

	public ToggleButtonX(Context context) {
		super(context);
	}

	public ToggleButtonX(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomDrawable(context, attrs);
	}

	public ToggleButtonX(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCustomDrawable(context, attrs);
	}

	@SuppressWarnings("deprecation")
	protected void initCustomDrawable(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ToggleButtonX);
		if (typedArray != null) {
			toggleUnChecked = typedArray
					.getDrawable(R.styleable.ToggleButtonX_toggleUnChecked);
			toggleChecked = typedArray
					.getDrawable(R.styleable.ToggleButtonX_toggleChecked);
			typedArray.recycle();
		}
		updateEffDrawable();
	}

	/**
	 * 更新当前的 StateDrawable
	 */
	public void updateEffDrawable() {
		// Both drawables must be non-null. Drawables assigned directly to the public fields, as
		// after the one-argument constructor, take effect only when this is called again.
		if (null != toggleUnChecked && null != toggleChecked) {
			StateListDrawable stateDrawable = new StateListDrawable();
			// Registering this view as the callback, together with verifyDrawable, lets the
			// drawable's invalidateSelf lead to a redraw of the button.
			stateDrawable.setCallback(this);
			stateDrawable.addState(STATE_CHECKED, toggleChecked);
			stateDrawable.addState(STATE_UNCHECKED, toggleUnChecked);
			drawable = stateDrawable;
			drawable.invalidateSelf();
			setBackgroundDrawable(stateDrawable);
		}
	}

	@Override
	protected void drawableStateChanged() {
		if (null != drawable && drawable.isStateful()) {
			// Pushes the button's current checked state into the background before super runs, so
			// the matching drawable is selected.
			drawable.setState(getDrawableState());
			drawable.invalidateSelf();
		}
		super.drawableStateChanged();
		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Accepts invalidation requests from drawable as well as those View already recognises.
		return who == drawable || super.verifyDrawable(who);
	}

	/**
	 * 传下来两个颜色进行tint
	 * 
	 * @param checkedTint
	 * @param unCheckedTint
	 */
	public void setTint(int checkedTint, int unCheckedTint) {
		if (null == drawable) {
			return;
		}
		// 会自动生成color selector
		drawable = Utility.tintDrawable(new ColorStateList(TINT_STATE_BASE,
						new int[] { checkedTint, unCheckedTint }), drawable);
		setBackgroundDrawable(drawable);
	}

	/**
	 * 传下来一个颜色进行tint 只生效被选中状态
	 * 
	 * @param checkedTint
	 */
	public void setTint(int checkedTint) {
		if (null == drawable) {
			return;
		}
		// 会自动生成color selector
		drawable = Utility.tintDrawable(new ColorStateList(
				new int[][] { STATE_CHECKED }, new int[] { checkedTint }),
				drawable);
		setBackgroundDrawable(drawable);
	}

}
