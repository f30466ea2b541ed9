/*
 * ViewPager that, while allowLeftRightTouch is false, lets horizontal drags reach only
 * horizontally scrolling descendants and swallows the rest. On each ACTION_DOWN it records the
 * point and rebuilds resultViewList from the visible tree. On each mostly-horizontal ACTION_MOVE
 * it hit-tests that list: a hit stops the hit view's parent from intercepting, a miss consumes the
 * event. It can also rebuild one page by reflection and relayouts half a second after each page
 * change.
 */
package com.pelrelia.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.assembly.util.Reflect;

import java.util.ArrayList;
import java.util.List;

public class XViewPager extends ViewPager implements Runnable {
	public XViewPager(@NonNull Context context) {
		super(context);
	}

	public XViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	//是否允许左右滑动
	public boolean allowLeftRightTouch = true;

	//控件按下时位置
	float downX, downY;

	//所有需要排除拦截的控件
	List<View> resultViewList;

	//需要排除拦截的控件类型
	public String[] classNames = new String[]{HorizontalScrollView.class.getName(), ViewPager.class.getName(), RecyclerView.class.getName()};

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			if (!allowLeftRightTouch && this.getVisibility() == View.VISIBLE) {
				if (resultViewList == null) {
					resultViewList = new ArrayList<>();
				}
				resultViewList.clear();
				findWantNoInterceptView(this, classNames);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}


	/**
	 * Recursive walk collecting views whose class name matches classNames exactly, plus ViewPagers
	 * and RecyclerViews with a horizontal LinearLayoutManager whatever their subclass; hidden
	 * children are skipped with their subtrees, and each view is added at most once.
	 */
	public void findWantNoInterceptView(ViewGroup view, String[] classNames) {
		boolean b = contains(classNames, view);
		// The pager itself is never collected, even if classNames lists its class.
		if (view == this) {
			b = false;
		}
		if (b) {
			if (resultViewList.contains(view)) {

			} else {
				resultViewList.add(view);
			}
		}

		for (int i = 0; i < view.getChildCount(); i++) {

			View child = view.getChildAt(i);

			Log.w("FUCK", "view find:" + child);

			if (child.getVisibility() != View.VISIBLE) {
				continue;
			}

			if (child instanceof ViewGroup) {
				if (child instanceof RecyclerView) {
					RecyclerView rv = (RecyclerView) child; //当点到左右滑动的RecyclerView，不拦截
					if (rv.getLayoutManager() != null && rv.getLayoutManager() instanceof LinearLayoutManager) {
						LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
						if (lm.getOrientation() == RecyclerView.HORIZONTAL) {
							if (resultViewList.contains(child)) {
							} else {
								resultViewList.add(child);
							}
						} else {
							// A vertical list is searched for horizontal children and then
							// skipped, so it is never added itself.
							findWantNoInterceptView((ViewGroup) child, classNames);
							continue;
						}
					}

				} else if (child instanceof ViewPager) {
					if (resultViewList.contains(child)) {
					} else {
						resultViewList.add(child);
					}
				}
				findWantNoInterceptView((ViewGroup) child, classNames);
			} else {
				b = contains(classNames, child);
			}
			if (b) {
				if (resultViewList.contains(child)) {
				} else {
					resultViewList.add(child);
				}
			}
		}
	}

	/**
	 * 控件是否包含在事件内
	 */
	boolean hitTest(MotionEvent event, View child) {
		final Rect frame = new Rect();
		int[] xxx = new int[2];
		child.getLocationInWindow(xxx);
		// The screen location overwrites the window one, matching the raw screen coordinates read
		// from the event below.
		child.getLocationOnScreen(xxx);
		// 获取子view的宽高
		frame.right = xxx[0] + child.getMeasuredWidth();
		frame.bottom = xxx[1] + child.getMeasuredHeight();
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		// frame keeps left and top at 0, so the explicit checks cover those edges: a view at (100,
		// 300) sized 200 × 50 contains (150, 320) but not (100, 320).
		return x > xxx[0] && y > xxx[1] && frame.contains(x, y);
	}

	/**
	 * 当前控件类名是否在列表中
	 */
	boolean contains(String[] classNames, View v) {
		// Exact name comparison, so subclasses of the listed types do not match here.
		String vvv = v.getClass().getName();
		for (String o : classNames) {
			if (o.equalsIgnoreCase(vvv)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float x = ev.getX();
			float y = ev.getY();

			// Only moves with more horizontal than vertical travel since the down point are
			// filtered: dx 40, dy 10 is filtered; dx 10, dy 40 passes through.
			if (!allowLeftRightTouch && Math.abs(x - downX) > Math.abs(y - downY)) {
				View result = null; //从视图树上依照命中情况取得不拦截列表
				if (resultViewList != null) {
					for (View view : resultViewList) {
						if (hitTest(ev, view)) {
							result = view;
							break;
						}
					}
				}

				if (resultViewList != null && result != null) {
					result.getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					// No listed view under the finger: the move is reported as handled and not
					// dispatched, so neither the pager nor its children act on it.
					return true;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public void updateItemFragment(int position,Fragment fragment) {
        //更改VP中Fragment
        Reflect r = Reflect.on(this);
        // Reads ViewPager's private item list and removes the first entry with a matching
        // position; populate then rebuilds that position from the adapter.
        List<Object> mItems = r.get("mItems");
        for (int i = 0; i < mItems.size(); i++) {
            Object o = mItems.get(i);
            Reflect reflect = Reflect.on(o);
            Integer position1 = reflect.get("position");
            if (position1.intValue() == position) {
                mItems.remove(i);
                break;
            }
        }
        r.call("populate", position);
    }

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
		// Half a second after the switch, run forces one relayout and redraw.
		postDelayed(this, 500);
	}

	static final int DELAY = 500;

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
		postDelayed(this, DELAY);
	}

	@Override
	public void run() {
		this.requestLayout();
		this.postInvalidate();
	}
}
