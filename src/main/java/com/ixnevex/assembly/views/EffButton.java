/*
 * Button whose background, or one compound-drawable slot, shows different drawables and text
 * colours for the pressed, unpressed and disabled states. The attribute constructors read
 * drawables, colours and a slot type from the EffButton styleable. updateEffDrawable then builds a
 * text ColorStateList and a StateListDrawable held in mBackground, and invalidateDrawale places
 * mBackground according to drawableType. drawableStateChanged pushes the view's state into
 * mBackground, and setTint replaces mBackground with a tinted version. Each constructor ends by
 * applying Utility.setArabicTxtMode and the shared font face from AppDoSomething, if one is set.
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

public class EffButton extends Button{
	/**
	 * State drawable built by updateEffDrawable or replaced by setTint. It stays null until both
	 * the normal and press drawables exist.
	 */
	protected Drawable mBackground;
	public static final int[] STATE_UNENABLED = new int[]{-android.R.attr.state_enabled};
	public static final int[] STATE_UNPRESSED = new int[]{-android.R.attr.state_pressed};
	public static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};
	public static final int[] STATE_ENABLED = new int[]{android.R.attr.state_enabled};
    /**
     * Rows line up with the colour array in setTint: disabled, unpressed, pressed, enabled.
     */
    public static final int[][] TINT_STATE_BASE =
    	new int[][]{STATE_UNENABLED, STATE_UNPRESSED, STATE_PRESSED, STATE_ENABLED};
	
	public Drawable normalDrawable;
	public Drawable pressDrawable;
	public Drawable unenableDrawable;
    /**
     * The -1 value is also the default passed to getColor when the attribute is missing.
     */
    public int normalTextColorX = -1;
    public int pressTextColorX = -1;
    public int unenableTextColorX = -1;
    /**
     * Selects where mBackground goes, matching the background, left, top, right and bottom
     * constants below.
     */
    public int drawableType = 0;
    
    /**
     * Values for drawableType. Any other value leaves the background empty and sets no compound
     * drawable.
     */
    public static final int background = 0;
    public static final int left = 1;
    public static final int top = 2;
    public static final int right = 3;
    public static final int bottom = 4;
	
	
	public EffButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initCustomDrawable(context, attrs);
	}
	
	public EffButton(Context context, AttributeSet attrs){
		super(context, attrs);
		initCustomDrawable(context, attrs);
	}
	
	/**
	 * Reads no attributes, so no state drawables or text colours are set until fields are assigned
	 * and updateEffDrawable is called.
	 */
	public EffButton(Context context){
		super(context);
		updateArabicTextDirection(context);
	}
	
	protected void initCustomDrawable(Context context, AttributeSet attrs){
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.EffButton);

		if (ta != null) {
			normalDrawable = ta
					.getDrawable(R.styleable.EffButton_normalDrawable);
			pressDrawable = ta
					.getDrawable(R.styleable.EffButton_pressDrawable);
			// Falls back to a new instance from the normal drawable's constant state, so the
			// pressed and unpressed entries are separate objects.
			if (pressDrawable == null && normalDrawable != null) {
			    pressDrawable = normalDrawable.getConstantState().newDrawable();
			}
			unenableDrawable = ta
			        .getDrawable(R.styleable.EffButton_unenableDrawable);

			normalTextColorX = ta
					.getColor(R.styleable.EffButton_normalTextColorX,
							-1);
			pressTextColorX = ta
					.getColor(R.styleable.EffButton_pressTextColorX,
							-1);
            unenableTextColorX = ta
                    .getColor(R.styleable.EffButton_unenableTextColorX,
                            -1);
            
            drawableType = ta.getInt(R.styleable.EffButton_drawableType, 0);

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
		// ColorStateList takes the first row the current state matches. Example: an enabled,
		// pressed button skips row 0 (not disabled), skips row 1 (pressed) and takes
		// pressTextColorX. A disabled button hits row 0 first.
		int[][] state = {STATE_UNENABLED, STATE_UNPRESSED, STATE_PRESSED, STATE_ENABLED};
		ColorStateList colorStateList
			= new ColorStateList(state, new int[]{unenableTextColorX, normalTextColorX, pressTextColorX, normalTextColorX});
		setTextColor(colorStateList);

		if (normalDrawable != null && pressDrawable != null) {
		    StateListDrawable drawable = new StateListDrawable();
		    mBackground = drawable;
		    
		    // Callbacks send invalidations from these drawables back to this view, and
		    // verifyDrawable accepts each of them.
		    mBackground.setCallback(this);
		    normalDrawable.setCallback(this);
		    pressDrawable.setCallback(this);
		    if (unenableDrawable != null) {
		        unenableDrawable.setCallback(this);
		    }

            // Added first so it wins over the unpressed entry when the view is disabled.
            if (unenableDrawable != null){
                drawable.addState(STATE_UNENABLED, unenableDrawable);
            }
		    
			drawable.addState(STATE_UNPRESSED, normalDrawable);
			drawable.addState(STATE_PRESSED, pressDrawable);
			drawable.addState(STATE_ENABLED, normalDrawable);
			
            invalidateDrawale();
		}
		
		invalidate();
	}
	
	public void invalidateDrawale(){
	    if (drawableType == background){
            setBackgroundDrawable(mBackground);
	    }
	    else {
	        // Removes any old background so the state drawable shows only in the chosen slot. The
	        // relative setter treats left and right as start and end.
	        setBackgroundDrawable(null);
	        switch(drawableType){
	            case left:
	                setCompoundDrawablesRelativeWithIntrinsicBounds(mBackground, null, null, null);
	                break;
	            case top:
	                setCompoundDrawablesRelativeWithIntrinsicBounds(null, mBackground, null, null);
	                break;
	            case right:
	                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mBackground, null);
	                break;
	            case bottom:
	                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, mBackground);
	                break;
	        }
	    }
	}
	
	@Override
	protected void drawableStateChanged(){
	    // Pushes the view's current state into mBackground before super runs, so the matching
	    // layer is chosen for the next draw.
	    if (mBackground != null && mBackground.isStateful()) {
            mBackground.setState(getDrawableState());
            mBackground.invalidateSelf();
	    }
	    super.drawableStateChanged();
		invalidate();
	}
	
	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Accepting the member drawables lets their invalidateSelf calls redraw this view.
		return (who == mBackground ||super.verifyDrawable(who)) 
		        || (who == normalDrawable || who == pressDrawable || who == unenableDrawable);
	}
	
	public void setTint(int unpressedColor, int pressedColor){
	    // Tint colours are gray when disabled, unpressedColor when unpressed or enabled, and
	    // pressedColor when pressed. The tint works on whatever mBackground currently holds, and
	    // the result is placed again through invalidateDrawale.
	    mBackground= Utility.tintDrawable(new ColorStateList
	            (
	                TINT_STATE_BASE,
	                new int[] 
	                {
	                    Color.GRAY,
	                    unpressedColor,
	                    pressedColor,
	                    unpressedColor
                    }
	             )
            , mBackground);
	    invalidateDrawale();
	}
}
