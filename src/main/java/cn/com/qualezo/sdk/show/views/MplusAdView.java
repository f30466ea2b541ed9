/*
 * Hosts an ad web view under a translucent overlay that holds a confirm button, and turns touches
 * into tracking events. The constructor adds the web view and then the overlay, so the overlay
 * draws on top. loadAd sets web view flags and loads HTML through loadAdPage or setContent_image.
 * Both size the web view from the parent, give the overlay the same layout, load the page and
 * register with MplusAdLoader. A touch inside the percentage click area is tracked and forwarded;
 * a touch outside shows the overlay, whose next press is tracked as a confirm or a cancel before
 * it hides again.
 */
package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;

import cn.com.qualezo.sdk.common.StringUtil;
import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.model.AdItem2;
import cn.com.qualezo.sdk.types.TrackEvent;
import cn.com.qualezo.sdk.network.DeviceUtils;
import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.show.bridge.MraidListener;
import cn.com.qualezo.sdk.show.listener.ShowListener;
import cn.com.qualezo.sdk.show.listener.TouchListener;
import cn.com.qualezo.sdk.show.loader.MplusAdLoader;
import cn.com.qualezo.sdk.show.util.VolumeMonitor;
import cn.com.qualezo.sdk.show.message.MessageDispatcher;
import cn.com.qualezo.sdk.show.render.DeviceActions;
import cn.com.qualezo.sdk.show.render.ImageLoader2;
import cn.com.qualezo.sdk.show.render.MraidConstants;

/**
 * 显示广告的VieW视图
 */
public final class MplusAdView extends BaseAdView {

	/** 广告的WebView */
	private AdWebView webView;
	/** 广告页面显示在最上层的遮罩层 */
	private RelativeLayout overlay;
	/**
	 * Its on-screen bounds, read at touch time, decide whether an overlay press counts as confirm
	 * or cancel.
	 */
	private ImageView confirmButton;
	/**
	 * Set by setAdOnTouchListener; forwarded touches go to it through dispatchTouch and it may
	 * still be null.
	 */
	private TouchListener adTouchListener;
	/** 按钮的缩放比例 */
	private float buttonScale = 0.7f;

	/**
	 * Created lazily by startBrowser and set back to null by stopBrowser, so each start after a
	 * stop builds a new monitor.
	 */
	private VolumeMonitor browser;
	/**
	 * Stays null unless the lookup in initWebView succeeded, and prepareLayout only calls it when
	 * it is set.
	 */
	private Method layerTypeMethod;

	public MplusAdView(Context context, MessageDispatcher MessageDispatcher) {
		super(context, MessageDispatcher);
		initWebView();
		initOverlay();
		createAdLabel();
	}

	/***
	 * 获取区域中有效区域（位置与尺寸均为WebView的百分比）
	 */
	private Rect computeClickRect(int posX, int posY, int width, int height) {
		// Inputs are percentages of the web view, so 0 to 100 covers all of it. For a 600x400 web
		// view at screen (0,100), the inputs 10, 20, 50, 30 give ax 60, ay 180, aw 300, ah 120,
		// which is the rect (60,180,360,300).
		float fPerX = Float.valueOf(posX) / 100.0f;
		float fPerY = Float.valueOf(posY) / 100.0f;
		float fPerWidth = Float.valueOf(width) / 100.0f;
		float fPerHeight = Float.valueOf(height) / 100.0f;
		int offset_Parent_X = webView.getWidth();
		int offset_Parent_Y = webView.getHeight();
		int[] rectLocation = new int[2];
		// Screen coordinates are used so the rect can be compared with MotionEvent raw
		// coordinates.
		webView.getLocationOnScreen(rectLocation);
		int offset_Client_X = rectLocation[0];
		int offset_Client_Y = rectLocation[1];
		float per_Width = fPerWidth;
		float per_Height = fPerHeight;

		int ax = Math.round(offset_Parent_X * fPerX) + offset_Client_X;
		int ay = Math.round(offset_Parent_Y * fPerY) + offset_Client_Y;
		int aw = Math.round(offset_Parent_X * per_Width);
		int ah = Math.round(offset_Parent_Y * per_Height);

		Rect rect = new Rect(ax, ay, ax + aw, ay + ah);
		return rect;
	}

	private void loadAdPage(String html, String materialUrl) {
		// prepareLayout must run first, because layoutConfirmButton copies the web view params it
		// sets and reads layoutHeight.
		prepareLayout();
		layoutConfirmButton();
		webView.setcUrl(materialUrl);
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		attachAdLabel();
		initScreenSize();
	}

	/***
	 * 判断点击区域
	 */
	private boolean handleAreaTouch(View v, MotionEvent event, Rect rect) {
		// Raw coordinates are screen based, matching the rect from computeClickRect.
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();
		if (rect.contains(rawX, rawY)) {
			// With no ad entity the touch is consumed without tracking or forwarding.
			if (adEntity == null) {
				return true;
			}
			if (!StringUtil.isEmpty(adEntity.getAdPods())) {
				// Reports the indexes of the current pod and material; indexOf gives -1 for an
				// item that is not in the list.
				MessageDispatcher.sendTrack(this.adEventListener,
						TrackEvent.InAreaClick.getValue(),
						adEntity.getAdPods().indexOf(adPod),
						adPod.getItems().indexOf(material));
			}
			return dispatchTouch(adTouchListener, v, event);
		} else { // 点击在区域外时，显示确认遮罩面板
			// Returning false below lets the web view handle the press while the overlay appears
			// over it.
			overlay.setVisibility(View.VISIBLE);
			if (adEntity == null) {
				return true;
			}
			if (!StringUtil.isEmpty(adEntity.getAdPods())) {
				MessageDispatcher.sendTrack(this.adEventListener,
						TrackEvent.OutAreaClick.getValue(),
						adEntity.getAdPods().indexOf(adPod),
						adPod.getItems().indexOf(material));
			}
		}
		return false;
	}

	private void initWebView() {
		webView = new AdWebView(context, adEventListener);
		// Starts at 0x0; the real size is assigned in prepareLayout.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
		webView.setLayoutParams(params);

		// 硬件加速在prepareLayout中开启
		try {
			// Only looks the method up here; prepareLayout invokes it, and a missing method leaves
			// the field null.
			if (DeviceUtils.isLayerTypeEnabled()
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				layerTypeMethod = webView.getClass().getMethod("setLayerType",
						int.class, Paint.class);
			}
		} catch (NoSuchMethodException e) {
		}
		this.addView(webView);
	}

	private void initOverlay() {
		overlay = new RelativeLayout(context);
		overlay.setBackgroundColor(Color.BLACK);
		// An alpha of 80 out of 255 makes the black backing translucent.
		overlay.getBackground().setAlpha(80);
		// 确认按钮
		confirmButton = new ImageView(context);
		Bitmap confirmBitmap = ImageLoader2.loadBitmap(context, "mplus_btnconfirm.png");
		confirmButton.setImageBitmap(confirmBitmap);
		confirmButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Not clickable, so presses reach the overlay listener, which hit-tests the button itself.
		confirmButton.setClickable(false);
		overlay.addView(confirmButton);
		overlay.setVisibility(View.GONE);

		overlay.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Only ACTION_DOWN acts, but every event is consumed so none passes through to the
				// web view.
				if (event.getAction() != MotionEvent.ACTION_DOWN)
					return true;

				int viewLoc[] = new int[2];
				confirmButton.getLocationOnScreen(viewLoc);
				int x = viewLoc[0];
				int y = viewLoc[1];
				int w = confirmButton.getWidth();
				int h = confirmButton.getHeight();
				Rect rect = new Rect(x, y, x + w, y + h);

				// 确认点击
				if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
					if (adEntity == null) {
						return true;
					}
					if (!StringUtil.isEmpty(adEntity.getAdPods())) {
						MessageDispatcher.sendTrack(MplusAdView.this.adEventListener, TrackEvent.AreaClickConfirm.getValue(), adEntity.getAdPods().indexOf(adPod), adPod.getItems().indexOf(material));
						// Forwarding to the ad touch listener happens only in this branch, when
						// pods are present.
						dispatchTouch(MplusAdView.this.adTouchListener, view, event);
					}
				}// 取消点击
				else {
					if (adEntity == null) {
						return true;
					}
					if (!StringUtil.isEmpty(adEntity.getAdPods())) {
						MessageDispatcher.sendTrack(MplusAdView.this.adEventListener, TrackEvent.AreaClickCancle.getValue(), adEntity.getAdPods().indexOf(adPod), adPod.getItems().indexOf(material));
					}
				}
				// The earlier returns for a null adEntity skip this step, so in that case the
				// overlay stays visible.
				overlay.setVisibility(View.GONE);
				MplusAdView.this.requestLayout();
				return true;
			}
		});

		this.addView(overlay);
	}

	/**
	 * 准备Webview的布局区域
	 */
	private void prepareLayout() {
		webView.setLoaded(false);
		// Sizing happens only when the parent is a ViewGroup; otherwise the web view keeps its
		// previous params.
		if (this.getParent() instanceof ViewGroup) {
			// 获取母空间的宽度和高度
			int parentWidth = ((ViewGroup) this.getParent()).getWidth();
			int parentHeight = ((ViewGroup) this.getParent()).getHeight();
			// 获取屏幕的高宽
			setScreenWH(DeviceUtils.getScreenSize());
			// 计算布局的尺寸
			calcSize(parentWidth, parentHeight);
			// 获取缩放比例
			int scale = getScale();
			// 低版本才设置此属性
			if (Build.VERSION.SDK_INT < 19) {
				try {
					Logger.debug("scale = " + scale);
					webView.setInitialScale(scale);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			// This cast holds because initWebView installed FrameLayout.LayoutParams.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView
					.getLayoutParams();
			// 设置布局值
			params.width = layoutWidth;
			params.height = layoutHeight;
			params.gravity = Gravity.CENTER;
			webView.setLayoutParams(params);
		}

		if (layerTypeMethod != null) {
			try {
				// The argument 1 is the value of View.LAYER_TYPE_SOFTWARE; any failure of the call
				// is ignored.
				layerTypeMethod.invoke(webView, 1, null);
			} catch (Exception e) {
			}
		}
	}

	private void layoutConfirmButton() {
		// 遮罩层与WebView使用相同的布局
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
		// Hides any overlay left visible from a previous ad.
		overlay.setVisibility(View.GONE);
		overlay.setLayoutParams(params);

		// 调整确认按钮的尺寸
		int btnH = (int) (layoutHeight * buttonScale);
		int btnW = btnH * 2;
		android.widget.RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
				btnW, btnH);
		btnParams.setMargins(0, 0, 5, 0);
		btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		confirmButton.setLayoutParams(btnParams);
	}

	private void setContent_image(String html) {
		// Does the same as loadAdPage without setting the material URL.
		prepareLayout();
		layoutConfirmButton();
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		attachAdLabel();
		initScreenSize();
	}

	protected void initScreenSize() {
		MplusAdLoader.register(this);
	}

	// 接口部分
	public void loadAd(AdItem2 adItem, int phoneWidth, int phoneHeight,
			int webPosx, int webPosy, int webW, int webH) {
		webView.setIssupportMraid(adItem.isPreloaded());
		webView.setIsTransparent(adItem.isPlayable());
		webView.setPlacementType(MraidConstants.PlacementType.inline);
		// html类型直接加载页面
		if (adItem.getAdId().equalsIgnoreCase("html")) {
			this.loadAdPage(adItem.getVideoUrl(), adItem.getMaterialUrl());
		} else {
			this.setContent_image(adItem.getVideoUrl());
		}

		// Each loadAd replaces the listener, which captures this call's adItem and click-area
		// arguments.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == (MotionEvent.ACTION_DOWN)) {
					if (adItem.getAdId().equalsIgnoreCase("html")) {
						webView.requestFocus();
					}
					// 如果没设置广告的可点击区域，默认整个区域都可以点击
					else if (webW > 0 && webH > 0) {
						// 计算当前区域
						Rect rect = computeClickRect(webPosx, webPosy, webW,
								webH);
						Logger.debug("webview onTouch down");
						// 显示确认面板或者直接触发跟踪
						return handleAreaTouch(v, event, rect);
					}
					// The result is ignored and false is returned, so the web view still processes
					// the press.
					dispatchTouch(adTouchListener, v, event);
				}
				return false;
			}
		});
	}

	/** 重新打开这个View */
	public void resumeAd() {
		if (webView != null) {
			webView.resumeSensors();
		}
	}

	public void pauseAd() {
		if (webView != null) {
			webView.pauseSensors();
		}
	}

	public void activateWebView() {
		if (webView != null) {
			webView.registerMraidDevice();
		}
	}

	public void deactivateWebView() {
		if (webView != null) {
			webView.injectDeviceInfo();
		}
	}

	public void startBrowser() {
		Logger.debug("browserView startblow");
		if (browser == null) {
			// The factory may return null, hence the second check.
			browser = DeviceActions.createRecordHandler(context, webView);
		}
		if (browser != null) {
			browser.startMonitoring();
		}
	}

	public void stopBrowser() {
		if (browser != null) {
			browser.stopMonitoring();
			browser = null;
		}
	}

	/** 主要是释放Sensor资源 */
	public void reloadAd() {
		// Only releases the web view's sensors and loads nothing.
		if (webView != null) {
			webView.releaseSensors();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void setAdOnTouchListener(TouchListener tl) {
		adTouchListener = tl;
	}

	public void setAdWebOldSdkListener(MraidListener tl) {
		if (webView != null) {
			webView.setAdWebOldSdkListener(tl);
		}
	}

	public void setAdWebViewLoadedListener(ShowListener tl) {
		if (webView != null) {
			webView.setAdWebLoadedListener(tl);
		}
	}

	public void setMdata(AdInfo info) {
		if (webView != null) {
			webView.setmAdPod(info);
		}
	}

}
