/*
 * Base activity for screens with a back-style title bar. onCreate finds the optional title-bar
 * views, which may be missing from a layout and are null-checked there. It colours the bar from
 * the server app config and routes back, close and "more" taps to backHandle, finish and
 * moreClicked, which subclasses can override. A loading view that subclasses assign is switched
 * between loading, no-content and network-error states by showStateView and closeStateView.
 * currentState records the latest request so that late image callbacks can tell whether they are
 * stale. Subclasses steer skinning through hooks, where the title_type of
 * getNewsDetailNavigateBarStyle picks the second skin image or the title text.
 */
package com.ixnevex.model.activity;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrelia.app.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.R;
import com.ixnevex.model.utils.PageTransitionAnimationUtilsKt;
import com.ixnevex.model.utils.PlaceHolderImageUtilsKt;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public abstract class BaseBackActivity extends SwipeBackFragmentActivity {

    protected View mTitileBar;
    protected View loadingView;
    protected ImageView loadingImage;
    protected ProgressBar loadingProgress;
    protected ImageView textSizeCtl;
    protected TextView mTitlebar_name;
    /**
     * Cached on the first showStateView call; the other methods fetch the config from
     * AppFactoryGlobalConfig again each time instead of reading this field.
     */
    AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;
    NetImageViewX skinHeaderBgImage;
    ImageView skinHeaderSecondBgImage;
    /**
     * Set on the first onResume, so renderTitleBarIconColor runs once per activity instance rather
     * than on every return to the foreground.
     */
    boolean hasRenderColor = false;
    protected TextView mBackText;
    /**
     * Canonical name of the runtime subclass, so log lines name the concrete screen rather than
     * this base class.
     */
    public String TAG = getClass().getCanonicalName().toString();
    /**
     * Last state passed to showStateView. It starts as loading and is read by the Glide failure
     * callback to tell a current loading request from a stale one.
     */
    protected String currentState = TYPE_LOADING;
    /**
     * True when the user was not logged in at the moment onCreate ran; the final accessors below
     * let callers read or change it afterwards.
     */
    boolean isUnLoginBeforeJump = true;

    /**
     * 网络开小差
     */
    public static final String TYPE_NET_NOT_GIVE_FORCE = "network";
    /**
     * 暂无内容
     */
    public static final String TYPE_NO_CONTENT = "noContent";
    /**
     * 加载中
     */
    public static final String TYPE_LOADING = "loading";
    // 返回按钮容器
    protected View mTop_backContainer;
    protected ImageButtonX mTop_back;
    protected TextView mMoreText;
    // 右上角功能按钮部分
    protected View.OnClickListener moreClickListener;
    protected View mTitlebar_MoreContainer;
    protected ImageButtonX mTitlebar_More;
    protected View mTop_CloseContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate ");
        // Captured before any view setup, so it reflects the login state at the moment this screen
        // opened.
        isUnLoginBeforeJump = !UserInfo.isLogin(this);
        moreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreClicked();
            }
        };
        mTitileBar = findViewById(R.id.mTitileBar);
        textSizeCtl = (ImageView) Utility.findViewById(mRootView, R.id.textSizeCtl);
        // The main colour is applied first. It is overwritten further down when needSetTopBgColor
        // allows it and the custom detail navigate colour starts with '#'.
        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        if (mTitileBar != null) {
            mTitileBar.setBackgroundColor(color);
        }
        skinHeaderBgImage = (NetImageViewX) Utility.findViewById(mRootView,
                R.id.skinHeaderBgImage);
        mTitlebar_More = (ImageButtonX) Utility.findViewById(mRootView, R.id.mTitlebar_More);
        mBackText = (TextView) Utility.findViewById(mRootView, R.id.mBackText);
        mTitlebar_MoreContainer = findViewById(R.id.mTitlebar_MoreContainer);
        mTop_CloseContainer = Utility.findViewById(mRootView, R.id.mTop_CloseContainer);
        // 右上角功能按钮部分
        if (mTitlebar_MoreContainer != null) {
            // Hidden by default; a subclass that wants the button has to make the container
            // visible itself.
            mTitlebar_MoreContainer.setVisibility(View.GONE);
            // On API 24 and up the action fires on ACTION_DOWN through a touch listener. Returning
            // false leaves the event unconsumed for the view's normal handling. Older versions use
            // the shared click listener instead, which fires on release.
            if (Build.VERSION.SDK_INT >= 24) {
                mTitlebar_MoreContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent mm) {
                        if (mm.getAction() == MotionEvent.ACTION_DOWN) {
                            moreClicked();
                        }
                        return false;
                    }
                });
            } else {
                mTitlebar_MoreContainer.setOnClickListener(moreClickListener);
            }
        }
        // 右上角关闭按钮
        if (mTop_CloseContainer != null) {
            mTop_CloseContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        mTop_back = (ImageButtonX) Utility.findViewById(mRootView, R.id.mTop_back);
        if (mTop_back != null) {
            // Made non-clickable so the tap is left to mTop_backContainer, whose listener calls
            // backHandle.
            mTop_back.setClickable(false);
        }
        mTop_backContainer = findViewById(R.id.mTop_backContainer);
        mMoreText = (TextView) findViewById(R.id.mMoreText);
        mTitlebar_name = (TextView) findViewById(R.id.mTitlebar_name);
        skinHeaderSecondBgImage = (ImageView) Utility.findViewById(mRootView,
                R.id.skinHeaderSecondBgImage);
        if (mTitlebar_name != null) {
            mTitlebar_name.getPaint().setFakeBoldText(true);
        }

        if (mTop_backContainer != null) {
            mTop_backContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backHandle();
                }
            });
        }

        if (mMoreText != null) {
            mMoreText.setVisibility(View.GONE);
            mMoreText.setOnClickListener(moreClickListener);
        }

        // Runs after skinHeaderSecondBgImage and mTitlebar_name have been looked up, because the
        // image callbacks it registers touch both views.
        loadSecondSkinBg();

        String detailBgColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                .getCustomDetailNavigateBgColor();
        // Only '#'-prefixed values reach Color.parseColor, so a named colour is ignored here. The
        // base needSetTopBgColor returns true, so a subclass opts out by overriding it.
        if (needSetTopBgColor() && !TextUtils.isEmpty(detailBgColor) && detailBgColor.startsWith
                ("#") && mTitileBar != null) {
            mTitileBar.setBackgroundColor(Color.parseColor(detailBgColor));
        }

        if (mBackText != null) {
            // The text back button ends in backClicked. It stays hidden until setBackTxType(true)
            // swaps it in for the icon.
            mBackText.setOnClickListener(backClickListener);
            mBackText.setVisibility(View.GONE);
        }

    }

    boolean isBackType = false;

    /**
     * Returns without effect when no loadingView was assigned. The drawable picked in the switch
     * is the fallback, and path is an optional server image. With directDrawable true the fallback
     * is shown at once and no network load starts. Otherwise an empty server path is replaced by
     * the placeholder path for the type and loaded with Glide, and the fallback is used only when
     * both are empty. Example: TYPE_NO_CONTENT with an empty getNoContent() and no placeholder
     * shows R.drawable.no_content.
     */
    public void showStateView(final String type, final boolean directDrawable) {
        if (loadingView == null) {
            Log.w(TAG, "showStateView mLoadingView is null please check");
            return;
        }
        currentState = type;
        loadingView.setVisibility(View.VISIBLE);
        // Binds loadingImage and loadingProgress before the switch changes their visibility.
        initStateView();
        if (serverAppConfigInfo == null) {
            serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
        }
        String path = null;
        int drawableID = R.drawable.no_content;
        // Any unrecognised type falls to default, which behaves exactly like TYPE_NO_CONTENT.
        switch (type) {
            case TYPE_NO_CONTENT:
                drawableID = R.drawable.no_content;
                path = serverAppConfigInfo.getNoContent();
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                break;
            case TYPE_NET_NOT_GIVE_FORCE:
                drawableID = R.drawable.net_not_give_force;
                path = serverAppConfigInfo.getNetwork();
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                // Only the network state adds a toast; it shows on every call with this type,
                // including directDrawable calls.
                Toast.makeText(this, R.string.net_not_give_force, Toast.LENGTH_SHORT).show();
                break;
            case TYPE_LOADING:
                drawableID = R.drawable.lib_custom_progress_dialog;
                loadingProgress.setVisibility(View.VISIBLE);
                loadingImage.setVisibility(View.GONE);
                path = serverAppConfigInfo.getLoading();
                break;
            default:
                drawableID = R.drawable.no_content;
                path = serverAppConfigInfo.getNoContent();
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                break;
        }
        // Resolved before the branch so the same fallback serves the direct path, the empty-path
        // case and the Glide failure callback.
        final Drawable drawable = ContextCompat.getDrawable(this, drawableID);
        if (directDrawable) {
            loadingImage.setImageDrawable(drawable);
            return;
        }
        //设置默认的loadingImage
        if (TextUtils.isEmpty(path)) {
            path = PlaceHolderImageUtilsKt.getPlaceholderPath(this, type);
        }

        // Once a path exists the image replaces the spinner, even for TYPE_LOADING, so a server
        // loading image is shown in place of the progress bar.
        if (!TextUtils.isEmpty(path)) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            GlideUtils.loadUrl(path, this, new GlideUtils.GlideLoadListener() {
                @Override
                public void success(Drawable drawableResource) {
                    loadingImage.setImageDrawable(drawableResource);
                }

                @Override
                public void failed() {
                    // A failed loading image brings back the spinner only if no other state has
                    // been shown since this call. Otherwise this call's fallback drawable is
                    // shown.
                    if (TYPE_LOADING.equals(type) && currentState.equals(TYPE_LOADING)) {
                        loadingProgress.setVisibility(View.VISIBLE);
                        loadingImage.setVisibility(View.GONE);
                    } else {
                        loadingImage.setImageDrawable(drawable);
                    }
                }

                // Left empty; the image is set in the Drawable overload above.
                @Override
                public void success() {

                }
            });
        } else {
            loadingImage.setImageDrawable(drawable);
        }
    }

    /**
     * Lazily resolves both children from loadingView when either is still null. If loadingView is
     * also null, both stay null.
     */
    protected void initStateView() {
        if (loadingImage == null || loadingProgress == null) {
            if (loadingView != null) {
                loadingImage = loadingView.findViewById(R.id.image_loading);
                loadingProgress = loadingView.findViewById(R.id.progressBar);
            }
        }
    }

    /**
     * Hides the state view; like showStateView it returns early, with a warning, when no
     * loadingView was assigned.
     */
    public void closeStateView() {
        if (loadingView == null) {
            Log.w(TAG, "closeStateView mLoadingView is null please check");
            return;
        }
        initStateView();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Runs only when the static content_show_open flag equals 1. The title bar is made transparent
     * when the scale animation starts and opaque again when it ends, so it does not scale with the
     * content.
     */
    protected void showPageTransition() {
        int open = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.content_show_open;
        if (open != 1) {
            return;
        }
        /**
         * 界面切换默认动画 缩放
         */
        PageTransitionAnimationUtilsKt.pageTransition(contentFrameView, "page_scale_y", new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (mTitileBar != null) {
                    mTitileBar.setAlpha(0f);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mTitileBar != null) {
                    mTitileBar.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Hook read once in onCreate; returning false keeps the main colour on the title bar even when
     * a custom detail colour is configured.
     */
    protected boolean needSetTopBgColor() {
        return true;
    }

    /**
     * Prefers the custom detail navigate colour when it is non-empty and starts with '#'. A
     * malformed value such as "#12" makes Color.parseColor throw; the exception is swallowed and
     * the main colour is returned instead.
     */
    @Override
    public int getStatusBarColor() {
        String detailBgColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                .getCustomDetailNavigateBgColor();
        if (!TextUtils.isEmpty(detailBgColor) && detailBgColor.startsWith("#")) {
            try {
                return Color.parseColor(detailBgColor);
            } catch (Exception ignored) {
            }
        }

        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
    }

    public final boolean isUnLoginBeforeJump() {
        return isUnLoginBeforeJump;
    }

    public final void setIsUnLoginBeforeJump(boolean isUnLoginBeforeJump) {
        this.isUnLoginBeforeJump = isUnLoginBeforeJump;
    }

    public void backClicked() {
        finish();
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backClicked();
        }
    };

    /**
     * Requires that onCreate found both mBackText and mTop_back. true shows the text back button
     * and hides the icon, and false does the reverse.
     */
    public void setBackTxType(boolean type) {
        isBackType = type;
        if (isBackType) {
            mBackText.setVisibility(View.VISIBLE);
            mTop_back.setVisibility(View.GONE);
        } else {
            mBackText.setVisibility(View.GONE);
            mTop_back.setVisibility(View.VISIBLE);
        }
    }

    protected boolean needLoadTopBgSkin() {
        return true;
    }

    /**
     * Defaults to false, so loadSecondSkinBg loads nothing unless a subclass overrides this.
     */
    protected boolean needLoadTopSecondBgSkin() {
        return false;
    }

    /**
     * With no navigate style it returns null. title_type 4 returns the style's own value.
     * title_type 0 together with content_list_title_type 2 returns the config's
     * content_list_title. Every other combination returns null; for example, title_type 0 with
     * content_list_title_type 1 gives null.
     */
    protected final String getSecondSkinUrl() {
        if (getNewsDetailNavigateBarStyle() == null) {
            return null;
        }
        boolean isEnd = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_list_title_type() == 2;
        boolean isImage = (getNewsDetailNavigateBarStyle().getTitle_type() == 0);
        boolean isImage_txt = (getNewsDetailNavigateBarStyle().getTitle_type() == 4);
        if (isImage_txt) {
            return getNewsDetailNavigateBarStyle().getValue();
        }
        if (!isImage || !isEnd) {
            return null;
        }

        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_list_title();
    }

    /**
     * content_list_title_type 1 treats content_list_title as title text. Any other type treats it
     * as an image URL, which is shown only when it is an http or https URL and the image view
     * exists.
     */
    protected final void setFrameTypeTitle() {
        boolean isTitle = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_list_title_type() == 1;
        if (isTitle) {
            setTitle(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_list_title());
        } else {
            String secondTitleSkin = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                    .getContent_list_title();
            if (skinHeaderSecondBgImage != null && URLUtil.isNetworkUrl(secondTitleSkin)) {
                skinHeaderSecondBgImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(secondTitleSkin, skinHeaderSecondBgImage,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                // After the activity has finished, the pending display task is
                                // cancelled and the views are left unchanged.
                                if (isFinish) {
                                    ImageLoader.getInstance().cancelDisplayTask(skinHeaderSecondBgImage);
                                    return;
                                }
                                skinHeaderSecondBgImage.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                if (isFinish) {
                                    ImageLoader.getInstance().cancelDisplayTask(skinHeaderSecondBgImage);
                                    return;
                                }
                                // The text title is hidden in both branches. A null bitmap also
                                // hides the image view, which leaves the bar with neither image
                                // nor text.
                                if (bitmap != null) {
                                    mTitlebar_name.setVisibility(View.GONE);
                                } else {
                                    skinHeaderSecondBgImage.setVisibility(View.GONE);
                                    mTitlebar_name.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
            }

        }
    }

    /**
     * title_type 3 returns a single space, and title_type 5 returns the style value. title_type 0
     * with content_list_title_type 1 returns the config title, and every other case returns null.
     * In the last two branches an empty value becomes a tab, so for example title_type 5 with an
     * empty value returns a tab.
     */
    protected final String getServerConfigTitle() {
        if (getNewsDetailNavigateBarStyle() == null) {
            return null;
        }
        boolean isText = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_list_title_type() == 1;
        boolean isEnd = (getNewsDetailNavigateBarStyle().getTitle_type() == 0);
        boolean isNavigate = (getNewsDetailNavigateBarStyle().getTitle_type() == 5);
        boolean isImage_text = (getNewsDetailNavigateBarStyle().getTitle_type() == 3);
        if (isImage_text) {
            return " ";
        }

        if (isNavigate) {
            String str = getNewsDetailNavigateBarStyle().getValue();
            //占位导航栏
            if (TextUtils.isEmpty(str)) {
                str = "\t";
            }
            return str;
        }


        if (!isEnd || !isText) {
            return null;
        }

        String str = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                .getContent_list_title();
        //占位导航栏
        if (TextUtils.isEmpty(str)) {
            str = "\t";
        }
        return str;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!this.hasRenderColor) {
            hasRenderColor = true;
            renderTitleBarIconColor();
        }
    }

    /**
     * Colour parsing happens before any view is touched, so an unparsable string is caught and
     * every icon keeps its default look. The close button is looked up here rather than in
     * onCreate, and textSizeCtl gets a freshly tinted copy of its resource drawable.
     */
    protected void renderTitleBarIconColor() {
        String colorStr = getContent_show_top_color();
        if (TextUtils.isEmpty(colorStr)) {
            return;
        }

        try {
            int color = Color.parseColor(colorStr);

            ImageButtonX imageButton = (ImageButtonX) Utility.findViewById(mRootView,
                    R.id.nTopCloseBtn);
            if (imageButton != null) {
                imageButton.setTint(color, color);
            }

            if (mTop_back != null) {
                mTop_back.setTint(color, color);
            }
            if (mTitlebar_name != null) {
                mTitlebar_name.setTextColor(color);
            }
            if (mTitlebar_More != null) {
                mTitlebar_More.setTint(color, color);
            }
            if (mMoreText != null) {
                mMoreText.setTextColor(color);
            }
            if (mBackText != null) {
                mBackText.setTextColor(color);
            }
            if (textSizeCtl != null) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.text_resize_title_icon);
                drawable = Utility.tintDrawable(color, drawable);
                textSizeCtl.setImageDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook that supplies the tint colour; the base reads it from the server config, and an empty
     * result skips tinting.
     */
    protected String getContent_show_top_color() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_show_top_color();
    }

    /**
     * True only when a navigate style exists and its title_type is 1.
     */
    protected final boolean isNavigateTitle() {
        if (getNewsDetailNavigateBarStyle() != null) {
            return (getNewsDetailNavigateBarStyle().getTitle_type() == 1);
        }
        return false;
    }

    /**
     * True only when a navigate style exists and its title_type is 2.
     */
    protected final boolean isNewsTitle() {
        if (getNewsDetailNavigateBarStyle() != null) {
            return (getNewsDetailNavigateBarStyle().getTitle_type() == 2);

        }
        return false;
    }

    /**
     * Called from onCreate. It loads the URL from getSecondSkinUrl into the second skin image only
     * when the subclass enables it and the URL is non-empty, with the same finish and bitmap
     * handling as setFrameTypeTitle.
     */
    protected final void loadSecondSkinBg() {
        if (needLoadTopSecondBgSkin()) {
            String url = getSecondSkinUrl();
            if (skinHeaderSecondBgImage != null && !TextUtils.isEmpty(url)) {
                skinHeaderSecondBgImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(url, skinHeaderSecondBgImage,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                if (isFinish) {
                                    ImageLoader.getInstance().cancelDisplayTask(skinHeaderSecondBgImage);
                                    return;
                                }
                                skinHeaderSecondBgImage.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                if (isFinish) {
                                    ImageLoader.getInstance().cancelDisplayTask(skinHeaderSecondBgImage);
                                    return;
                                }
                                if (bitmap != null) {
                                    mTitlebar_name.setVisibility(View.GONE);
                                } else {
                                    skinHeaderSecondBgImage.setVisibility(View.GONE);
                                    mTitlebar_name.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
            }
        }
    }

    // 子类提供导航栏样式，默认没有
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        return null;
    }

    /**
     * Target of the back container tap; the base simply finishes, and subclasses override it to
     * intercept back navigation.
     */
    protected void backHandle() {
        finish();
    }

    /**
     * A null title is also caught, because TextUtils.isEmpty treats null as empty.
     */
    public void setTitle(String title) {
        //防止网络图片地址传入成为标题
        if (URLUtil.isNetworkUrl(title) || TextUtils.isEmpty(title)) {
            title = "";
        }

        if (mTitlebar_name != null) {
            mTitlebar_name.setText(title);
        }
    }

    /**
     * Overrides the Activity version so the resource text goes only to the custom title view.
     */
    @Override
    public void setTitle(int resid) {
        if (mTitlebar_name != null) {
            mTitlebar_name.setText(resid);
        }
    }


    /**
     * Sets the text only. mMoreText was hidden in onCreate, so the caller must also make it
     * visible.
     */
    public void setMoreText(String str) {
        if (mMoreText != null) {
            mMoreText.setText(str);
        }
    }

    public void setMoreText(int resid) {
        if (mMoreText != null) {
            mMoreText.setText(resid);
        }
    }

    /**
     * Empty hook reached from the more container and from mMoreText.
     */
    protected void moreClicked() {
    }

    /**
     * Applies the same title_type and content_list_title_type tests as getSecondSkinUrl. It
     * reports whether a second skin source is configured, though that URL may still be empty.
     */
    protected final boolean subClassgetNeedTopSecondBgSkin() {
        if (getNewsDetailNavigateBarStyle() == null) {
            return false;
        }
        boolean isImage_text = (getNewsDetailNavigateBarStyle().getTitle_type() == 4);
        boolean isEnd = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                .getContent_list_title_type() == 2;
        boolean isImage = (getNewsDetailNavigateBarStyle().getTitle_type() == 0);

        return (isImage && isEnd) || isImage_text;
    }

    /**
     * When the screen was opened with ISPUSH_TAG true, it sends a FINISH_PUSHNEWS local broadcast
     * carrying this package name under ACTION_ATTACH_DATA, before the superclass teardown. The
     * broadcast reaches only receivers inside this process.
     */
    @Override
    protected void onDestroy() {
        boolean isPushInto = getIntent().getBooleanExtra
                ("ISPUSH_TAG", false);
        if (isPushInto) {
            Intent intent = new Intent();
            intent.putExtra(Intent.ACTION_ATTACH_DATA, getPackageName());
            intent.setAction("FINISH_PUSHNEWS");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        super.onDestroy();
    }
}
