/*
 * Spaces a row of radio buttons across the screen or the group width in one of three ways: by
 * resizing the divider bitmap drawn between children, by setting each child's start and end
 * padding, or by setting its start and end margins. Each method reads the children's measured
 * widths, so its result is meaningful only after a measure pass. isPaddingMode records which
 * approach was used last: invalidatePadding sets it, and the margin methods and invalidatePadding2
 * clear it. The two position-width helpers add child margins only while it is false.
 */
package com.ixnevex.assembly.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.assemblyl.R;

public class RadioButtonGroupX extends RadioGroup{

	protected boolean isPaddingMode = false;

	public boolean isPaddingMode() {
		return isPaddingMode;
	}

	protected Drawable divider;

	/**
	 * The divider resource must be a BitmapDrawable, because its bitmap is kept as the base for
	 * later resizing.
	 */
	protected void initDivider(){
		divider = getResources().getDrawable(R.drawable.item_linearlayout_divider);
		bitmap=((BitmapDrawable)divider).getBitmap();
	}

	public RadioButtonGroupX(Context context) {
		super(context);
		initDivider();
	}

	public RadioButtonGroupX(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDivider();
	}

	protected Bitmap bitmap;

	/**
	 * 控制分割线间距，否则仅使用margins来控制，可能导致间距过小
	 * @param width	最小宽度
	 */
	public void invalidateDividerGap(int width){


			if(getChildCount()>1&&getMeasuredWidth()!=0){
				int wantWidth = getMeasuredWidth()-getPaddingLeft()-getPaddingRight();
				int actWidth=0;
				for(int i=0;i<getChildCount();i++)
					actWidth+=((RadioButton)getChildAt(i)).getMeasuredWidth();
				if(actWidth<wantWidth){
					// Spare width is shared among the children-minus-one gaps by integer division:
					// 1000 available, 700 used and four children give 100.
					int dcgWidth =  (int) ((wantWidth-actWidth)/((getChildCount()-1))+0.5f);
					// The width argument is a floor, so a gap is never narrower than it.
					if(dcgWidth<width)dcgWidth = width;
					// The bitmap is rescaled and tinted white only when its width differs, so
					// repeated calls with the same gap reuse the divider.
					if(bitmap.getWidth() != dcgWidth){

						/**
						 * 使用图片解决
						 */
						bitmap=BitmapUtil.zoomBitmap(bitmap,dcgWidth,bitmap.getWidth());

						divider=new BitmapDrawable(getResources(),bitmap);
						divider = Utility.tintDrawable(0xFFFFFFFF, divider);
					}
					setShowDividers(SHOW_DIVIDER_MIDDLE);
					setDividerDrawable(divider);
				}
				else{
					// The children fill or overflow the width, so the divider is set to the
					// minimum width.
					if(bitmap.getWidth() != width){
						bitmap=BitmapUtil.zoomBitmap(bitmap,width,bitmap.getWidth());
						divider=new BitmapDrawable(getResources(),bitmap);
						divider = Utility.tintDrawable(0xFFFFFFFF, divider);
					}
					setShowDividers(SHOW_DIVIDER_MIDDLE);
					setDividerDrawable(divider);
				}
			}
	}
	/**
	 * 使用margins,可能导致间距过小
	 */
	public void invalidateDividerGap(){

		// Unlike the overload, this version applies no minimum and changes nothing when the
		// children already fill the width.
		if(getChildCount()>1&&getMeasuredWidth()!=0){


			int wantWidth = getMeasuredWidth()-getPaddingLeft()-getPaddingRight();
			int actWidth=0;
			for(int i=0;i<getChildCount();i++)
				actWidth+=getChildAt(i).getMeasuredWidth();
			if(actWidth<wantWidth){
				int dcgWidth =  (int) ((wantWidth-actWidth)/((getChildCount()-1))+0.5f);
				if(bitmap.getWidth()!=dcgWidth){
					/**
					 * 使用图片解决
					 */
					bitmap=BitmapUtil.zoomBitmap(bitmap,dcgWidth,bitmap.getWidth());

					divider=new BitmapDrawable(getResources(),bitmap);
					divider = Utility.tintDrawable(0xFFFFFFFF, divider);
				}
				setShowDividers(SHOW_DIVIDER_MIDDLE);
				setDividerDrawable(divider);
			}


		}
	}


	public void invalidatePadding(){

		isPaddingMode = true;

		// Spacing is planned against the screen width, not the group's measured width.
		DisplayMetrics dis=getContext().getResources().getDisplayMetrics();

		int width=dis.widthPixels;

		int totalWidth=0;

		for(int i=0;i<getChildCount();i++)
			totalWidth+=((RadioButton)getChildAt(i)).getMeasuredWidth()-((RadioButton)getChildAt(i)).getCompoundPaddingLeft();

		// Expects at least one child; with none, this division throws.
		int average=width/getChildCount();

		int height=getResources().getDimensionPixelSize(R.dimen.topcatalog_minheight);

		int gapW=getResources().getDimensionPixelSize(R.dimen.topcatalog_btn_mingap);

		if(totalWidth<=width){

			for(int i=0;i<getChildCount();i++){
				RadioButton button=(RadioButton)getChildAt(i);
				// Each side gets half of the left compound padding minus the difference from the
				// average, floored at the minimum gap: a 200 px button with 40 px padding and a
				// 270 px average gets (40 + 70) / 2 = 55, or the minimum gap if that is larger.
				int w=button.getMeasuredWidth()-average;
				int pw=button.getCompoundPaddingLeft();
				pw=(pw-w)/2;

				pw=pw<gapW?gapW:pw;

				// Top and bottom padding are each a quarter of the topcatalog_minheight dimension.
				button.setPaddingRelative(pw, height/4, pw, height/4);

				button.invalidate();
			}
		}else{
			for(int i=0;i<getChildCount();i++){
				RadioButton button=(RadioButton)getChildAt(i);

				// When the content overflows the screen, each side gets half of the existing left
				// compound padding.
				int pw=button.getCompoundPaddingLeft();
				pw=pw/2;

				button.setPaddingRelative(pw, height/4, pw, height/4);

				button.invalidate();
			}
		}

		invalidate();

	}


	/**
	 * 计算间距，不使用padding，padding可能导致文字不完整，padding过小可参考重载{@link #invalidatePadding2(int,int, boolean) }
	 * @param width 最小间距
	 * @param stretch 从屏幕宽度中扣除的宽度
	 * @return 总宽度
	 */
	public int invalidateMargin2(int width, int stretch){

		isPaddingMode = false;

		DisplayMetrics dis = getContext().getResources().getDisplayMetrics();

		// stretch is taken off the screen width before spacing, e.g. 1080 minus 80 leaves 1000.
		int woWidth = dis.widthPixels - stretch;

		int totalWidth = 0;

		for(int i=0; i<getChildCount(); i++) totalWidth += ((RadioButton)getChildAt(i)).getMeasuredWidth();

		//中间对齐
		if(totalWidth < woWidth){

			// Spare width is split per child and halved for each side: 1000 available, 700 used
			// and four children give 75 per child, 37 per side.
			int mg = (woWidth - totalWidth) / getChildCount();
			int hmg = mg / 2;

			// If that half is below the minimum, every button gets the minimum on both sides
			// instead, and the return adds width once per child.
			if(hmg<width){//间距小于最小间距
				for(int i=0; i<getChildCount(); i++){

					RadioButton button = (RadioButton)getChildAt(i);

					RadioGroup.LayoutParams param = (RadioGroup.LayoutParams) button.getLayoutParams();
					param.bottomMargin = 0;
					param.topMargin = 0;
					param.setMarginStart(width);
					param.setMarginEnd(width);

					button.setLayoutParams(param);
					button.invalidate();

					totalWidth += width;
				}
				invalidate();
				return totalWidth;
			}

			for(int i=0;i<getChildCount();i++){

				RadioButton button = (RadioButton)getChildAt(i);

				RadioGroup.LayoutParams param = (RadioGroup.LayoutParams) button.getLayoutParams();
				param.bottomMargin = 0;
				param.topMargin = 0;
				param.setMarginStart(hmg);
				param.setMarginEnd(hmg);

				button.setLayoutParams(param);
				button.invalidate();

				// This branch adds the full per-child share, so the return is the used width plus
				// the spare width rounded down to a multiple of the child count: 700 + 4 × 75 =
				// 1000 in the example.
				totalWidth += mg;
			}
			return totalWidth;

		}else{	//间距小于最小间距
			for(int i=0; i<getChildCount(); i++){

				RadioButton button = (RadioButton)getChildAt(i);

				RadioGroup.LayoutParams param = (RadioGroup.LayoutParams) button.getLayoutParams();
				param.bottomMargin = 0;
				param.topMargin = 0;
				param.setMarginStart(width);
				param.setMarginEnd(width);

				button.setLayoutParams(param);
				button.invalidate();

				totalWidth += width;
			}
		}

		invalidate();

		return totalWidth;

	}
	/**
	 * 分布填充方式，不使用padding，padding可能导致文字不完整，padding过小可参考重载{@link #invalidatePadding2(int,int, boolean) }
	 */
	public void invalidateMargin(){

		isPaddingMode = false;

		DisplayMetrics dis = getContext().getResources().getDisplayMetrics();

		int width = dis.widthPixels;

		int totalWidth = 0;

		for(int i=0; i<getChildCount(); i++) totalWidth += ((RadioButton)getChildAt(i)).getMeasuredWidth() - ((RadioButton)getChildAt(i)).getCompoundPaddingLeft();

		// Expects at least one child, as invalidatePadding does.
		int average = width / getChildCount();

		int gapW = getResources().getDimensionPixelSize(R.dimen.topcatalog_btn_mingap);

		//分布填充方式，不使用padding，padding可能导致文字不完整
		if(totalWidth <= width){

			for(int i=0; i<getChildCount(); i++){

				RadioButton button = (RadioButton)getChildAt(i);

				RadioGroup.LayoutParams param = (RadioGroup.LayoutParams) button.getLayoutParams();

				// The gap is how far the button's width is from the screen average, floored at the
				// minimum gap and split evenly: 200 px against 270 px gives 70, so 35 on each
				// side.
				int gap = Math.abs(button.getMeasuredWidth() - average);
				if(gap < gapW) gap = gapW;

				param.bottomMargin = 0;
				param.topMargin = 0;
				param.setMarginStart(gap/2);
				param.setMarginEnd(gap/2);

				button.setLayoutParams(param);
				button.invalidate();
			}

		}else{

			for(int i=0; i<getChildCount(); i++){

				RadioButton button = (RadioButton)getChildAt(i);

				RadioGroup.LayoutParams param = (RadioGroup.LayoutParams) button.getLayoutParams();

				// On overflow, the button's left compound padding serves as the gap, with the same
				// floor.
				int gap = button.getCompoundPaddingLeft();
				if(gap < gapW) gap = gapW;

				param.bottomMargin = 0;
				param.topMargin = 0;
				param.setMarginStart(gap/2);
				param.setMarginEnd(gap/2);

				button.setLayoutParams(param);
				button.invalidate();

			}
		}

		invalidate();
	}

	public int getRadionButtonPostionWidth(int position){

		// Out-of-range positions give 0, and so does position 0, since no child comes before it.
		if(position>=getChildCount()||position<0)return 0;

		int width=0;
		for(int i=0;i<position;i++){
			// Sums the widths of the children before position. Outside padding mode, each step
			// also adds the margins of the child at position, not those of child i.
			width+=getChildAt(i).getMeasuredWidth();
			// A failed LayoutParams cast is printed, and only that step's margin is skipped.
			try {
				RadioGroup.LayoutParams p=(LayoutParams) getChildAt(position).getLayoutParams();
				if(!isPaddingMode&p!=null)width+=p.leftMargin+p.rightMargin;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}



		return width;
	}

	public int getRadionButtonPostionWidthReverse(int position){

		if(position>=getChildCount()||position<0)return 0;

		int width=0;

		// Works like the method above, but sums the children after position, counting from the
		// end.
		for(int i=getChildCount()-1;i>position;i--){
			width+=getChildAt(i).getMeasuredWidth();
			try {
				RadioGroup.LayoutParams p=(LayoutParams) getChildAt(position).getLayoutParams();
				if(!isPaddingMode&p!=null)width+=p.leftMargin+p.rightMargin;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}



		return width;
	}


	/**
	 * 重置左右padding
	 */
	public void resetPaddingRelativelr(){
		if(getChildCount() == 0) return;
		for(int i=0;i<getChildCount();i++){
			RadioButtonX button=(RadioButtonX)getChildAt(i);
			int ichecked = 0;
			try {
				// The tag is read as an Integer; a missing or non-Integer tag is printed and
				// ichecked stays 0.
				ichecked = (Integer) button.getTag();
			} catch (Exception e) {
				e.printStackTrace();
			}
			button.checkedDrawable=null;
			button.uncheckedDrawable=null;
			button.updateEffDrawable();
			// Only the start and end padding are zeroed; top and bottom keep their values.
			button.setPaddingRelative(0, button.getPaddingTop(), 0, button.getPaddingBottom());
			// Measures with unspecified specs so each button takes its content size.
			button.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			button.invalidate();
		}
	}

	public int invalidatePadding2(int width, int stretch, boolean fillmode){
		// With no children, nothing is changed and 0 is returned.
		if(getChildCount() == 0) return 0;

		isPaddingMode = false;

		Context mContext = getContext();
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		int screen_width = metrics.widthPixels;
		int needScreenWidth = screen_width - stretch;
		int totalWidth = 0;
		for(int i=0; i<getChildCount(); i++) totalWidth += ((RadioButton)getChildAt(i)).getMeasuredWidth();

		//填充模式下平分剩余宽度
		if(fillmode && totalWidth < needScreenWidth){

			int mg = (needScreenWidth - totalWidth) / getChildCount();
			int hmg = mg / 2;


			if(hmg >= width){
				for(int i=0; i<getChildCount(); i++){

					RadioButtonX button = (RadioButtonX) getChildAt(i);
					int ichecked = 0;
					try {
						ichecked = (Integer) button.getTag();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(button.checkedDrawable != null && button.checkedDrawable instanceof BitmapDrawable){
						// Buttons whose checked drawable is a BitmapDrawable get width/2 less on
						// each side: a 60 px half share with width 20 gives 50.
						int hwidth = hmg - width/2;
						button.setPaddingRelative(hwidth, button.getPaddingTop(), hwidth, button.getPaddingBottom());
					}else{
						button.setPaddingRelative(hmg, button.getPaddingTop(), hmg, button.getPaddingBottom());
					}

					button.invalidate();
					totalWidth += mg;
				}
				// The return equals the used width plus the spare width rounded down to a multiple
				// of the child count.
				return totalWidth;
			}
		}

		//padding充满间距
		for(int i=0;i<getChildCount();i++){
			// In the fallback, each side gets width, or half of it for buttons whose checked
			// drawable is a BitmapDrawable, and the return adds width once per child.
			RadioButtonX button = (RadioButtonX) getChildAt(i);

			if(button.checkedDrawable != null && button.checkedDrawable instanceof BitmapDrawable){
				int hwidth = width / 2;
				button.setPaddingRelative(hwidth, button.getPaddingTop(), hwidth, button.getPaddingBottom());
			}else{
				button.setPaddingRelative(width, button.getPaddingTop(), width, button.getPaddingBottom());
			}
			button.invalidate();
			totalWidth += width;
		}
		return totalWidth;
	}
}
