/*
 * Button that builds separate state drawables for its background and for each of the four compound
 * slots, plus a state-based text colour. The attribute constructors read up to fifteen drawables
 * (pressed, normal and disabled for background, left, top, right and bottom) and three colours
 * from the EffButtonX styleable. updateEffDrawable then turns each pressed/normal pair into a
 * StateListDrawable. The background goes straight to setBackgroundDrawable, while the four side
 * drawables are kept in fields and applied together by invalidateDrawale. drawableStateChanged
 * forwards the view's state to every built drawable, and the constructors finish by applying
 * Utility.setArabicTxtMode and the shared font face.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assemblyl.R;

public class EffButtonX extends Button{
	private static final int[] STATE_UNENABLED = new int[]{-android.R.attr.state_enabled};
	private static final int[] STATE_UNPRESSED = new int[]{-android.R.attr.state_pressed};
	private static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};
	private static final int[] STATE_ENABLED = new int[]{android.R.attr.state_enabled};
    public static final int[][] TINT_STATE_BASE =
    	new int[][]{STATE_UNPRESSED, STATE_PRESSED, STATE_ENABLED};
	
	/**
	 * Pressed variants. A slot gets a state drawable only when both its pressed and normal
	 * variants are non-null.
	 */
	public Drawable pressBackGroundDrawable;
	public Drawable pressLeftDrawable;
	public Drawable pressTopDrawable;
	public Drawable pressRightDrawable;
	public Drawable pressBottomDrawable;

	public Drawable normalBackGroundDrawable;
	public Drawable normalLeftDrawable;
	public Drawable normalTopDrawable;
	public Drawable normalRightDrawable;
	public Drawable normalBottomDrawable;

	/**
	 * Optional disabled variants. When one is null, a disabled, unpressed button shows the normal
	 * variant through the unpressed entry.
	 */
	public Drawable unenableBackGroundDrawable;
	public Drawable unenableLeftDrawable;
	public Drawable unenableTopDrawable;
	public Drawable unenableRightDrawable;
	public Drawable unenableBottomDrawable;

	/**
	 * Field defaults, the same ones initCustomDrawable passes to getColor for missing attributes.
	 */
	public int unpressedTextColor = Color.BLACK;
	public int pressedTextColor = Color.BLACK;
	public int unenabledTextColor = Color.GRAY;

	
	/**
	 * Built state drawables for the side slots. A null field leaves that slot empty when
	 * invalidateDrawale runs.
	 */
	public StateListDrawable drawableLeft = null;
	public StateListDrawable drawableTop = null;
	public StateListDrawable drawableRight = null;
	public StateListDrawable drawableBottom = null;
	/**
	 * Background state drawable. It is built only when both the pressed and normal background
	 * drawables exist.
	 */
	public StateListDrawable drawable;
	
	
	public EffButtonX(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initCustomDrawable(context, attrs);
	}
	
	public EffButtonX(Context context, AttributeSet attrs){
		super(context, attrs);
		initCustomDrawable(context, attrs);
	}
	
	/**
	 * Reads no attributes, so only the text direction and font are applied until fields are set
	 * and updateEffDrawable is called.
	 */
	public EffButtonX(Context context){
		super(context);
		updateArabicTextDirection(context);
	}
	
	protected void initCustomDrawable(Context context, AttributeSet attrs){
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.EffButtonX);

		if (ta != null) {
			pressBackGroundDrawable = ta.getDrawable(R.styleable.EffButtonX_pressBackGroundDrawable);
			normalBackGroundDrawable = ta.getDrawable(R.styleable.EffButtonX_normalBackGroundDrawable);
			unenableBackGroundDrawable = ta.getDrawable(R.styleable.EffButtonX_unenableBackGroundDrawable);

			pressLeftDrawable = ta
					.getDrawable(R.styleable.EffButtonX_pressLeftDrawable);
			normalLeftDrawable = ta
					.getDrawable(R.styleable.EffButtonX_normalLeftDrawable);
			unenableLeftDrawable = ta
					.getDrawable(R.styleable.EffButtonX_unenableLeftDrawable);

			pressTopDrawable = ta
					.getDrawable(R.styleable.EffButtonX_pressTopDrawable);
			normalTopDrawable = ta
					.getDrawable(R.styleable.EffButtonX_normalTopDrawable);
			unenableTopDrawable = ta
					.getDrawable(R.styleable.EffButtonX_unenableTopDrawable);

			pressRightDrawable = ta
					.getDrawable(R.styleable.EffButtonX_pressRightDrawable);
			normalRightDrawable = ta
					.getDrawable(R.styleable.EffButtonX_normalRightDrawable);
			unenableRightDrawable = ta
					.getDrawable(R.styleable.EffButtonX_unenableRightDrawable);

			pressBottomDrawable = ta
					.getDrawable(R.styleable.EffButtonX_pressBottomDrawable);
			normalBottomDrawable = ta
					.getDrawable(R.styleable.EffButtonX_normalBottomDrawable);
			unenableBottomDrawable = ta
					.getDrawable(R.styleable.EffButtonX_unenableBottomDrawable);

			unpressedTextColor = ta
					.getColor(R.styleable.EffButtonX_unpressedTextColor,
							Color.BLACK);
			pressedTextColor = ta
					.getColor(R.styleable.EffButtonX_pressedTextColor,
							Color.BLACK);
			unenabledTextColor = ta
					.getColor(R.styleable.EffButtonX_unenabledTextColor,
							Color.GRAY);

			ta.recycle();
			updateEffDrawable();
		}
		updateArabicTextDirection(context);
	}
	
	public void updateArabicTextDirection(Context context){
	    Utility.setArabicTxtMode(this, context);
	    
	    if (AppDoSomething.doSomething.getFontFace() != null)
	        setTypeface(AppDoSomething.doSomething.getFontFace());
	}
	
	public void updateEffDrawable(){
		// ColorStateList takes the first matching row. Example: a disabled button matches row 0
		// and gets unenabledTextColor. An enabled, pressed one falls through to row 2 and gets
		// pressedTextColor.
		int[][] state = {STATE_UNENABLED, STATE_UNPRESSED, STATE_PRESSED, STATE_ENABLED};
		ColorStateList colorStateList
			= new ColorStateList(state, new int[]{unenabledTextColor, unpressedTextColor, pressedTextColor, unpressedTextColor});
		setTextColor(colorStateList);

		// Without both pressed and normal background drawables the background is removed rather
		// than left at its previous value.
		if (pressBackGroundDrawable != null && normalBackGroundDrawable != null) {
		    
		    drawable = new StateListDrawable();

			// Added before the other entries so a disabled view picks it first.
			if (unenableBackGroundDrawable != null){
			    drawable.addState(STATE_UNENABLED, unenableBackGroundDrawable);
			}
			drawable.addState(STATE_UNPRESSED, normalBackGroundDrawable);
			drawable.addState(STATE_PRESSED, pressBackGroundDrawable);
			drawable.addState(STATE_ENABLED, normalBackGroundDrawable);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			setBackgroundDrawable(drawable);
		}
		else{
		    setBackgroundDrawable(null);
		}

		// Same pattern for each side: a side is built only when its pressed and normal drawables
		// both exist. Otherwise its field keeps whatever it held before.
		if (pressLeftDrawable != null && normalLeftDrawable != null) {
			drawableLeft = new StateListDrawable();

			if (unenableLeftDrawable != null){
				drawableLeft.addState(STATE_UNENABLED, unenableLeftDrawable);
			}
			drawableLeft.addState(STATE_UNPRESSED, normalLeftDrawable);
			drawableLeft.addState(STATE_PRESSED, pressLeftDrawable);
			drawableLeft.addState(STATE_ENABLED, normalLeftDrawable);
			drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
		}

		if (pressTopDrawable != null && normalTopDrawable != null) {
			drawableTop = new StateListDrawable();

			if (unenableTopDrawable != null){
				drawableTop.addState(STATE_UNENABLED, unenableTopDrawable);
			}
			drawableTop.addState(STATE_UNPRESSED, normalTopDrawable);
			drawableTop.addState(STATE_PRESSED, pressTopDrawable);
			drawableTop.addState(STATE_ENABLED, normalTopDrawable);
			drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
		}

		if (pressRightDrawable != null && normalRightDrawable != null) {
			drawableRight = new StateListDrawable();

			if (unenableRightDrawable != null){
				drawableRight.addState(STATE_UNENABLED, unenableRightDrawable);
			}
			drawableRight.addState(STATE_UNPRESSED, normalRightDrawable);
			drawableRight.addState(STATE_PRESSED, pressRightDrawable);
			drawableRight.addState(STATE_ENABLED, normalRightDrawable);
			drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
		}

		if (pressBottomDrawable != null && normalBottomDrawable != null) {
			drawableBottom = new StateListDrawable();

			if (unenableBottomDrawable != null){
				drawableBottom.addState(STATE_UNENABLED, unenableBottomDrawable);
			}
			drawableBottom.addState(STATE_UNPRESSED, normalBottomDrawable);
			drawableBottom.addState(STATE_PRESSED, pressBottomDrawable);
			drawableBottom.addState(STATE_ENABLED, normalBottomDrawable);
			drawableBottom.setBounds(0, 0, drawableBottom.getIntrinsicWidth(), drawableBottom.getIntrinsicHeight());
		}
		
		// Applies all four side drawables in one call once every side has been processed.
		invalidateDrawale();
		invalidate();
	}
	
	public void invalidateDrawale(){
	    // Uses absolute left, top, right and bottom, unlike EffButton's relative setter, so sides
	    // do not swap under a right-to-left layout.
	    setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
	}
	
	@Override
	protected void drawableStateChanged(){
	    // Forwards the current state to every built side drawable and the background before super
	    // runs, so each picks its matching entry.
	    if (drawableLeft != null && drawableLeft.isStateful()){
            drawableLeft.setState(getDrawableState());
	    }
        if (drawableTop != null && drawableTop.isStateful()){
            drawableTop.setState(getDrawableState());
        }
        if (drawableRight != null && drawableRight.isStateful()){
            drawableRight.setState(getDrawableState());
        }
        if (drawableBottom != null && drawableBottom.isStateful()){
            drawableBottom.setState(getDrawableState());
        }
        if (drawable != null && drawable.isStateful()){
            drawable.setState(getDrawableState());
        }
	    super.drawableStateChanged();
	}
	
	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Accepting the built state drawables lets their invalidations redraw this view.
		return (who == drawable ||super.verifyDrawable(who)) 
		        || (who == drawableBottom || who == drawableLeft ||
		        who == drawableRight || who == drawableTop);
	}
}
