/*
 * Lets the user close an Activity by dragging its content sideways from a screen edge.
 * attachToActivity has to run first: it moves the decor view's first child into this layout, puts
 * the layout into the decor, and stores the Activity, which is read on focus change and when a
 * closing slide ends. Touches that start within downXMax of the active edge and move horizontally
 * past the touch slop are intercepted. The touch handlers then scroll the content with the finger
 * and, on release, either animate it off screen and finish the Activity or animate it back.
 */
package com.ixnevex.model.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.ixnevex.assembly.views.HorizontalListView;
import com.ixnevex.assembly.views.SwitchLayout;
import com.ixnevex.model.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class SwipeBackLayout extends FrameLayout {
	/**
	 * LeftOut selects the right-edge, drag-left handlers, and RightOut the left-edge, drag-right
	 * ones. Both dispatchers compare TouchOutMode only with LeftOut, so any other value behaves
	 * like RightOut.
	 */
	public static final int LeftOut = 2;
	public static final int RightOut = 1;

	private static final String TAG = "SwipeBackLayout";
	public List<ViewPager> mViewPagers = new ArrayList<>();
	private Activity mActivity;
	private Scroller mScroller;
	private int mTouchSlop;
	private View mContentView;
	/**
	 * Width of the edge band in pixels, read from a dimension resource; a drag can start only from
	 * a down point inside this band.
	 */
	int downXMax;
	private Drawable mShadowDrawable;
	public int TouchOutMode = RightOut;// 默认是从屏幕左侧滑出

	public int statusBarHeight;

	public List<View> mAllHScrollerViews = new ArrayList<>();
	public List<View> mAllViews = new ArrayList<>();
	boolean flagViewPagers = false;
	boolean flagHScrolleViews = false;

	public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = new Scroller(context);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		downXMax = context.getResources().getDimensionPixelSize(R.dimen.dime_twentyfive);// 只有在边缘范围内才能拖动
	}


	public SwipeBackLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reads mActivity, so attachToActivity must run before the window first gains focus. The
		// top of the visible display frame is stored as the status bar height.
		Rect frame = new Rect();
		mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;

		setContentDescription(TAG);
	}

	public void addViewPager(ViewPager viewPager) {
		mViewPagers.add(viewPager);
	}

	public void dispose() {
		mAllViews.clear();
		mViewPagers.clear();
		mAllHScrollerViews.clear();
	}

	/**
	 * Bind a Activity
	 *
	 * @param activity
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;

		// The decor's first child is removed before being added here, because a view can have only
		// one parent. This layout then takes its place in the decor, so the whole window content
		// moves with it. setIsTransparentBackground only has an effect if it is called before this
		// method.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		if (mTransparentBackground)
			decorChild.setBackgroundColor(Color.TRANSPARENT);

		decor.removeView(decorChild);

		addView(decorChild);
		setContentView(decorChild);
		decor.addView(this);
		if (mTransparentBackground)
			SwipeBackLayout.convertActivityToTranslucent(activity);
	}

	/**
	 * Finds Activity's convertToTranslucent through reflection; from API 21 it uses the signature
	 * that also takes ActivityOptions, and both arguments are passed as null. Any failure,
	 * including a missing method or listener class, is caught and ignored.
	 */
	public static void convertActivityToTranslucent(Activity activity) {
		try {
			Class<?>[] classes = Activity.class.getDeclaredClasses();
			Class<?> translucentConversionListenerClazz = null;
			for (Class<?> clazz : classes) {
				if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
					translucentConversionListenerClazz = clazz;
					break;
				}
			}
			Method method = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
				method.setAccessible(true);
				method.invoke(activity, null, null);
			} else {
				method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
				method.setAccessible(true);
				method.invoke(activity, new Object[] { null });
			}
		} catch (Throwable t) {
		}
	}

	private boolean mTransparentBackground = true;

	private void setContentView(View contentView) {
		// addView has already run, so the parent is this layout itself, and the scrollBy and
		// scrollTo calls on mContentView move this layout's children.
		mContentView = (View) contentView.getParent();
	}

	private boolean mSupportSwipe = true;

	private int downX, downY;
	private boolean isFinish;
	/**
	 * Set once a move passes the slop horizontally while vertical drift stays under it, and
	 * cleared on ACTION_UP; the content scrolls only while it is true.
	 */
	private boolean isSilding;
	private int tempTouchDownX;
	int screenWidth = -1;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mSupportSwipe)
			return super.onInterceptTouchEvent(ev);
		if (TouchOutMode == LeftOut)
			return handleR2LOutInterceptTouch(ev);
		else
			return handleL2ROutInterceptTouch(ev);
	}

	/**
	 * 从左到右
	 * 
	 * @param ev
	 * @return
	 */
	protected boolean handleL2ROutInterceptTouch(MotionEvent ev) {
		// ACTION_DOWN only records the raw start point, which the touch handlers also read. For
		// example, with a slop of 8, a down at (10, 300) inside the band followed by a move to
		// (25, 304) is intercepted.
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			downX = tempTouchDownX = (int) ev.getRawX();

			downY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) ev.getRawX();
			if (downX >= downXMax) {
				return super.onInterceptTouchEvent(ev);
			}

			if (moveX - downX > mTouchSlop) {
				if (Math.abs((int) ev.getRawY() - downY) < mTouchSlop) {
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 从右到左
	 * 
	 * @param ev
	 * @return
	 */
	protected boolean handleR2LOutInterceptTouch(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = tempTouchDownX = (int) ev.getRawX();
			downY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) ev.getRawX();

			// Right-edge test: on a 1080 px screen with a 75 px band, only a down point whose x is
			// above 1005 can start a drag.
			if (screenWidth - downX >= downXMax) {
				return super.onInterceptTouchEvent(ev);
			}
			if ((downX - moveX) > mTouchSlop) {
				if (Math.abs((int) ev.getRawY() - downY) < mTouchSlop) {
					return true;
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Event
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mSupportSwipe)
			return super.onTouchEvent(event);
		if (TouchOutMode == LeftOut)
			return handleR2LOutTouchEvent(event);
		else
			return handleL2ROutTouchEvent(event);
	}

	/**
	 * 左到右
	 * 
	 * @param event
	 * @return
	 */
	protected final boolean handleL2ROutTouchEvent(MotionEvent event) {
		// The event is consumed unless the drag did not start in the band. deltaX is the previous
		// x minus the current one, so moving right from 40 to 70 gives -30, and scrollBy makes
		// scrollX more negative, moving the content right with the finger.
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (downX >= downXMax) {
				return false;
			}
			int moveX = (int) event.getRawX();
			int deltaX = tempTouchDownX - moveX;
			tempTouchDownX = moveX;
			if (moveX - downX > mTouchSlop
					&& (Math.abs((int) event.getRawY() - downY) < mTouchSlop)) {
				isSilding = true;
			}

			if (moveX - downX >= 0 && isSilding) {
				mContentView.scrollBy(deltaX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			isSilding = false;
			// Past half the width the page closes: on a 1080 px screen, a scrollX of -540 or less
			// triggers scrollRight, and anything nearer 0 slides back.
			if (mContentView.getScrollX() <= -screenWidth / 2) {
				isFinish = true;
				scrollRight();
			} else {
				scrollOrigin();
				isFinish = false;
			}
			break;
		}
		return true;
	}

	/**
	 * 右到左
	 * 
	 * @param event
	 * @return
	 */
	protected final boolean handleR2LOutTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (screenWidth - downX >= downXMax) {
				return false;
			}
			int moveX = (int) event.getRawX();
			int deltaX = tempTouchDownX - moveX;
			tempTouchDownX = moveX;
			if ((downX - moveX) > mTouchSlop
					&& (Math.abs((int) event.getRawY() - downY) < mTouchSlop)) {
				isSilding = true;
			}
			// Here deltaX is positive while the finger moves left, so scrollX grows; the content
			// follows only while the finger is at or left of the down point.
			if ((downX - moveX) >= 0 && isSilding) {
				mContentView.scrollBy(deltaX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			isSilding = false;

			if (mContentView.getScrollX() >= screenWidth / 2) {
				isFinish = true;
				scrollLeft();
			} else {
				scrollOrigin();
				isFinish = false;
			}
			break;
		}
		return true;
	}

	/**
	 * 判断和对应的viewpager是否需要滑动
	 * 
	 * @return
	 */
	public boolean getChildViewPagerIntercept(List<ViewPager> pagers, MotionEvent event) {
		// Works on a copy so that removing checked pagers leaves the caller's list intact. Touched
		// pagers are tested one at a time in list order, and the result is true as soon as one is
		// not on page 0.
		List<ViewPager> _temp = new ArrayList<>(pagers);// 克隆新集合
		ViewPager selectPager = getTouchViewPager(_temp, event);
		while (selectPager != null) {
			if (selectPager.getCurrentItem() != 0)
				return true;
			_temp.remove(selectPager);
			selectPager = null;
			selectPager = getTouchViewPager(_temp, event);
		}
		return false;
	}

	/**
	 * 获取所有viewpager，向下递归
	 * 
	 * @param pagers
	 * @param group
	 */
	private void getAlLViewPager(List<ViewPager> pagers, ViewGroup group) {
		int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = group.getChildAt(i);
			if (view instanceof ViewPager) {
				pagers.add((ViewPager) view);
				getAlLViewPager(pagers, (ViewGroup) view);
			} else if (view instanceof ViewGroup) {
				getAlLViewPager(pagers, (ViewGroup) view);
			} else
				continue;
		}
	}

	/**
	 * 根据onTouch事件，获取touch的View
	 * 
	 * @param pagers
	 * @param event
	 * @return
	 */
	private ViewPager getTouchViewPager(List<ViewPager> pagers, MotionEvent event) {
		if (pagers == null || pagers.size() == 0)
			return null;
		Rect touchRect = new Rect();
		for (ViewPager viewPager : pagers) {
			touchRect.setEmpty();
			int[] location = new int[2];
			viewPager.getLocationInWindow(location);
			viewPager.getLocationOnScreen(location);

			// After setEmpty the rect's left and top stay 0, so the strict comparisons with the
			// location take their place. Right and bottom come from the screen location plus the
			// measured size.
			touchRect.right = location[0] + viewPager.getMeasuredWidth();
			touchRect.bottom = location[1] + viewPager.getMeasuredHeight();
			int rowX = (int) event.getX();
			int rowY = (int) event.getY();
			if (rowX > location[0] && rowY > location[1] && touchRect.contains((int) event.getX(), (int) event.getY())) {
				return viewPager;
			}
		}
		return null;
	}

	/**
	 * 判断是否在播放器界面中
	 * 
	 * @param event
	 * @return
	 */
	protected boolean getTouchIsMediaPlayer(MotionEvent event) {
		if (mAllViews == null || mAllViews.size() == 0)
			return false;
		Rect rect = new Rect();
		// Player views are matched by exact simple class name against this fixed list and
		// hit-tested with getHitRect, which uses the parent's coordinates.
		String[] playerNames = { "BVideoView", "BaiduPlayer", "VideoPlayer" };
		for (View view : mAllViews) {
			String simpleName = view.getClass().getSimpleName();
			for (String name : playerNames) {
				if (name.equals(simpleName)) {
					view.getHitRect(rect);
					if (rect.contains((int) event.getX(), (int) event.getY()))
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断目标范围内是否有可滚动的View
	 * 
	 * @return
	 */
	protected boolean getTouchIsScroller(MotionEvent event, List<View> hScrollers) {
		if (hScrollers == null || hScrollers.size() == 0)
			return false;
		Rect touchRect = new Rect();
		for (View listView : hScrollers) {
			// 滚动视图，决定是否侧滑
			if (listView instanceof HorizontalListView || listView instanceof HorizontalScrollView || listView instanceof WebView) {
				int[] location = new int[2];
				listView.getLocationOnScreen(location);
				touchRect.right = location[0] + listView.getMeasuredWidth();
				touchRect.bottom = location[1] + listView.getMeasuredHeight();
				int rowX = (int) event.getX();
				int rowY = (int) event.getY();
				if (rowX > location[0] && rowY > location[1] && touchRect.contains((int) event.getX(), (int) event.getY())) {
					// A touched horizontal scroller counts only once it has been scrolled more
					// than 1 px.
					if (listView.getScrollX() > 1)
						return true;
				}
			}
			// The first SwitchLayout in the list ends the loop whatever the touch position; the
			// result is whether its current item is not 0.
			if (listView instanceof SwitchLayout) {
				return ((SwitchLayout) listView).getCurrentItem() != 0;
			}
		}
		return false;
	}

	/**
	 * 获取ViewPager
	 */
	protected List<ViewPager> getTouchViewPagerUnLoaded() {
		List<ViewPager> _result = new ArrayList<>();
		getAlLViewPager(_result, (ViewGroup) mContentView);
		return _result;
	}

	/**
	 * 获取HorizontalScroller
	 * 
	 * @return
	 */
	protected List<View> getTouchHScrollerViewUnLoaded() {
		List<View> _result = new ArrayList<>();
		getAlLHScrollerViews(_result, (ViewGroup) mContentView);
		return _result;
	}

	protected void getAlLHScrollerViews(List<View> views, ViewGroup group) {
		int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = group.getChildAt(i);
			// 滚动视图，决定是否侧滑
			if (view instanceof HorizontalListView || view instanceof HorizontalScrollView || view instanceof WebView) {
				views.add(view);
				getAlLHScrollerViews(views, (ViewGroup) view);
			} else if (view instanceof ViewGroup) {
				getAlLHScrollerViews(views, (ViewGroup) view);
			} else
				continue;
		}
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			Log.i(TAG, "ViewPager size = " + mViewPagers.size());
		}
	}

	/**
	 * 获取界面中所有需要处理的View
	 * 
	 * @param decor
	 */
	protected void getAllViews(ViewGroup decor) {
		for (int i = 0; i < decor.getChildCount(); i++) {
			View view = decor.getChildAt(i);
			// Every descendant is appended in pre-order without clearing the list, so a second
			// call adds each view again until dispose clears it.
			mAllViews.add(view);
			if (view instanceof ViewGroup) {
				getAllViews((ViewGroup) view);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		dispose();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The shadow strip sits just left of the content view: with a left of 0 and a 20 px wide
		// drawable, its bounds run from -20 to 0 over the content's full height.
		if (mShadowDrawable != null && mContentView != null) {
			int left = mContentView.getLeft();
			left = left - mShadowDrawable.getIntrinsicWidth();
			int right = left + mShadowDrawable.getIntrinsicWidth();
			int top = mContentView.getTop();
			int bottom = mContentView.getBottom();
			mShadowDrawable.setBounds(left, top, right, bottom);
			mShadowDrawable.draw(canvas);
		}
	}

	private void scrollRight() {
		// With width 1080 and scrollX -600, delta is 480, so the scroll moves by -479 from -600 to
		// -1079 over 480 ms, since Scroller durations are in milliseconds.
		final int delta = screenWidth + mContentView.getScrollX();
		// 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
		mScroller.startScroll(mContentView.getScrollX(), 0, -delta + 1, 0, Math.abs(delta));
		postInvalidate();
	}

	private void scrollLeft() {
		final int delta = screenWidth - mContentView.getScrollX();
		// Width 1080 and scrollX 600 give delta 480, and the scroll moves by 481 to end at 1081.
		mScroller.startScroll(mContentView.getScrollX(), 0, delta + 1, 0, Math.abs(delta));
		postInvalidate();
	}

	private void scrollOrigin() {
		// Returns to scrollX 0, taking one millisecond per pixel of the current offset.
		int delta = mContentView.getScrollX();
		mScroller.startScroll(mContentView.getScrollX(), 0, -delta, 0, Math.abs(delta));
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		// Runs on each redraw while the Scroller is active: it applies the current offset and
		// requests the next frame. The Activity is finished only when the slide ends with isFinish
		// set on release.
		if (mScroller.computeScrollOffset()) {
			mContentView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();

			if (mScroller.isFinished()) {
				if (isFinish) {
					mActivity.finish();
				}
			}
		}
	}

	public void setSupportSwipe(boolean support) {
		mSupportSwipe = support;
	}

	public void setIsTransparentBackground(boolean isTransparentBackground) {
		mTransparentBackground = isTransparentBackground;
	}
}
