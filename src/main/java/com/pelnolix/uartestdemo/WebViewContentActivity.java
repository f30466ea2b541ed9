/*
 * Shows an article detail page on top of the news SDK's base content activity, adding a custom
 * title bar, status bar styling and a share popup. onCreate builds the share grid, finds the
 * views, styles the status bar and title bar, and wires the back button. It then hands the JSON
 * from getJson to onLoaded and calls showView. onLoaded fills articleItem, which a later share
 * grid tap passes on to ShareGridClickUtil. Colors come from AppFactoryGlobalConfig's server
 * config, and only getStatusBarColor falls back to a theme attribute when that config is null.
 */
package com.pelnolix.uartestdemo;

import android.annotation.TargetApi;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.SystemBarTintManager;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;
import com.stonesun.newssdk.activity.ContentViewActivity;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewContentActivity extends ContentViewActivity implements AdapterView.OnItemClickListener {
    protected View mTitileBar;
    protected ImageButtonX mTop_back;
    protected TextView mTitlebar_name, mMoreText, mBackText;
    protected ImageButtonX mTitlebar_More;
    protected SharePopGridWindow sharePopWindow;
    protected ArticleItem articleItem;
    RelativeLayout mTitlebar_MoreContainer;
    SBShareUtils shareGridDataUtil;
    protected SystemBarTintManager systemBarTintManager;
    /**
     * Filled by setSystemStatusBar on API 19 and above; otherwise it stays 0.
     */
    int statusbar_height = 0;
    /**
     * Cached by getStatusBarColor only when the server config is present.
     */
    protected int statusbar_bgcolor = 0;

    /**
     * No-argument constructor, which lets MainActivity create an instance to register with
     * NewsAgent.
     */
    public WebViewContentActivity(){
        super("");
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
            // On API 24 and above, reflection sets the decor view's semi-transparent status bar
            // field to transparent. Any exception, such as a missing class or field, is caught,
            // and the remaining steps still run.
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    Class decorViewClazz = Class
                            .forName("com.android.internal.policy.DecorView");
                    Field field = decorViewClazz
                            .getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(getWindow().getDecorView(), Color.TRANSPARENT); // 改为透明
                } catch (Exception e) {

                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // The layout flags let content extend under the status bar, and the transparent
                // color lets whatever is drawn beneath show through.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
            }

        } else {
            winParams.flags &= ~bits;
        }
        // This is read after the Lollipop call above, so the layout flags set there are kept when
        // the light bit is combined in. Reading it earlier would overwrite them at the
        // setSystemUiVisibility call below.
        int systemUiVisibility = win.getDecorView().getSystemUiVisibility();
        final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x00002000; // View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        if (on) {
            systemUiVisibility |= SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibility &= ~SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        win.getDecorView().setSystemUiVisibility(systemUiVisibility);

        // The changes to winParams take effect only here, once they are written back to the
        // window.
        win.setAttributes(winParams);
    }

    //优先使用服务端配置的状态栏颜色，否则取主题属性 statusbar_bgcolor
    public int getStatusBarColor() {
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this) != null) {
            statusbar_bgcolor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBar_color();
            return statusbar_bgcolor;
        } else {
            TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.statusbar_bgcolor});
            if (typedArray != null) {
                // Falls back to 0 (transparent) when the theme lacks the attribute, and recycles
                // the array before returning.
                int color = typedArray.getColor(0, 0);
                typedArray.recycle();
                return color;
            } else
                return 0;
        }
    }

    protected boolean needStatusBarBgImg() {
        // True only for an http or https image URL on API 19 and above; URLUtil.isNetworkUrl
        // returns false for null or empty strings.
        return URLUtil.isNetworkUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBar_background_img()) && Build.VERSION.SDK_INT >= 19;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stonesun_app_content);
        // The popup reports grid taps to this activity's onItemClick.
        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        // Removes the Collection and Comment entries, so the popup offers only the remaining share
        // targets.
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        articleItem = new ArticleItem();
        // Must run before renderTitleBarIconColor and initListener, because those use the views it
        // looks up.
        initView();
        setSystemStatusBar();
        renderTitleBarIconColor();
        initListener();
        // onLoaded accepts null here and then leaves the title and the share click unset.
        String json = super.getJson();
        onLoaded(json);
        super.showView();
    }

    /**
     * On API 19 and above, this makes the status bar translucent, records its height and, while
     * getFitSystemWindow is true, tints it with getStatusBarColor. If a network background image
     * is configured, Glide loads it asynchronously, and on success the drawable replaces the plain
     * tint color.
     */
    protected void setSystemStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            systemBarTintManager = new SystemBarTintManager(this);
            statusbar_height = systemBarTintManager.getConfig().getStatusBarHeight();
            if (getFitSystemWindow()) {
                systemBarTintManager.setStatusBarTintEnabled(true);
                systemBarTintManager.setStatusBarTintColor(getStatusBarColor());
                if (needStatusBarBgImg()) {
                    String url = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBar_background_img();
                    GlideUtils.loadUrl(url, this, new GlideUtils.SimpleGlidelistener() {
                        @Override
                        public void success(Drawable drawable) {
                            systemBarTintManager.setStatusBarTintEnabled(true);
                            systemBarTintManager.setStatusBarTintDrawable(drawable);
                        }
                    });
                }
            }
        }
    }

    /**
     * Hook for subclasses; returning false skips all status bar tinting.
     */
    protected boolean getFitSystemWindow() {
        return true;
    }

    protected String getContent_show_top_color() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_show_top_color();
    }

    /**
     * 标题栏关闭按钮、返回按钮、标题及分享按钮统一染色
     */
    protected void renderTitleBarIconColor() {
        String content_show_top_color = getContent_show_top_color();
        // An unset or empty color leaves the default icon and text colors untouched.
        if (TextUtils.isEmpty(content_show_top_color)) return;
        // Color.parseColor accepts forms such as "#FF0000" or "red" and throws
        // IllegalArgumentException for text like "abc". That exception is caught here, so the page
        // still opens with default colors.
        try {
            int color = Color.parseColor(content_show_top_color);
            // The close button is looked up here and may be absent from the layout, which is why
            // it gets a null check.
            ImageButtonX closeBtn = (ImageButtonX) findViewById(R.id.nTopCloseBtn);
            if (closeBtn != null) {
                closeBtn.setTint(color, color);
            }
            mTop_back.setTint(color, color);
            mTitlebar_name.setTextColor(color);
            mTitlebar_More.setTint(color, color);
            mMoreText.setTextColor(color);
            mBackText.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        mTitileBar = findViewById(R.id.mTitileBar);
        mTop_back = (ImageButtonX) findViewById(R.id.mTop_back);
        mTitlebar_name = (TextView) findViewById(R.id.mTitlebar_name);
        mTitlebar_More = (ImageButtonX) findViewById(R.id.mTitlebar_More);
        mMoreText = (TextView) findViewById(R.id.mMoreText);
        mBackText = (TextView) findViewById(R.id.mBackText);
        // The back label is always hidden, even though renderTitleBarIconColor still colors it.
        mBackText.setVisibility(View.GONE);

        mTitlebar_MoreContainer = (RelativeLayout) findViewById(R.id.mTitlebar_MoreContainer);

        // The main color is applied first, and the custom detail color below overrides it only if
        // it starts with "#". For example, "#3366CC" overrides it, while "blue" or an empty string
        // keeps the main color.
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        if(mTitileBar != null)
            mTitileBar.setBackgroundColor(mainColor);
        String customDetailNavigateBgColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getCustomDetailNavigateBgColor();
        if (needSetTopBgColor() && !TextUtils.isEmpty(customDetailNavigateBgColor)
                && customDetailNavigateBgColor.startsWith("#") && mTitileBar != null) {
            mTitileBar.setBackgroundColor(Color.parseColor(customDetailNavigateBgColor));
        }

    }

    /**
     * Hook for subclasses; returning false keeps the title bar on the main color.
     */
    protected boolean needSetTopBgColor() {
        return true;
    }

    /**
     * Called from both onCreate and onLoaded, and each call simply replaces the back button's
     * click listener.
     */
    private void initListener() {
        mTop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onLoaded(String contentJson) {
        // Missing keys give empty strings through optString, and the URL comes from the base
        // class's getUrl rather than from the JSON. Malformed JSON is caught before any field is
        // set.
        if (contentJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(contentJson);
                String title = jsonObject.optString("title");
                String extract = jsonObject.optString("extract");
                String shareimg = jsonObject.optString("shareimg");

                articleItem.setTitle(title);
                articleItem.setUrl(getUrl());
                articleItem.setLogo(shareimg);
                articleItem.setSummary(extract);
                // The share click is wired only after articleItem is filled, so a tap always
                // shares the loaded title, summary and image.
                shareClickListener();
                initListener();
                mTitlebar_name.setText(title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void shareClickListener() {
        if (mTitlebar_MoreContainer != null) {
            mTitlebar_MoreContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The grid data is reset on every tap before the popup opens under the
                    // container.
                    sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                    sharePopWindow.show(mTitlebar_MoreContainer);
                }
            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
        // i is the tapped grid position; it is passed along with the filled articleItem and a new
        // empty CatalogItem.
        ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, i, articleItem, new CatalogItem(), this, null);
    }
}
