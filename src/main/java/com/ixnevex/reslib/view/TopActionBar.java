/*
 * Builds a custom top bar on top of Toolbar, showing or hiding its menu, search, person-center,
 * weather, title and avatar views according to the frame string in the app server config. init
 * inflates the layout, finds the views, wires the click handlers, registers a login receiver and
 * loads an optional header background. onAttachedToWindow then applies the frame-driven visibility
 * and the configured tint color. Sign-in and sign-out callbacks swap avatar views in and out for
 * frames 3/6 and 2/5, but only when membership is enabled. The receiver registered in init is
 * unregistered only by destory.
 */
package com.ixnevex.reslib.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.IUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.NetImageView;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.reslib.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.view.plugin.WeatherView;

import java.lang.reflect.Method;

/**
 * 界面顶部的actionbar 工具栏
 */

public class TopActionBar extends Toolbar implements
		LoginBroadcast.UserInfoChanged {
	protected View menuBtnContainer;
	protected View personCenterContainer;
	protected View searchBtnContainer;
	protected ImageButtonX menuBtn;// 导航按钮
	protected ImageButtonX personCenter;// 个人中心按钮
	protected ImageView homeActionBarImage;
	protected TextView homeActionBarTitle;// 标题文本
	protected Context mContext;
	protected NetImageViewX userIcon;
	protected NetImageViewX leftUserIcon;
	protected ImageView searchBtn;
	/**
	 * Registered with the context in initLoginBroad, with this view as its userInfoChanged
	 * callback; destory unregisters it and clears that reference.
	 */
	LoginBroadcast loginBroadcast;
	/**
	 * May be absent from the layout, so it is null-checked before the header image is loaded.
	 */
	NetImageViewX skinHeaderBgImage;
	WeatherView weatherView;

	public TopActionBar(Context context) {
		super(context);
		init(context);
	}

	public TopActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TopActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Every constructor calls this. Inflation must come before the findViewById lookups. Toolbar's
	 * own title is blanked and its insets are zeroed so the inflated layout fills the whole bar
	 * and only homeActionBarTitle shows text.
	 */
	protected void init(Context context) {
		mContext = context;
		super.setTitle("");
		setContentInsetsAbsolute(0, 0);
		setContentInsetsRelative(0, 0);
		setContentInsetStartWithNavigation(0);
		LayoutInflater.from(context).inflate(R.layout.layout_topactionbar, this);
		weatherView =  Utility.findViewById(this, R.id.weatherView);
		skinHeaderBgImage = Utility.findViewById(this, R.id.skinHeaderBgImage);
		menuBtnContainer = Utility.findViewById(this, R.id.menuBtnContainer);
		personCenterContainer = Utility.findViewById(this,
				R.id.personCenterContainer);
		userIcon = Utility.findViewById(this, R.id.userIcon);
		// Both avatar views use a transparent background and the login logo as their default.
		// Their completeListener switches to FIT_XY only after an image actually loads.
		userIcon.checkFilesuffix = false;
		userIcon.defaultBackGroundColor = Color.TRANSPARENT;
		userIcon.defaultRes = R.drawable.new_user_logo_login;
		userIcon.completeListener = new NetImageView.ImgLoadingComplete() {

			@Override
			public void onComplete() {
				userIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			}

			@Override
			public void loadFailed() {

			}
		};
		leftUserIcon = Utility.findViewById(this, R.id.leftUserIcon);
		leftUserIcon.checkFilesuffix = false;
		leftUserIcon.defaultBackGroundColor = Color.TRANSPARENT;
		leftUserIcon.defaultRes = R.drawable.new_user_logo_login;
		leftUserIcon.completeListener = new NetImageView.ImgLoadingComplete() {

			@Override
			public void onComplete() {
				leftUserIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			}

			@Override
			public void loadFailed() {

			}
		};
		searchBtnContainer = Utility.findViewById(this, R.id.searchBtnContainer);
		menuBtn = Utility.findViewById(this, R.id.menuBtn);
		searchBtn = Utility.findViewById(this, R.id.searchBtn);
		personCenter = Utility.findViewById(this, R.id.personCenter);
		homeActionBarTitle = Utility
				.findViewById(this, R.id.homeActionBarTitle);
		homeActionBarTitle.getPaint().setFakeBoldText(true);
		homeActionBarImage = Utility.findViewById(this,
				R.id.homeActionBarImage);

		menuBtnContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The frame is re-read on every click. Frames 8 and 6 put a search icon on this
				// button (see setChildrenVisible), so it opens search; every other frame
				// broadcasts OpenLeftMenu.
				if ("8".equals(getFrame())) {
					searchBtnHandle();
				} else if ("6".equals(getFrame())) {// 此样式下导航按钮作为搜索按钮
					searchBtnHandle();
				} else {
					menuBtnHandle();
				}
			}
		});

		searchBtnContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				searchBtnHandle();
			}
		});
		personCenterContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In frame 6 the person-center button starts the user center activity by class
				// name instead of broadcasting OpenRightMenu.
				if ("6".equals(getFrame())) {
					Intent intent = new Intent();
					intent.setClassName(mContext,"com.ixnevex.appfactory.activity.UserCeneterHomeActivity");
					mContext.startActivity(intent);
					return;
				}

				personBtnHandle();
			}
		});

		userIcon.whenLoadedReloadShowPlace = false;
		leftUserIcon.whenLoadedReloadShowPlace = false;
		// Registered after the avatar and button fields are assigned, because the sign-in and
		// sign-out callbacks use them.
		initLoginBroad();
		
		// The header background is shown only when the config supplies a non-empty header value
		// and the layout contains the view; otherwise the layout's own setting stays.
		if (!TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getHeader()) && skinHeaderBgImage != null) {
			skinHeaderBgImage.defaultBackGroundColor = Color.TRANSPARENT;
			skinHeaderBgImage.setVisibility(View.VISIBLE);
			skinHeaderBgImage.setScaleType(ImageView.ScaleType.FIT_XY);
			skinHeaderBgImage.load(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getHeader());
		}
	}

	@Override
	protected void onAttachedToWindow() {

		// Runs on every attach, so a detached and re-attached bar re-applies visibility and tint,
		// and the weather click listener is set again.
		super.onAttachedToWindow();

		// title 显示和隐藏
		setChildrenVisible();
		renderChildIconColor();

	}

	/**
	 * This is a context-wide receiver for the SignIn and SignOut actions, unlike the menu, search
	 * and weather events, which go through LocalBroadcastManager.
	 */
	protected void initLoginBroad() {
		loginBroadcast = new LoginBroadcast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("SignIn");
		intentFilter.addAction("SignOut");
		mContext.registerReceiver(loginBroadcast, intentFilter);
		loginBroadcast.userInfoChanged = this;
	}

	/**
	 * unregisterReceiver throws if the receiver is not registered; the catch keeps a second call
	 * from crashing. loginBroadcast itself is not nulled, so a repeat call reaches that catch.
	 */
	public void destory() {
		if (loginBroadcast != null) {
			try {
				mContext.unregisterReceiver(loginBroadcast);
			} catch (Exception e) {
				e.printStackTrace();
			}
			loginBroadcast.userInfoChanged = null;
		}
	}

	/**
	 * Maps frame values to layouts. 2/5 shows the menu button and text title, and uses a person
	 * icon for members. 1 hides menu and person center and may show weather. 6 and 8 turn the menu
	 * button into a search icon, with person center shown only in 6. 3 shows a square navigation
	 * button. Any other value, including null, leaves the inflated defaults.
	 */
	protected void setChildrenVisible() {
		String out = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getFrame();
		if ("2".equals(out) || "5".equals(out)) {
			menuBtnContainer.setVisibility(View.VISIBLE);
			homeActionBarImage.setVisibility(View.GONE);
			homeActionBarTitle.setVisibility(View.VISIBLE);
			searchBtnContainer.setVisibility(View.GONE);
			// 是否显示个人中心和登录按钮
			personCenterContainer.setVisibility(View.GONE);
			if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getIs_member() > 0) {
				menuBtn.normalImg = mContext.getResources().getDrawable(R.drawable.person_normal);
				menuBtn.pressImg = mContext.getResources().getDrawable(R.drawable.person_press);
				menuBtn.updateEffDrawable();
			}

		} else if ("1".equals(out)) {
			menuBtnContainer.setVisibility(View.GONE);
			personCenterContainer.setVisibility(View.GONE);
			if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext)
					.isShow_Weather()) {
				weatherView.setVisibility(View.VISIBLE);
				weatherView.initWeather(null);

				// Weather clicks send a local OpenWeather broadcast rather than acting here.
				weatherView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setAction("OpenWeather");
						LocalBroadcastManager.getInstance(mContext)
								.sendBroadcast(intent);

					}
				});
			}

		} else if ("6".equals(out)) {
			searchBtnContainer.setVisibility(View.GONE);
			menuBtnContainer.setVisibility(View.VISIBLE);
			// 是否显示个人中心和登录按钮
			personCenterContainer.setVisibility(View.VISIBLE);
			menuBtn.normalImg = mContext.getResources().getDrawable(R.drawable.search);
			menuBtn.pressImg = mContext.getResources().getDrawable(R.drawable.search);
			menuBtn.updateEffDrawable();

		} else if ("8".equals(out)) {
			menuBtnContainer.setVisibility(View.VISIBLE);
			searchBtnContainer.setVisibility(View.GONE);
			menuBtn.normalImg = mContext.getResources().getDrawable( R.drawable.search);
			menuBtn.pressImg = mContext.getResources().getDrawable(R.drawable.search);
			// 是否显示个人中心和登录按钮
			personCenterContainer.setVisibility(View.GONE);
			menuBtn.updateEffDrawable();

		} else if ("3".equals(out)) { // 只有一个导航按钮
			menuBtnContainer.setVisibility(View.VISIBLE);
			// newDrawable on the constant state gives menuBtn Drawable instances separate from the
			// ones ContextCompat returned.
			menuBtn.normalImg = ContextCompat
					.getDrawable(mContext, R.drawable.left_menu_normal)
					.getConstantState().newDrawable();
			menuBtn.pressImg = ContextCompat
					.getDrawable(mContext, R.drawable.left_menu_press)
					.getConstantState().newDrawable();
			int size = mContext.getResources().getDimensionPixelSize(
					R.dimen.actionbar_leftmenu_btnwidth);
			menuBtn.setVisibility(View.VISIBLE);
			menuBtn.updateEffDrawable();
			// lp and vlp are the same LayoutParams object, so both assignments apply to it and the
			// button becomes size by size pixels, using actionbar_leftmenu_btnwidth for both
			// sides; requestLayout applies the change.
			ViewGroup.LayoutParams lp = menuBtn.getLayoutParams();
			ViewGroup.LayoutParams vlp = menuBtn.getLayoutParams();
			vlp.height = size;
			lp.width = size;
			menuBtn.requestLayout();

		}
	}

	/**
	 * LocalBroadcastManager delivers only to receivers registered in this app process.
	 */
	protected void menuBtnHandle() {
		Intent intent = new Intent();
		intent.setAction("OpenLeftMenu");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	protected void searchBtnHandle() {

		Intent intent = new Intent();
		intent.setClassName(mContext,
				"com.ixnevex.appfactory.activity.search.SearchActivity");
		mContext.startActivity(intent);

	}

	protected void personBtnHandle() {

		Intent intent = new Intent();
		intent.setAction("OpenRightMenu");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

	}

	/**
	 * This overload takes String rather than overriding Toolbar's setTitle(CharSequence). It shows
	 * the text and hides the title image; the null check makes calls that arrive before init finds
	 * the views do nothing.
	 */
	public void setTitle(String title) {
		if (homeActionBarTitle != null) {
			homeActionBarTitle.setVisibility(View.VISIBLE);
			homeActionBarTitle.setText(title);
			homeActionBarImage.setVisibility(View.GONE);
		}

	}

	/**
	 * Overrides Toolbar's resource-id variant with the same behavior: the text is shown and the
	 * image hidden.
	 */
	@Override
	public void setTitle(int title) {
		if (homeActionBarTitle != null) {
			homeActionBarTitle.setVisibility(View.VISIBLE);
			homeActionBarTitle.setText(title);
			homeActionBarImage.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示title图片
	 * 
	 * @param url
	 * @param errorTitleDefault
	 */
	public void setTitleImage(final String url, final String errorTitleDefault) {
		ImageLoader.getInstance().displayImage(url, homeActionBarImage,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						 // On failure errorTitleDefault is shown as the title and the image is hidden.
						 setTitle(errorTitleDefault);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// With a null bitmap neither view changes, so whichever of title or image
						// was visible before stays visible.
						if (homeActionBarImage != null && loadedImage != null) {
							homeActionBarImage.setVisibility(View.VISIBLE);
							homeActionBarTitle.setVisibility(View.GONE);
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						// A cancelled load restarts the same request unless the view is now
						// bound to a newer load.
						if (ImageLoader.getInstance().getLoadingUriForView(homeActionBarImage) == null) {
							setTitleImage(url, errorTitleDefault);// 如果取消重来一次
						}
					}
				});
	}

	/**
	 * 显示title图片
	 * 
	 * @param drawableId
	 */
	public void setTitleImage(int drawableId) {
		// Zero or negative ids are ignored, so a failed resource lookup leaves the current title
		// untouched.
		if (drawableId > 0 && homeActionBarImage != null) {
			homeActionBarImage.setImageResource(drawableId);
			homeActionBarImage.setVisibility(View.VISIBLE);
			homeActionBarTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置顶部标题
	 * 
	 * @param title 默认标题
	 */
	public boolean setTopBarTitile(String title) {

		// 取得标题类型，如果为2 则在标题处使用Logo
		String content_list_title = AppFactoryGlobalConfig.getAppServerConfigInfo(
				mContext).getContent_list_title();

		// Returns true whenever the config title is non-empty, even if nothing is displayed. For
		// example, with type 2, no matching drawable and no "http" in the value, no view changes
		// but true is still returned. The title argument is used only as fallback text if a remote
		// image fails.
		if (!TextUtils.isEmpty(content_list_title)) {
			if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext)
					.getContent_list_title_type() == 2) {
				String fileName = FileUtil
						.getFileNameNoSuffix(content_list_title);
				// The config value, minus its suffix, is looked up as a drawable name first; a
				// remote load is tried only when no local resource matches.
				int resid = Utility.getResId(mContext, fileName, "drawable");
				if (resid > 0) {
					setTitleImage(resid);
				} else {
					if (content_list_title.contains("http")) {
						setTitleImage(content_list_title, title);
					}
				}
			} else {
				// 默认title显示标题
				setTitle(content_list_title);
			}
			return true;
		}
		return false;
	}

	/**
	 * Ignored unless membership is enabled. Frames 3/6 replace the person-center button with the
	 * avatar, and 2/5 replace the menu button with the left avatar. setDefaultRes runs before load
	 * so the placeholder shows until the avatar arrives. Other frames change nothing.
	 */
	@Override
	public void userSignIn(IUserInfo userInfo) {
		if (!getIsMember()) {
			return;
		}
		if ("3".equals(getFrame()) || "6".equals(getFrame())) {
			userIcon.setVisibility(View.VISIBLE);
			personCenter.setVisibility(View.GONE);
			userIcon.setDefaultRes();
			userIcon.load(userInfo.getAvatar());
		} else if ("2".equals(getFrame()) || "5".equals(getFrame())) {
			menuBtn.setVisibility(View.GONE);
			leftUserIcon.setVisibility(View.VISIBLE);
			leftUserIcon.setDefaultRes();
			leftUserIcon.load(userInfo.getAvatar());
		}
	}

	/**
	 * Color.parseColor runs before any view is touched, so an unparsable top_color throws into the
	 * outer catch and leaves all views untinted.
	 */
	protected void renderChildIconColor() {
		String color = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getTop_color();
		if (TextUtils.isEmpty(color)) {
			return;
		}

		try {

			int parseColor = Color.parseColor(color);
			menuBtn.setTint(parseColor, parseColor);
			personCenter.setTint(parseColor, parseColor);
			homeActionBarTitle.setTextColor(parseColor);

			//修改搜索按钮颜色
			Drawable drawable = searchBtn.getDrawable();
			if (drawable != null){
				drawable = Utility.tintDrawable(parseColor, drawable);
				searchBtn.setImageDrawable(drawable);

			}

			// The cast requires new_user_logo_login to be a bitmap drawable. Each avatar gets its
			// own copy of the drawable so that each can later take its own tinted bitmap.
			final BitmapDrawable defaultLeftUserIcon = (BitmapDrawable) ContextCompat
					.getDrawable(mContext, R.drawable.new_user_logo_login);
			userIcon.defaultRes = -1;
			userIcon.defaultDrawable = defaultLeftUserIcon.getConstantState()
					.newDrawable();
			leftUserIcon.defaultRes = -1;
			leftUserIcon.defaultDrawable = defaultLeftUserIcon
					.getConstantState().newDrawable();
			new Thread(new Runnable() {

				@Override
				public void run() {

					// Two separate tinted bitmaps are made so that the two drawables never share
					// one.
					Bitmap newBitmap = Utility.tintNewBitmap(
							defaultLeftUserIcon.getBitmap(), parseColor);

					Bitmap leftIconBitmap = Utility.tintNewBitmap(
							defaultLeftUserIcon.getBitmap(), parseColor);
					// BitmapDrawable's non-public setBitmap is invoked by reflection to swap the
					// tinted bitmap into each copy; postInvalidate is used because this runs off
					// the UI thread. Any reflection failure is swallowed and leaves the untinted
					// defaults.
					try {
						Method method = BitmapDrawable.class
								.getDeclaredMethod("setBitmap", Bitmap.class);
						method.setAccessible(true);
						method.invoke(userIcon.defaultDrawable, newBitmap);
						method.invoke(leftUserIcon.defaultDrawable, leftIconBitmap);
						userIcon.postInvalidate();
						leftUserIcon.postInvalidate();
					} catch (Exception e) {

					}
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reverses userSignIn for the same frames, and is also skipped when membership is disabled.
	 */
	@Override
	public void userSignOut(Intent intent) {
		if (!getIsMember()) {
			return;
		}
		if ("3".equals(getFrame()) || "6".equals(getFrame())) {
			userIcon.setVisibility(View.GONE);
			personCenter.setVisibility(View.VISIBLE);
		} else if ("2".equals(getFrame()) || "5".equals(getFrame())) {
			menuBtn.setVisibility(View.VISIBLE);
			leftUserIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * The config is read fresh on each call. Callers compare with "x".equals(...), so a null frame
	 * matches no branch.
	 */
	String getFrame() {
		return AppFactoryGlobalConfig.getAppServerConfigInfo(mContext)
				.getFrame();
	}

	/**
	 * Any is_member value above zero counts as membership enabled.
	 */
	boolean getIsMember() {
		return AppFactoryGlobalConfig.getAppServerConfigInfo(mContext)
				.getIs_member() > 0;
	}

}
