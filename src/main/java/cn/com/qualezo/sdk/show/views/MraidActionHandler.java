/*
 * Carries out MRAID ad commands that arrive as Android messages. handleMessage reads each
 * message's Bundle and, by its what code, runs expand, resize, close, hide, open, playVideo,
 * calendar creation, picture-result or orientation work, then fires errors or tracking events
 * through the bridge and MessageDispatcher. Expand either moves the ad view into an ExpandDialog
 * or downloads a second page on a background thread and shows it in a new AdWebView. Resize moves
 * the ad into a wrapper inside a new root layout placed under the window's decor view.
 * saveOriginalState records the ad's first parent, layout params and touch listener so close can
 * put the view back, and the wrapper, rootLayout, decorView and savedDecorChild fields tie a
 * resize to its later undo.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.com.qualezo.sdk.types.TrackEvent;
import cn.com.qualezo.sdk.show.api.MplusBanner;
import cn.com.qualezo.sdk.show.listener.ShowListener;
import cn.com.qualezo.sdk.show.bridge.MraidBridge;
import cn.com.qualezo.sdk.show.message.MessageDispatcher;
import cn.com.qualezo.sdk.show.render.AdHtmlUtils;
import cn.com.qualezo.sdk.show.util.CalendarUtils;
import cn.com.qualezo.sdk.show.render.MraidConstants.CalendarField;
import cn.com.qualezo.sdk.show.render.MraidConstants.ClosePosition;
import cn.com.qualezo.sdk.show.render.MraidConstants.ExpandProperty;
import cn.com.qualezo.sdk.show.render.MraidConstants.ForceOrientation;
import cn.com.qualezo.sdk.show.render.MraidConstants.OrientationProperty;
import cn.com.qualezo.sdk.show.render.MraidConstants.PlacementType;
import cn.com.qualezo.sdk.show.render.MraidConstants.ResizeProperty;
import cn.com.qualezo.sdk.show.render.MraidConstants.ViewState;
import cn.com.qualezo.sdk.network.CommonUtils;
import cn.com.qualezo.sdk.network.DeviceInfo2;
import cn.com.qualezo.sdk.network.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
 * creates it, and every handleMessage call, including all view changes below, runs on that thread.
 */
public final class MraidActionHandler extends Handler {

	private Context context;

	/**
	 * Filled lazily from adView on the first handleMessage call; resize, setOrientationProperties,
	 * createCloseButton's click and expandWithParams use it directly, so they depend on a message
	 * having been handled first.
	 */
	private MraidBridge mraidInterface = null;

	private AdWebView adView = null;
	/**
	 * Read once in the constructor and reused for every screen-bound check and clamp in this
	 * class.
	 */
	private DisplayMetrics displayMetrics;
	/**
	 * Non-null while an expand dialog exists; showExpandDialog and the second-page path reuse it
	 * while it is showing, and dismissExpandDialog nulls it.
	 */
	private ExpandDialog expandDialog;
	/**
	 * Supplied from outside through setInterstitialDialog and dismissed by closeInterstitial.
	 */
	private AdInterstitialDialog interstitialDialog;
	private AdDisplayView closeView;
	/**
	 * Receives the ad view's screen coordinates when saveOriginalState records the first state.
	 */
	private int[] location;
	private MessageDispatcher trackers;
	/**
	 * Unscaled close-control size; layout params and resize validation multiply it by
	 * adView.getScale(), while the button's minimum width and height use it as is.
	 */
	private final int closeButtonSize = 50;

	/**
	 * Second web view created when expand carries a URL; clearExpandedWebView drops the reference
	 * before the next dialog expand.
	 */
	private AdWebView expandedWebView = null;
	/**
	 * These three are written only on the first saveOriginalState call and read back by close to
	 * return the ad to where it was.
	 */
	private FrameLayout originalParent;
	private FrameLayout.LayoutParams originalLayoutParams;
	private View.OnTouchListener originalTouchListener;

	/**
	 * During a resize the wrapper holds the ad view and close button, and rootLayout holds the
	 * wrapper plus the decor view's former first child.
	 */
	private RelativeLayout wrapper;
	/**
	 * The decor view's child that applyResize moved into rootLayout; restoreDecorChild puts it
	 * back and clears this field.
	 */
	private View savedDecorChild = null;
	private ViewGroup decorView = null;

	/**
	 * Slot in decorView the saved child came from and returns to; applyResize sets it to 0.
	 */
	private int childIndex = 0;
	private Button closeButton = null;
	private RelativeLayout rootLayout = null;
	/**
	 * Requested orientation read in expandWithParams before expanding; dismissExpandDialog passes
	 * it back to setRequestedOrientation, and -1 is Android's unspecified value.
	 */
	private int originalOrientation = -1;
	/**
	 * Both orientation fields are rewritten from the Bundle on each expand and each
	 * updateOrientationProperties call, then applied by updateOrientation.
	 */
	private boolean allowOrientationChange = true;
	private ForceOrientation forceOrientation = ForceOrientation.none;

	/**
	 * Only stores its collaborators and caches display metrics; the bridge is bound later in
	 * handleMessage.
	 */
	public MraidActionHandler(Context context,AdWebView adView, MessageDispatcher trackers) {
		super();
		this.location = new int[2];
		this.context = context;
		this.adView = adView;
		this.trackers = trackers;
		this.displayMetrics = context.getResources().getDisplayMetrics();
	}
	
	
	/**
	 * Builds square RelativeLayout params whose side is closeButtonSize scaled by the ad's scale,
	 * and adds alignment rules for the parsed close position. An unrecognised position falls to
	 * the default case, which places the control top right just like top_right.
	 */
	private RelativeLayout.LayoutParams buildCloseLayoutParams(String customClosePosition) {
		RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
				AdHtmlUtils.multiplyAndRound(closeButtonSize, adView.getScale()),
				AdHtmlUtils.multiplyAndRound(closeButtonSize, adView.getScale()));

		// add close button in appropriate place in close region
		ClosePosition pos = MraidBridge.parseClosePosition(customClosePosition);
		switch (pos) {
			case top_left:
				closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				break;
			case top_center:
				closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				closeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
			case top_right:
				closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				break;
			case center:
				closeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				break;
			case bottom_left:
				closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				break;
			case bottom_right:
				closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				break;
			case bottom_center:
				closeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				break;
			default:
				closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				break;
		}
		return closeLayoutParams;
	}

	/**
	 * Checks only size: returns a message when width or height exceeds the screen in pixels, or
	 * when either is smaller than the scaled close control, and null otherwise. Example: on a
	 * 1080-pixel-wide screen a width of 1200 is rejected. The offsets and allowOffscreen do not
	 * affect the result.
	 */
	private String validateResize(int width, int height, String customClosePosition, int offsetX, int offsetY, boolean allowOffscreen) {
		DisplayMetrics dm = displayMetrics;
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		if (width > screenWidth || height > screenHeight) {
			return "Resize to larger than screen size not allowed";
		}

		// Make sure close button is inside view rect
		int closeButtonTotalSize = AdHtmlUtils.multiplyAndRound(closeButtonSize, adView.getScale());
		// test size
		if (width < closeButtonTotalSize || height < closeButtonTotalSize) {
			return "Resize must be large enough for close control.";
		}

		return null;
	}

	/**
	 * When no dialog is showing, it records the original state (only if the parent is an
	 * MplusAdView), detaches the ad view from any parent, drops its touch listener, requires an
	 * Activity that is not finishing and shows a new ExpandDialog around the ad view. When a
	 * dialog is already showing only its close button is updated. Both branches that reach the end
	 * apply orientation; the early error returns do so after the view was detached.
	 */
	private String showExpandDialog(final ExpandConfig config) {
		if (expandDialog == null || !expandDialog.isShowing()) {
			if (adView.getParent() instanceof MplusAdView) {
				saveOriginalState();
			}
			// Forgets any second web view left from an earlier URL expand, since this dialog shows
			// the ad view itself.
			clearExpandedWebView();
			if (adView.getParent() != null) {
				((ViewGroup) adView.getParent()).removeView((View) adView);
			}
			adView.setOnTouchListener(null);
			if (!(context instanceof Activity)) {
				String msg = "context must instanceof Activity";
				Logger.error(msg);
				return msg;
			}
			if(((Activity) context).isFinishing()){
				String msg = "mcontext instanceof Activity is finishing";
				Logger.error(msg);
				return msg;
			}
			expandDialog = new ExpandDialog(context, adView, config,trackers);
			expandDialog.show();
		} else {
			expandDialog.updateCloseButton(config);
		}
		updateOrientation();
		return null;
	}

	/**
	 * Returns null at once and finishes on a background thread: the page is downloaded, wrapped
	 * into HTML and shown in a second AdWebView, whose dialog appears only after that page reports
	 * it has loaded. Success or failure therefore reaches the ad through posted Runnables, not
	 * through this return value.
	 */
	private String loadExpandUrl(final ExpandConfig config, final String url,final Integer width,final Integer height,final Boolean transparent) {
		final StringBuffer sbuffer = new StringBuffer();
		Thread thread = new Thread() {
			@Override
			public void run() {
				String realUrl = url;
				StringBuffer tempSbuffer = new StringBuffer();
				boolean isAbsoluteUrl = false;
				try{
					// A malformed URL throws here, leaves isAbsoluteUrl false and is then treated
					// as relative.
					URI uri = new URI(url);
					isAbsoluteUrl = uri.isAbsolute();
				}catch(Exception e){
				}
				if(!isAbsoluteUrl){
					String cMraidUrl = adView.getcUrl();
					if(cMraidUrl != null){
						try{
							// Resolves a relative URL against the directory of the ad's own URL,
							// e.g. base ".../ads/page.html" with "exp.html" gives
							// ".../ads/exp.html"; with no slash lastIndexOf gives -1, the prefix
							// is empty and the URL stays unchanged.
							realUrl = cMraidUrl.substring(0,cMraidUrl.lastIndexOf("/")+1) + url;
						}catch(Exception e){
						}
					}
				}
				HttpURLConnection connection = null;
				try {
					// 实例化一个URL对象
					connection = (HttpURLConnection) new URL(realUrl).openConnection();
					// 设置请求方式
					connection.setRequestMethod("GET");
					connection.setRequestProperty("Connection", "close");
					connection.setRequestProperty("User-Agent", DeviceInfo2.getUserAgent());
					connection.setInstanceFollowRedirects(true); // 自动重定向
					connection.setDoOutput(false);
					connection.setDoInput(true);
					connection.connect();
					// Only a 200 response is read; any other code leaves the buffer empty, which
					// leads to the failure branch below.
					if (connection.getResponseCode() == 200) {
						// After redirects are followed this holds the final URL, so the page's
						// relative resources resolve against where it was actually served from.
						realUrl = connection.getURL().toString();
						InputStream in = connection.getInputStream();
						sbuffer.append(CommonUtils.readStream(in));
					}
				} catch (Exception e) {
					e.printStackTrace();
					Logger.error("download expand url error "+ e.getMessage());
					// Clears partly read content so a broken download is treated as a failure
					// rather than rendered.
					sbuffer.setLength(0);
				}finally{
					if (connection != null) {
						connection.disconnect();
					}
				}
				sbuffer.append(tempSbuffer);
				if(sbuffer.length() > 0){
					// The final page URL and the configured width go into the HTML builder, which
					// is why loadDataWithBaseURL below passes a null base.
					final String html = AdHtmlUtils.buildAdHtmlWithBase(context, sbuffer.toString(), realUrl, config.width,adView.getmAdPod());
					// Creating and loading a WebView must happen on the UI thread, so the work is
					// posted to the ad view's handler instead of running on this download thread.
					adView.getHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								expandedWebView = new AdWebView(context,trackers);
								expandedWebView.setIssupportMraid(true);
								// Wide viewport mode is turned off below API 19 and on from 19 up.
								if (Build.VERSION.SDK_INT < 19) {
									expandedWebView.getSettings().setUseWideViewPort(false);
								} else {
									expandedWebView.getSettings().setUseWideViewPort(true);
								}
								expandedWebView.getSettings().setLoadWithOverviewMode(true);
								expandedWebView.setSize(width.toString(), height.toString(), transparent.toString());
								expandedWebView.setVisibility(View.VISIBLE);
								if(adView.isTransparent()){
									expandedWebView.setBackgroundColor(Color.TRANSPARENT);
								}
								expandedWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
								// The dialog is built only once the second page signals it was
								// shown, so an empty or failed load never opens a dialog.
								expandedWebView.setAdOtherWebLoadedListener(new ShowListener(){
									@Override
									public void onShow() {
										try {
											if (!(context instanceof Activity)) {
												String msg = "context must instanceof Activity";
												Logger.error(msg);
												throw new Exception(msg);
											}
											if(((Activity) context).isFinishing()){
												String msg = "mcontext instanceof Activity is finishing";
												Logger.error(msg);
												throw new Exception(msg);
											}
											// The expanded state is set on the second view's own
											// bridge, since that view, not adView, is what the
											// dialog displays.
											expandedWebView.getMraidInterface().setState(ViewState.expanded);
											expandedWebView.getMraidInterface().fireStateChangeEvent(ViewState.expanded);
											// A dialog already showing just takes the new config;
											// otherwise a new dialog is built around the second
											// view.
											if (expandDialog != null && expandDialog.isShowing()) {
												expandDialog.setConfig(config);
											} else {
												expandDialog = new ExpandDialog(context, expandedWebView,config,trackers);
												expandDialog.setConfig(config);
												expandDialog.show();
											}
											updateOrientation();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							} catch (Exception e2) {
								// Errors while creating the second view are reported as an expand
								// error on the original ad's bridge.
								Logger.error("expandTwoCreative "+ e2.getMessage());
								mraidInterface.fireErrorEvent(e2.getMessage(), "expand");
							}
						}
					});
				} else {
					// Download failure is posted to this handler: the state that expandWithParams
					// already set to expanded goes back to DEFAULT before the error event fires.
					MraidActionHandler.this.post(new Runnable() {
						@Override
						public void run() {
							mraidInterface.setState(ViewState.DEFAULT);
							mraidInterface.fireStateChangeEvent(ViewState.DEFAULT);
							adView.resumeExpand(trackers);
							mraidInterface.fireErrorEvent("download expand url error", "expand");
						}
					});
				}
			}
		};
		thread.setName("[AdSizeUtilities] expandTwoCreative");
		thread.start();
		return null;
	}

	/**
	 * Creates a transparent, textless button over the chosen close region, so the visible close
	 * art is up to the ad while taps still go to mraidInterface.close().
	 */
	private Button createCloseButton(String customClosePosition) {
		Button closeButton = new Button(context);
		closeButton.setMinimumHeight(closeButtonSize);
		closeButton.setMinimumWidth(closeButtonSize);
		closeButton.setText("");
		closeButton.setBackgroundColor(Color.TRANSPARENT);
		closeButton.setLayoutParams(buildCloseLayoutParams(customClosePosition));
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mraidInterface.close();
			}
		});
		return closeButton;
	}

	/**
	 * Places the resized ad at its current screen location plus the offsets, caps the size to the
	 * screen and shifts the origin back inside it. Example: screen 1080 wide, ad at x 900, width
	 * 300 gives x = 900 - (900 + 300 - 1080) = 780. With heightPixels 1920 and a frame top of 60,
	 * screenHeight is 1860; y 1700 with height 300 gives y = 1700 - (1700 + 300 - 60 - 1860) =
	 * 1620, so the bottom lands at 1920.
	 */
	private String applyResize(int width, int height, String customClosePosition, int offsetX, int offsetY, boolean allowOffscreen) {
		Logger.debug(width + "," + height + "," + offsetX + "," + offsetY+","+customClosePosition);
		if (adView.getParent() instanceof MplusAdView) {
			// Records the original parent only on the first move out of the MplusAdView; later
			// resizes find the wrapper as parent and skip this.
			saveOriginalState();
		}
		int[] adViewLocation = { 0, 0 };
		adView.getLocationOnScreen(adViewLocation);
		int adViewx = offsetX + adViewLocation[0];
		int adViewy = offsetY + adViewLocation[1];

		context.getResources().getDisplayMetrics();
		DisplayMetrics dm = displayMetrics;
		Rect rect = new Rect();
		// Outside an Activity the rect stays empty, so its top is 0 and no status-bar height is
		// subtracted.
		if (context instanceof Activity) {
			Window window = ((Activity) context).getWindow();
			View view = window.getDecorView();
			view.getWindowVisibleDisplayFrame(rect);
		}
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels - rect.top;
		int mTopY = rect.top;

		width = ((width <= screenWidth) ? width : screenWidth);
		height = ((height <= screenHeight) ? height : screenHeight);

		// Adjust the X,Y to bound the resize view to the screen
		int x = adViewx, y = adViewy;
		// Each axis is corrected on one side only: a start before the top or left edge is pinned
		// to it, otherwise an overrun past the far edge is pulled back.
		if (adViewx < 0) {
			x = 0;
		} else if (adViewx + width > screenWidth) {
			x -= (adViewx + width - 0 - screenWidth);
		}
		if (adViewy < mTopY) {
			y = mTopY;
		} else if (adViewy + height > screenHeight) {
			y -= (adViewy + height - mTopY - screenHeight);
		}

		// Fire size change event
		adView.getMraidInterface().fireSizeChange(width, height);
		adView.getMraidInterface().setState(ViewState.resized);
		adView.getMraidInterface().fireStateChangeEvent(ViewState.resized);
		ViewGroup parentViewGroup = (ViewGroup) adView.getParent();
		RelativeLayout.LayoutParams expandedLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		expandedLayout.setMargins(x, y, Integer.MIN_VALUE, Integer.MIN_VALUE);

		expandedLayout.width = width;
		expandedLayout.height = height;
		if(adView.isTransparent()){
			adView.setBackgroundColor(Color.TRANSPARENT);
		}
		// If the parent is no longer the MplusAdView, the ad already sits in the wrapper from an
		// earlier resize: the new bounds go to that wrapper and the close button is rebuilt for
		// the possibly new position.
		if (!(parentViewGroup instanceof MplusAdView)) {
			parentViewGroup.setLayoutParams(expandedLayout);
			parentViewGroup.requestLayout();
			adView.requestLayout();
			if(wrapper != null){
				wrapper.removeView(closeButton);
				closeButton = createCloseButton(customClosePosition);
				wrapper.addView(closeButton);
			}
		} else {
			// First resize: a full-screen root layout holds a wrapper sized and offset by
			// expandedLayout, and the ad fills the wrapper.
			rootLayout = new RelativeLayout(context);
			android.view.ViewGroup.LayoutParams rootLayoutLP = new android.view.ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rootLayout.setLayoutParams(rootLayoutLP);
			parentViewGroup.removeView(adView);
			adView.setOnTouchListener(null);
			wrapper = new RelativeLayout(context);
			wrapper.setLayoutParams(expandedLayout);
			rootLayout.addView(wrapper);
			adView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			wrapper.addView(adView);
			closeButton = createCloseButton(customClosePosition);
			wrapper.addView(closeButton);
			// The decor view's first child is moved into rootLayout and rootLayout takes its slot,
			// so the app content still shows beneath the wrapper; restoreDecorChild reverses this.
			decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
			childIndex = 0;
			savedDecorChild = decorView.getChildAt(childIndex);
			((ViewGroup) savedDecorChild.getParent()).removeView(savedDecorChild);
			rootLayout.addView(savedDecorChild);
			decorView.addView(rootLayout, childIndex);
			// Brings the wrapper above the moved content and the close button above the ad, so the
			// button stays tappable.
			rootLayout.bringChildToFront(wrapper);
			wrapper.bringChildToFront(closeButton);
			adView.requestLayout();
			rootLayout.requestLayout();
			adView.requestFocus();
		}
		return null;
	}

	/**
	 * Writes only when nothing has been recorded yet, so a later expand or resize, when the parent
	 * is already a wrapper or the view is detached, cannot overwrite the state close needs. The
	 * casts assume the first parent is a FrameLayout.
	 */
	private void saveOriginalState() {
		if (originalLayoutParams == null || originalParent == null) {
			originalLayoutParams = (android.widget.FrameLayout.LayoutParams) adView.getLayoutParams();
			originalParent = (FrameLayout) adView.getParent();
			originalTouchListener = adView.getL();
			adView.getLocationOnScreen(location);
		}
	}

	/**
	 * Does nothing when the manifest fixes the activity's orientation to anything other than
	 * unspecified or sensor; a missing activity entry is ignored and handling continues. A forced
	 * orientation is applied as is; with none forced, an allowed change requests sensor rotation,
	 * and a disallowed one locks the current orientation, e.g. landscape stays landscape, and an
	 * undefined one becomes nosensor.
	 */
	private void updateOrientation() {
		Logger.debug("updateOrientation");
		if (!(context instanceof Activity)) {
			return;
		}
		try {
			ComponentName cn = ((Activity) context).getComponentName();
			PackageManager manager = ((Activity) context).getPackageManager();
			ActivityInfo info = manager.getActivityInfo(cn, PackageManager.GET_META_DATA);
			Logger.debug("config orientation = "+info.screenOrientation);
			if(info.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && info.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR){
				Logger.debug("开发者不允许转屏");
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		Logger.debug("expandForceOrientation == " + forceOrientation.toString());
		switch (forceOrientation) {
		case portrait:
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case landscape:
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			break;
		}
		if (allowOrientationChange && forceOrientation == ForceOrientation.none) {
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			if (forceOrientation == ForceOrientation.none) {
				int currentOrientation = ((Activity) context).getResources().getConfiguration().orientation;
				switch (currentOrientation) {
				case Configuration.ORIENTATION_PORTRAIT:
					((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
				case Configuration.ORIENTATION_LANDSCAPE:
					((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
				default:
					((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
					break;
				}
			}
		}
	}

	/**
	 * Accepts expand only from DEFAULT, expanded or resized. Outside an Activity it logs and
	 * returns null, so handleMessage takes its success branch.
	 */
	public String expand(Bundle params) {
		if (!(context instanceof Activity)) {
			Logger.error("context must instanceof Activity");
			return null;
		}
		if (adView.getMraidInterface().getState() == ViewState.DEFAULT || adView.getMraidInterface().getState() == ViewState.expanded || adView.getMraidInterface().getState() == ViewState.resized) {
			return expandWithParams(params);
		} else {
			return "Error: expand: Cannot expand an ad that is not in the current state.";
		}
	}

	/**
	 * Acts only for interstitial placements in DEFAULT or loading state: it dismisses the dialog,
	 * detaches the close view and marks the ad hidden and not viewable. Every other case is only
	 * logged and nothing reaches the ad as an error event.
	 */
	public void closeInterstitial() {
		String errorMessage;
		if (adView.getPlacementType() == PlacementType.interstitial) {
			ViewState state = adView.getMraidInterface().getState();
			if (state == ViewState.DEFAULT || state == ViewState.loading) {
				if (interstitialDialog != null && interstitialDialog.isShowing()) {
					interstitialDialog.dismiss();
					interstitialDialog = null;
				}
				if (closeView != null && closeView.getParent() != null) {
					if (closeView.getParent() instanceof ViewGroup) {
						((ViewGroup) closeView.getParent()).removeView(closeView);
					}
				}
				adView.getMraidInterface().setState(ViewState.hidden);
				adView.getMraidInterface().fireStateChangeEvent(ViewState.hidden);
				adView.getMraidInterface().setViewable(false);
				return;
			} else {
				// attempt to close when not in default state.
				errorMessage = "AdView Attempt to close interstitial with state not default, ignored";
				Logger.error(errorMessage);
				return;
			}
		} else {
			// this method should only be called for interstitial placement type
			errorMessage = "AdView Attempt to close interstitial with wrong placement";
			Logger.error(errorMessage);
			return;
		}
	}

	/**
	 * Stores the close view that closeInterstitial later detaches from its parent.
	 */
	public void setCloseView(final AdDisplayView v) {
		this.closeView = v;
	}

	/**
	 * Stores the dialog that closeInterstitial later dismisses.
	 */
	public void setInterstitialDialog(final AdInterstitialDialog u) {
		interstitialDialog = u;
	}

	/**
	 * URL-decodes the "open.Url" value and picks a handler by scheme: mailto opens a send intent
	 * filled from the parsed address, sms passes everything after the first four characters as the
	 * address, and tel opens the dialer. Those three send their own tracking event and return
	 * early; any other URL goes to a browser and sends a click event. Any exception, such as a
	 * missing URL, a URL without a scheme or no matching activity, is returned as the error
	 * message.
	 */
	public String open(Bundle params) {
		String url = params.getString("open.Url");
		try {
			url = URLDecoder.decode(url, "UTF-8");
			Uri uri = Uri.parse(url);
			if (uri.getScheme().equalsIgnoreCase("mailto")) {
				MailTo mt = MailTo.parse(url);
				Intent mailto = new Intent(Intent.ACTION_SEND);
				mailto.setType("text/plain");
				mailto.putExtra(Intent.EXTRA_EMAIL, new String[] { mt.getTo() });
				mailto.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
				mailto.putExtra(Intent.EXTRA_CC, mt.getCc());
				mailto.putExtra(Intent.EXTRA_TEXT, mt.getBody());
				context.startActivity(mailto);
				MessageDispatcher.sendTrack(trackers, TrackEvent.Email.getValue(), -1, -1);
				return null;
			}
			/*
			 * If sms, launch SMS app
			 */
			else if (uri.getScheme().equalsIgnoreCase("sms")) {
				Intent launchIntent = new Intent(Intent.ACTION_VIEW);
				launchIntent.setType("vnd.android-dir/mms-sms");
				launchIntent.putExtra("address", url.substring(4));
				context.startActivity(launchIntent);
				MessageDispatcher.sendTrack(trackers, TrackEvent.Sms.getValue(), -1, -1);
				return null;
			}
			/*
			 * If tel, launch dialer
			 */
			else if (uri.getScheme().equalsIgnoreCase("tel")) {
				Intent dial = new Intent(Intent.ACTION_DIAL);
				dial.setData(uri);
				context.startActivity(dial);
				MessageDispatcher.sendTrack(trackers, TrackEvent.Call.getValue(), -1, -1);
				return null;
			}
			boolean isTypeInner = false;
			try {
				String t = params.getString("open.Type");
				// A missing "open.Type" throws here and leaves isTypeInner false, sending the URL
				// to the in-app browser.
				isTypeInner = t.equalsIgnoreCase("true");
			} catch (Exception e) {
			}
			Intent i = null;
			// open with an external app
			if (isTypeInner) {
				i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.addCategory(Intent.CATEGORY_BROWSABLE);
				i.setData(uri);
				context.startActivity(i);
			} else {
				// The ad pod and trackers reach MplusBrowserView through static setters, so they
				// are set before the activity starts.
				if (adView.getmAdPod() != null) {
					MplusBrowserView.setAdPod(adView.getmAdPod());
				}
				if (trackers != null) {
					MplusBrowserView.setLandingTracker(trackers);
				}
				i = new Intent();
				// NEW_TASK lets startActivity work even when the context is not an Activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle b = new Bundle();
				b.putBoolean("istransparent", adView.isTransparent());
				b.putString("browserurl", url);
				i.putExtras(b);
				i.setClass(context, MplusBrowserView.class);
				context.startActivity(i);
			}
			MessageDispatcher.sendTrack(trackers, TrackEvent.Click.getValue(), -1, -1);
		} catch (Exception e) {
			return e.getMessage();
		}
		return null;
	}

	/**
	 * Puts the moved content back into its original decor slot and clears both fields, so a second
	 * call does nothing.
	 */
	public synchronized void restoreDecorChild() {
		if (decorView != null && savedDecorChild != null) {
			((ViewGroup) savedDecorChild.getParent()).removeView(savedDecorChild);
			decorView.addView(savedDecorChild, childIndex);
			savedDecorChild = null;
			decorView = null;
		}
	}

	/**
	 * Takes "playback.Url", decoding it once for the dialog and once more for the Uri; a missing
	 * key leaves an empty string. Outside a usable Activity the error is returned. Playback pauses
	 * the ad through parsePlayVideo, and the dismiss listener resumes it.
	 */
	public String playVideo(Bundle params) {
		Uri uri = null;
		String url = "";
		try {
			String p = params.getString("playback.Url");
			if (p != null) {
				url = URLDecoder.decode(p, "utf-8");
			}
			uri = Uri.parse(URLDecoder.decode(url, "utf-8"));
		} catch (Exception e) {
			return "Error getting playback uri for video: "+ e.getMessage();
		}
		if (uri != null) {
			if (context instanceof Activity) {
				if(((Activity) context).isFinishing()){
					String msg = "context instanceof Activity is finishing";
					Logger.error(msg);
					return msg;
				}
				AdVideoDialog adVideoDialog = new AdVideoDialog(context, url);
				adVideoDialog.show();
				adView.parsePlayVideo(trackers);
				adVideoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						adView.resumePlayVideo(trackers);
					}
				});
				return null;
			} else {
				String msg = "context must instanceof Activity";
				Logger.error(msg);
				return msg;
			}
		} else {
			return "No playback uri for video found, skipping...";
		}
	}

	/**
	 * Restores the requested orientation saved in expandWithParams only when a showing dialog was
	 * dismissed.
	 */
	public synchronized void dismissExpandDialog() {
		if (expandDialog != null && expandDialog.isShowing()) {
			expandDialog.dismiss();
			expandDialog = null;

			if (context instanceof Activity) {
				((Activity) context).setRequestedOrientation(originalOrientation);
			}
		}
	}

	/**
	 * Resize is allowed only for inline ads in DEFAULT or resized state; each refusal returns a
	 * message that handleMessage fires as a resize error.
	 */
	public String resize(Bundle params) {
		Logger.debug(mraidInterface.getState().toString());
		if (mraidInterface.getPlacementType() == PlacementType.inline) {
			if (mraidInterface.getState() == ViewState.DEFAULT || mraidInterface.getState() == ViewState.resized) {
				Logger.debug(mraidInterface.getState().toString());
				return resizeWithParams(params);
			} else {
				return "Error: resize: Cannot resize an ad that is not in the current state.";
			}
		} else {
			return "Error: resize: Cannot resize an ad that is not inline ad";
		}
	}

	/**
	 * Synchronized like the other public methods, since the second-page listener writes this field
	 * as well.
	 */
	public synchronized void clearExpandedWebView() {
		expandedWebView = null;
	}

	/**
	 * Interstitials go to closeInterstitial. An expanded ad has its dialog dismissed, any resize
	 * wrapper and decor change undone, is taken from any parent other than an MplusAdView and
	 * returned to its saved parent. A resized ad only has the wrapper undone and is re-added. Both
	 * end in DEFAULT state. Other states do nothing and still return null.
	 */
	public String close(Bundle params) {
		ViewState state = adView.getMraidInterface().getState();
		if (adView.getPlacementType() == PlacementType.interstitial) {
			closeInterstitial();
		} else if (state == ViewState.expanded) {
			dismissExpandDialog();
			if(wrapper != null){
				wrapper.removeView((View) adView);
				wrapper.removeView(closeButton);
				if(rootLayout != null){
					rootLayout.removeView(wrapper);
				}
				restoreDecorChild();
				wrapper = null;
				rootLayout = null;
				
				// Resuming the resize is needed here too, since an ad can be expanded after a
				// resize and still be inside the wrapper.
				adView.resumeResize(trackers);
			}
			ViewGroup parentViewGroup = ((ViewGroup) adView.getParent());
			if (parentViewGroup != null && !(parentViewGroup instanceof MplusAdView)) {
				parentViewGroup.removeView((View) adView);
			}
			// Re-adding only when the view is detached avoids adding a child that already has a
			// parent, which Android rejects.
			if (originalParent instanceof MplusAdView && adView.getParent() == null) {
				((MplusAdView) originalParent).addView(adView, originalLayoutParams);
				((MplusAdView) originalParent).requestLayout();
				adView.setOnTouchListener(originalTouchListener);
			}
			// The default viewport is set before the DEFAULT state change fires.
			adView.getMraidInterface().setDefaultVP();
			adView.getMraidInterface().setState(ViewState.DEFAULT);
			adView.getMraidInterface().fireStateChangeEvent(ViewState.DEFAULT);
			adView.resumeExpand(trackers);
		} else if (state == ViewState.resized) {
			if(wrapper != null){
				wrapper.removeView((View) adView);
				wrapper.removeView(closeButton);
				if(rootLayout != null){
					rootLayout.removeView(wrapper);
				}
				restoreDecorChild();
				wrapper = null;
				rootLayout = null;
			}
			if (originalParent instanceof MplusAdView) {
				((MplusAdView) originalParent).addView(adView, originalLayoutParams);
				adView.setOnTouchListener(originalTouchListener);
			}
			adView.getMraidInterface().setDefaultVP();
			adView.getMraidInterface().setState(ViewState.DEFAULT);
			adView.getMraidInterface().fireStateChangeEvent(ViewState.DEFAULT);
			adView.resumeResize(trackers);
		}
		return null;
	}

	/**
	 * Hides the view only for interstitials; for any other placement the message is returned and
	 * fired as a hide error.
	 */
	public String hide(Bundle params) {
		if (adView.getPlacementType() == PlacementType.interstitial) {
			adView.setVisibility(View.GONE);
			return null;
		} else {
			return "Hide called for ad that is not interstitial";
		}
	}

	/**
	 * Description, summary and location default to empty strings, while start and end are
	 * required, and a missing one returns a message naming it. Errors from CalendarUtils are
	 * logged and returned so handleMessage reports a failed add.
	 */
	public String createCalendarEvent(Bundle params) {
		String description = "";
		String summary = "";
		String location = "";
		String start = ""; // Note: minimum requirement
		String end = ""; // Note: minimum requirement

		try {
			String p = params.getString(MraidBridge.calendarFieldName(CalendarField.description));
			if (p != null) {
				description = p;
			}

			p = params.getString(MraidBridge.calendarFieldName(CalendarField.summary));
			if (p != null) {
				summary = p;
			}

			p = params.getString(MraidBridge.calendarFieldName(CalendarField.location));
			if (p != null) {
				location = p;
			}

			p = params.getString(MraidBridge.calendarFieldName(CalendarField.start));
			if (p != null) {
				start = p;
			} else {
				return "Missing calendar event start date/time, cannot continue";
			}

			p = params.getString(MraidBridge.calendarFieldName(CalendarField.end));
			if (p != null) {
				end = p;
			} else {
				return "Missing calendar event end date/time, cannot continue";
			}
		} catch (Exception ex) {
			return "Error getting parameters for calendar event: "
					+ ex.getMessage();
		}

		try {
			CalendarUtils.addCalendarEvent(context, summary, description, location, start, end, "", "");
		} catch (Exception ex) {
			String msg = "Error creating calendar: " + ex.getMessage();
			Logger.error(msg);
			return msg;
		}
		return null;
	}

	/**
	 * Orientation properties take effect only while expanded; in any other state the call is
	 * ignored and null is returned.
	 */
	public String setOrientationProperties(final Bundle params) {
		if (mraidInterface.getState() == ViewState.expanded) {
			return updateOrientationProperties(params);
		}
		return null;
	}

	/**
	 * Synchronized with the other public entry points so command handling and the state they share
	 * do not interleave. Each case turns a returned message into an error event for its action,
	 * and success into a tracking event where one exists; unknown codes fall through to Handler's
	 * default handling.
	 */
	@Override
	public synchronized void handleMessage(Message msg) {
		String errorMessage;
		Bundle b = msg.getData();
		int t = 0;
		// Binds the bridge on first use, since adView may not have created it when this handler
		// was constructed.
		if (this.mraidInterface == null) {
			this.mraidInterface = adView.getMraidInterface();
		}
		switch (msg.what) {
		case 1008:
			errorMessage = createCalendarEvent(b);
			if (errorMessage != null) {
				mraidInterface.fireErrorEvent(errorMessage,
						"createCalendarEvent");
				mraidInterface.fireCalendarAddedEvent(false);
				Logger.error(errorMessage);
			} else {
				mraidInterface.fireCalendarAddedEvent(true);
				t = TrackEvent.CreatCalendar.getValue();
				MessageDispatcher.sendTrack(trackers, t, -1, -1);
			}
			break;
		case 1000:
			// Resize tracking is paused before the attempt and resumed only on failure; a
			// successful resize stays paused until close resumes it.
			adView.parseResize(trackers);
			errorMessage = resize(b);
			if (errorMessage != null) {
				adView.resumeResize(trackers);
				mraidInterface.fireErrorEvent(errorMessage, "resize");
			} else {
				t = TrackEvent.Resize.getValue();
				MessageDispatcher.sendTrack(trackers, t, -1, -1);
			}
			break;
		case 1004:
			errorMessage = expand(b);
			if (errorMessage != null) {
				adView.resumeExpand(trackers);
				mraidInterface.fireErrorEvent(errorMessage, "expand");
				Logger.error(errorMessage);
			} else {
				t = TrackEvent.Expand.getValue();
				MessageDispatcher.sendTrack(trackers, t, -1, -1);
				adView.parseExpand(trackers);
			}
			break;
		case 1007:
			errorMessage = playVideo(b);
			if (errorMessage != null) {
				mraidInterface.fireErrorEvent(errorMessage,
						"playVideo");
				Logger.error(errorMessage);
			} else {
				t = TrackEvent.OpenVideo.getValue();
				MessageDispatcher.sendTrack(trackers, t, -1, -1);
			}
			break;
		case 1006:
			errorMessage = open(b);
			if (errorMessage != null) {
				mraidInterface.fireErrorEvent(errorMessage, "open");
				Logger.error(errorMessage);
			}
			break;
		case 1001:
			errorMessage = close(b);
			if (errorMessage != null) {
				mraidInterface.fireErrorEvent(errorMessage, "close");
			}
			break;
		case 1009:
			// A missing "storePicture" key counts as success, since the default is true.
			boolean rtnVal = b.getBoolean("storePicture", true);
			if (rtnVal) {
				t = TrackEvent.StorePicture.getValue();
				MessageDispatcher.sendTrack(trackers, t, -1, -1);
			}
			mraidInterface.firePictureAdded(rtnVal);
			break;
		case 1010:
			// Relays an error message and action posted by another component straight to the ad.
			errorMessage = b.getString("error.Message");
			String action = b.getString("error.Action");
			mraidInterface.fireErrorEvent(errorMessage, action);
			Logger.error(errorMessage);
			break;
		case 1002:
			errorMessage = hide(b);
			if (errorMessage != null) {
				mraidInterface.fireErrorEvent(errorMessage, "hide");
				Logger.error(errorMessage);
			}
			break;
		case 1011:
			errorMessage = setOrientationProperties(b);
			if (errorMessage != null) {
				mraidInterface.fireErrorEvent(errorMessage,
						"setOrientationProperties");
				Logger.error(errorMessage);
			}
		}
		super.handleMessage(msg);
	}

	/**
	 * Reads expand and orientation properties from the Bundle; a missing width or height means
	 * full screen, and negative or oversized values are clamped, e.g. width "2000" on a 1080-pixel
	 * screen becomes 1080. useCustomClose is true only for "true", and allowOrientationChange
	 * false only for "false". The state becomes expanded before loading or showing, and a
	 * non-empty expandUrl other than "undefined" takes the download path.
	 */
	public synchronized String expandWithParams(Bundle params) {
		Integer width;
		Integer height;
		Boolean useCustomClose;
		String expandUrl;
		try {
			String p;
			p = params.getString(MraidBridge.expandPropertyName(ExpandProperty.width));
			if (p != null) {
				width = Integer.parseInt(p);
			} else {
				width = displayMetrics.widthPixels;
			}
			p = params.getString(MraidBridge.expandPropertyName(ExpandProperty.height));
			if (p != null) {
				height = Integer.parseInt(p);
			} else {
				height = displayMetrics.heightPixels;
			}
			p = params.getString(MraidBridge.expandPropertyName(ExpandProperty.useCustomClose));
			if (p != null && p.equalsIgnoreCase("true")) {
				useCustomClose = true;
			} else {
				useCustomClose = false;
			}
			p = params.getString(MraidBridge.orientationPropertyName(OrientationProperty.allowOrientationChange));
			if (p != null && p.equalsIgnoreCase("false")) {
				allowOrientationChange = false;
			} else {
				allowOrientationChange = true;
			}
			p = params.getString(MraidBridge.orientationPropertyName(OrientationProperty.forceOrientation));
			if (p == null) {
				forceOrientation = ForceOrientation.none;
			} else {
				forceOrientation = MraidBridge.parseForceOrientation(p);
			}
			expandUrl = params.getString("expand.Url");
		} catch (Exception ex) {
			return "Error: expand: Cannot expand an ad that is not in the current state.";
		}

		if (width < 0 || width > displayMetrics.widthPixels) {
			width = displayMetrics.widthPixels;
		}
		if (height < 0 || height > displayMetrics.heightPixels) {
			height = displayMetrics.heightPixels;
		}
		// The cast holds because expand has already rejected a non-Activity context.
		originalOrientation = ((Activity) context).getRequestedOrientation();

		ExpandConfig config = new ExpandConfig();
		config.width = Color.BLACK;
		config.useCustomClose = useCustomClose;
		config.height = height;
		config.width = width;
		// The close action runs the bridge close, which routes back to this handler's close
		// handling for expanded ads.
		config.closeAction = new Runnable() {
			@Override
			public void run() {
				mraidInterface.close();
			}
		};
		if (adView.getParent().getParent() instanceof MplusBanner) {
			MplusBanner adBanner = (MplusBanner) adView.getParent().getParent();
		}
		mraidInterface.setState(ViewState.expanded);
		mraidInterface.fireStateChangeEvent(ViewState.expanded);
		if (expandUrl != null && expandUrl.length() >= 1 && !expandUrl.equalsIgnoreCase("undefined")) {
			return loadExpandUrl(config, expandUrl, width,height,useCustomClose);
		}
		return showExpandDialog(config);
	}

	/**
	 * Repeats expand's orientation parsing: a missing allowOrientationChange resets to true and a
	 * missing forceOrientation to none, then the result is applied at once.
	 */
	public synchronized String updateOrientationProperties(final Bundle params) {
		try {
			String p;
			p = params.getString(MraidBridge.orientationPropertyName(OrientationProperty.allowOrientationChange));
			if (p != null && p.equalsIgnoreCase("false")) {
				allowOrientationChange = false;
			} else {
				allowOrientationChange = true;
			}
			p = params.getString(MraidBridge.orientationPropertyName(OrientationProperty.forceOrientation));
			if (p == null) {
				forceOrientation = ForceOrientation.none;
			} else {
				forceOrientation = MraidBridge.parseForceOrientation(p);
			}
		} catch (Exception ex) {
			return "Error: expand: Cannot expand an ad that is not in the current state.";
		}
		updateOrientation();
		return null;
	}


	/**
	 * Width and height are required and, like the offsets, are multiplied by the ad's scale before
	 * any check, so validation compares scaled pixels with the screen. The close position defaults
	 * to top_right and the offsets to 0. A parse failure or a validation message returns before
	 * any view moves.
	 */
	public synchronized String resizeWithParams(Bundle params) {
		Integer width;
		Integer height;
		String customClosePosition;
		Integer offsetX;
		Integer offsetY;
		Boolean allowOffscreen;
		try {
			String p;
			p = params.getString(MraidBridge.resizePropertyName(ResizeProperty.width));
			if (p != null) {
				width = AdHtmlUtils.multiplyAndRound(
						Integer.parseInt(p), adView.getScale());
			} else {
				return "Error: resize: Cannot resize an ad that is not in the current state.";
			}
			p = params.getString(MraidBridge.resizePropertyName(ResizeProperty.height));
			if (p != null) {
				height = AdHtmlUtils.multiplyAndRound(
						Integer.parseInt(p), adView.getScale());
			} else {
				return "Error: resize: Cannot resize an ad that is not in the current state.";
			}
			p = params.getString(MraidBridge.resizePropertyName(ResizeProperty.customClosePosition));
			if (p == null) {
				customClosePosition = MraidBridge.closePositionName(ClosePosition.top_right);
			} else {
				customClosePosition = p;
			}
			p = params.getString(MraidBridge.resizePropertyName(ResizeProperty.offsetX));
			if (p != null) {
				offsetX = AdHtmlUtils.multiplyAndRound(
						Integer.parseInt(p), adView.getScale());
			} else {
				offsetX = 0;
			}
			p = params.getString(MraidBridge.resizePropertyName(ResizeProperty.offsetY));
			if (p != null) {
				offsetY = AdHtmlUtils.multiplyAndRound(
						Integer.parseInt(p), adView.getScale());
			} else {
				offsetY = 0;
			}
			p = params.getString(MraidBridge.resizePropertyName(ResizeProperty.allowOffscreen));
			if (p != null && p.equalsIgnoreCase("false")) {
				allowOffscreen = false;
			} else {
				allowOffscreen = true;
			}
		} catch (Exception ex) {
			return "Error: resize: Cannot resize an ad that is not in the current state.";
		}
		String result = validateResize(width, height, customClosePosition, offsetX, offsetY, allowOffscreen);
		if (result != null) {
			return result;
		}
		// apply the resize
		result = applyResize(width, height, customClosePosition, offsetX, offsetY, allowOffscreen);
		return result;
	}

}
