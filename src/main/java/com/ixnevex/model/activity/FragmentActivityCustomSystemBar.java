/*
 * Builds each screen inside a ContentFrameLayout that it creates itself, and keeps the status bar
 * colored to match. The base onCreate calls setActivityContentView, which is final and empty here.
 * This onCreate then inflates getLayoutResID, wraps it, and sets fitsSystemWindows up to the decor
 * view. It runs color once, and again on every system UI visibility change. color reads
 * getStatusBarColor and setBarTextColor, which by default here give a transparent bar and
 * non-default text. One tenant's live helper gets the activity added in onResume and removed in
 * finish.
 */
package com.ixnevex.model.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ContentFrameLayout;

import com.jaeger.library.StatusBarUtil;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.interfaces.IStatusBarColor;
import com.ixnevex.model.utils.JiNanLiveSDKRefelect;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.JiNanTenant;

/**
 *  状态栏颜色的处理
 *
 */
@SuppressLint("HandlerLeak")
public abstract class FragmentActivityCustomSystemBar extends FragmentActivityBase implements IStatusBarColor {
	protected final String TAG = getClass().getSimpleName();
	public boolean keepRefresh = true;
	protected View mRootView;
	protected View contentFrameView;
	int statusbar_height=0;
	public final int getStatusbar_height() {
		return statusbar_height;
	}

	protected boolean isFinish=false;

	public boolean isFinish() {
		return isFinish;
	}

	abstract void setBarTextColor();


	/**
	 * Left empty so the base class does not set the layout itself. onCreate below builds it
	 * instead.
	 */
	@Override
	protected final void setActivityContentView() {
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 // The layout is inflated without a parent, so its root layout parameters are replaced by
		 // the MATCH_PARENT ones added below.
		 mRootView = getView();
		final ContentFrameLayout contentFrameLayout = new ContentFrameLayout(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentFrameLayout.addView(mRootView, params);
		setRootViewBackground();
		contentFrameLayout.setFitsSystemWindows(getFitSystemWindow());
		setContentView(contentFrameLayout);
		contentFrameView = contentFrameLayout;
		mRootView.setFitsSystemWindows(getFitSystemWindow());
		contentFrameLayout.setContentDescription(getClass().getSimpleName());
		getWindow().getDecorView().setContentDescription("DecorView");
		// Has to run after setContentView, because setFit climbs from the wrapper up to the decor
		// view, and that only works once the wrapper is attached.
		setFit(contentFrameLayout);
		statusbar_height = ViewUtils.getStatusBarHeight(getResources());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if(needStatusBarBgImg()){
				//兼容4.4..状态样式背景
				GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBar_background_img(), this, new GlideUtils.SimpleGlidelistener() {
					@Override
					public void success(Drawable drawable) {
					}
				});
			}
				// Applied once now and again on each system UI visibility change, so the bar color
				// and text mode are set again after the bars are shown or hidden.
				color(contentFrameLayout);
				getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						color(contentFrameLayout);
					}
				});
		}
	}

	void setFit(View v) {
		View view = v;
		// Precondition: v sits under the decor view. Otherwise the climb reaches a null parent and
		// fails.
		while (view.getParent() != getWindow().getDecorView()) {
			view = (View) view.getParent();
			view.setFitsSystemWindows(getFitSystemWindow());
		}
	}



	void color(View contentFrameLayout) {
		refreshStatusBarColor();
		setBarTextColor();
	}

	/**
	 * 是否需要设置状态栏的背景图片
	 * @return
	 */
	protected boolean needStatusBarBgImg(){
		return URLUtil.isNetworkUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(FragmentActivityCustomSystemBar.this).getBar_background_img())
				&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	@Override
	public void refreshStatusBarColor() {
		StatusBarUtil.setColorNoTranslucent(FragmentActivityCustomSystemBar.this, getStatusBarColor());
	}

	@Override
	public void refreshStatusBarColor(int color) {
		StatusBarUtil.setColor(FragmentActivityCustomSystemBar.this, color);
	}

	private View getView() {
		return LayoutInflater.from(this).inflate(getLayoutResID(), null);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void finish() {
		if (JiNanTenant.isJiNanQunCheng(this))JiNanLiveSDKRefelect.removeActivity(this);
		isFinish=true;
		// The keyboard is hidden before super.finish, while the decor view still has a window
		// token.
		hideKeyBroad();
		super.finish();
	}

	protected void hideKeyBroad() {
		InputMethodManager imm;
		// peekDecorView does not create the decor. A view with no window token is not attached, so
		// the keyboard is hidden only when both exist.
		View currFocusView = getWindow().peekDecorView();

		if (currFocusView != null //保证不为null
				&& currFocusView.getWindowToken() != null
				) {
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(currFocusView.getWindowToken(), 0);
		}
	}

	protected void setRootViewBackground(){
		mRootView.setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onResume() {
		// Adds the activity on every resume. finish removes it again for the same tenant.
		if (JiNanTenant.isJiNanQunCheng(this)) JiNanLiveSDKRefelect.addActivity(this);
		super.onResume();
	}

	/**
	 *
	 * @return true 默认色，false 空
	 */
	public  boolean getBarTextColorIsDefault() {
		return false;
	}




	/**
	 * toolbar/title等 高度
	 * @return
	 */
	protected boolean getFitSystemWindow(){return true;}

	public int getStatusBarColor() {
		//默认是透明
		return Color.TRANSPARENT;
	}

}
