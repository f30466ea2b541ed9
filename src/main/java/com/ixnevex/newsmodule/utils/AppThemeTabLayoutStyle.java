/*
 * Styles a news module's top category tab bar, for both the Material TabLayout and XTabLayout,
 * from the app server config returned by AppFactoryGlobalConfig.getAppServerConfigInfo. The two
 * setTabLayoutStyle entry points set the tab mode, then apply text and indicator colours, then the
 * spacing between tabs, then the selected and unselected text sizes. On TabLayout, spacing is
 * applied by rewriting each tab view's layout params in a posted Runnable, and sizes are applied
 * by a selection listener. On XTabLayout, spacing comes from transparent dividers, and sizes and
 * bold flags are written into the widget's private fields through Reflect. Several helpers locate
 * each tab's TextView by child index or by a private field name, so they depend on the widget's
 * internal view structure.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixnevex.assembly.util.Reflect;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.HomePageEntrance;

import java.lang.reflect.Field;

/**
 * description ： 主题TabLayout样式设置
 */
public class AppThemeTabLayoutStyle {
    /**
     * TabLayout样式设置
     */
    public static void setTabLayoutStyle(final Context mContext, final TabLayout tabLayout, int tabCount) {
        tabLayout.setTabMode(tabCount);
        // 设置顶部导航颜色
        setTabLayoutColor(mContext,tabLayout);
        // Spacing comes from navigate_show_spacing. For a positive value on a non-ad machine it is
        // read as three times a dp size: 30 gives 10dp, which is 30px at density 3. On an ad
        // machine the configured number is used as raw pixels. Zero or less falls back to the
        // appfactory_topcatalog_btnmargin dimension.
        int marginSize = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_spacing();
        if (marginSize > 0) {
            if(!Utility.isAdMachine(mContext)){
                marginSize = Utility.dpToPx(mContext,marginSize/3f);
            }
        } else {
            marginSize = mContext.getResources().getDimensionPixelSize(R.dimen.appfactory_topcatalog_btnmargin);
        }
        // This runs after setTabLayoutColor and only queues work on the view. The margins are
        // applied on a later frame, once the tab views have been laid out.
        reflexTabLayoutMargin(tabLayout,marginSize);
        float unselectedSize = mContext.getResources().getDimension(R.dimen.appfactory_topcatalog_unchecked_textsize);
        //XSize大小间距
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_size() == 1) {
            float checkSize = mContext.getResources().getDimension(R.dimen.appfactory_topcatalog_checked_textsize);

            if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_size() == 1) {
                // When the tenantid string equals the tenant_jiangxi string, both sizes become
                // 18dp converted to pixels, so selected and unselected tabs differ only by the
                // fake bold set in the listener.
                if (mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_jiangxi))){
                    checkSize = Utility.dpToPx(mContext,18);
                }
                if (mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_jiangxi))){
                    unselectedSize = Utility.dpToPx(mContext,18);
                }
            }
            setTabLayoutCheckUnCheckSize(tabLayout, checkSize, unselectedSize);
        } else {
            // Assumes child 0 of the TabLayout is the LinearLayout tab strip and that child 1 of
            // each tab view is the title TextView. Any other structure throws a ClassCastException
            // or NullPointerException here.
            for(int i = 0;i< tabLayout.getTabCount();i++){
                LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout linearLayoutTab = (LinearLayout) linearLayout.getChildAt(i);
                TextView txt_title = (TextView)linearLayoutTab.getChildAt(1);
                txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,unselectedSize);
            }
        }
    }


    /**
     * 设置TabLayout的颜色
     */
    public static void setTabLayoutColor(Context mContext, TabLayout mTableLayout) {
        // An empty or null navigate_show_selected_type means "default". Unselected text is
        // light_black_color and selected text is the parsed getColor() value, whichever frame is
        // set. Color.parseColor is not guarded in this branch, so a malformed colour string throws
        // to the caller.
        final String selectedType = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_selected_type();
        String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getFrame();
        if (TextUtils.isEmpty(selectedType)) {
            if (HomePageEntrance.isHomeActivityInstance(mContext) && "2".equals(frame)) {
                mTableLayout.setTabTextColors(mContext.getResources().getColor(R.color.light_black_color), Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor()));
            } else {
                mTableLayout.setTabTextColors("8".equals(frame) ? mContext.getResources().getColor(R.color.light_black_color) : mContext.getResources().getColor(R.color.light_black_color), Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor()));
            }
        } else {
        int selectedTextStyle;
        //未选中字体样式(包括颜色)
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_unselected_type().equals("2")) {
            //定制颜色
            try {
                // Unselected type "2" means a custom colour. A null or unparseable
                // navigate_show_unselected_color falls back to light_black_color instead of
                // throwing.
                selectedTextStyle = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_unselected_color());
            } catch (Exception e) {
                selectedTextStyle = mContext.getResources().getColor(R.color.light_black_color);
            }
        } else {
            //默认颜色
            selectedTextStyle = mContext.getResources().getColor(R.color.light_black_color);
        }
        // Selected colour rules: type "3" parses navigate_show_selected_color, falling back to the
        // unselected colour if that fails. Type "2" follows getMainColor(). Any other type reuses
        // the unselected colour, so selection is then shown only by the indicator and boldness.
        int textSelectedColor;
        //选中字体样式(包括颜色)
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_selected_type().equals("3")) {
            //定制颜色
            try {
                textSelectedColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_selected_color());
            } catch (Exception e) {
                textSelectedColor = selectedTextStyle;
            }
        } else if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_selected_type().equals("2")) {
            //与主题色同步
            textSelectedColor = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor();
        } else {
            textSelectedColor = selectedTextStyle;
        }
        mTableLayout.setTabTextColors(selectedTextStyle, textSelectedColor);
        }
        //选中下划线
        int underLineStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_underline();
        String underLineColor = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_underline_color();
        // The indicator is visible only when navigate_show_underline is 1; otherwise it is
        // transparent. With no underline colour configured, frames "2" and "8" get white and other
        // frames get the main colour. For example, underline 1 with an empty colour and frame "5"
        // gives getMainColor(), while a non-empty colour gives getUnderLineColor().
        int selectedIndicatorColor = underLineStyle == 1 ? (underLineColor == null || underLineColor.equals("")) ?
                ("2".equals(frame)||"8".equals(frame)?Color.WHITE:AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor()) :
                AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getUnderLineColor() : Color.TRANSPARENT;
        mTableLayout.setSelectedTabIndicatorColor(selectedIndicatorColor);
    }

    //设置个间距
    public static void reflexTabLayoutMargin(final TabLayout tabLayout, final int margin) {
        // Posting delays the work until the tab strip's children exist and have usually been
        // measured, so their widths can be read.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //通过try catch通过反射的方法拿到mTextView 属性。
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField;
                        try {
                            // The private TextView field is looked up as "mTextView" first and
                            // then as "textView". If neither exists, the second
                            // NoSuchFieldException reaches the outer catch and the remaining tabs
                            // are left unchanged.
                            mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        } catch (NoSuchFieldException e) {
                            mTextViewField = tabView.getClass().getDeclaredField("textView");
                        }
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is cleared so that the tab's width can equal its text width
                        // exactly, with the gap coming only from the margins set below.
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度，tab宽度与文字同宽
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // An unlaid-out TextView reports width 0. measure(0, 0) passes
                            // UNSPECIFIED for both dimensions, which gives the text's natural
                            // width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab的margin
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // Only the first tab gets the topcatalog_item_marginStart offset, and
                        // every tab, the last one included, gets the same end margin. With three
                        // tabs and a 30px margin, the layout is start offset, tab, 30, tab, 30,
                        // tab, 30.
                        params.setMarginStart(i == 0 ? tabLayout.getResources().getDimensionPixelSize(R.dimen.topcatalog_item_marginStart) : 0);
                        params.setMarginEnd(margin);
                        tabView.setLayoutParams(params);
                    }

                } catch (NoSuchFieldException e) {
                    // Reflection failures are only logged, so the bar keeps its default spacing. A
                    // ClassCastException from an unexpected view type is not caught here.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //设置选中未选中文字大小
    public static void setTabLayoutCheckUnCheckSize(final TabLayout tabLayout, final float checkSize, final float unCheckSize) {
        // The listener is added, never replaced, so each call adds one more listener to the same
        // TabLayout. The title view is found by the same child-index structure as the loop in
        // setTabLayoutStyle.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout linearLayoutTab = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
                TextView txt_title = (TextView)linearLayoutTab.getChildAt(1);
                // Fake bold thickens the glyphs through the Paint without changing the typeface,
                // so the text width barely shifts when the selection moves.
                txt_title.getPaint().setFakeBoldText(true);
                txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,checkSize);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout linearLayoutTab = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
                TextView txt_title = (TextView)linearLayoutTab.getChildAt(1);
                txt_title.getPaint().setFakeBoldText(false);
                txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,unCheckSize);
            }

            // Reselecting the current tab changes nothing; its selected size and bold state
            // remain.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * XTabLayout样式复写
     */
    public static void setTabLayoutStyle(Context mContext, XTabLayout tabLayout, int tabCount){
        // This follows the TabLayout version, but the gap comes from setTabLayoutGap's dividers
        // instead of posted margin changes. Bold and size are written into XTabLayout's private
        // fields by name, so renaming those fields in the library breaks these calls.
        tabLayout.setTabMode(tabCount);
        setTabLayoutColor(mContext ,tabLayout);
        setTabLayoutGap(mContext ,tabLayout);
        Reflect reflectXTabLayout = Reflect.on(tabLayout);
        // Only the selected tab is drawn bold; unselected tabs stay regular.
        reflectXTabLayout.set("xTabTextSelectedBold" ,true);
        reflectXTabLayout.set("xTabTextBold" ,false);

        float unselectedSize = mContext.getResources().getDimension(R.dimen.appfactory_topcatalog_unchecked_textsize);
        float selectSize = mContext.getResources().getDimension(R.dimen.appfactory_topcatalog_checked_textsize);
        //XSize大小间距
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_size() == 1) {
            // The tenant override works as in the TabLayout version, setting both sizes to 18dp in
            // pixels.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_size() == 1) {
                if (mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_jiangxi))){
                    selectSize = Utility.dpToPx(mContext,18);
                }
                if (mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_jiangxi))){
                    unselectedSize = Utility.dpToPx(mContext,18);
                }
            }
            // The selected size field is written only when navigate_show_size is 1; otherwise it
            // keeps whatever value the widget already had.
            reflectXTabLayout.set("mTabSelectedTextSize" ,selectSize);
        }

        // The unselected size is always written, so it applies in both configurations.
        reflectXTabLayout.set("mTabTextSize" ,unselectedSize);
    }
    /**
     * XTabLayout栏目间距
     */
    public static void setTabLayoutGap(Context context, XTabLayout tabLayout){
        // The spacing value is derived exactly as in setTabLayoutStyle for TabLayout: configured
        // spacing divided by three as dp, raw pixels on ad machines, or the btnmargin dimension.
        int marginSize = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getNavigate_show_spacing();
        //一版间距处理
        if (marginSize > 0){
            if (!Utility.isAdMachine(context)){
                marginSize = Utility.dpToPx(context, marginSize/3.f);
            }
        }else {
            marginSize = context.getResources().getDimensionPixelSize(R.dimen.appfactory_topcatalog_btnmargin);
        }

        // A transparent divider of half the spacing, with zero height, acts as an invisible gap
        // between tabs. The halving uses integer division, so 15px gives 7px.
        tabLayout.setDividerSize(marginSize/2, 0);
        tabLayout.setDividerColor(Color.TRANSPARENT);
        tabLayout.setDividerGravity(1);
    }

    /**
     * 设置TabLayout的颜色
     */
    public static void setTabLayoutColor(Context mContext, XTabLayout tabLayout) {
        // Same colour rules as the TabLayout overload, applied to XTabLayout: defaults when the
        // selected type is empty, then custom or theme colours, then the underline indicator.
        final String selectedType = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_selected_type();
        String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getFrame();
        if (TextUtils.isEmpty(selectedType)) {
            if (HomePageEntrance.isHomeActivityInstance(mContext) && "2".equals(frame)) {
                tabLayout.setTabTextColors(mContext.getResources().getColor(R.color.light_black_color), Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor()));
            } else {
                tabLayout.setTabTextColors("8".equals(frame) ? mContext.getResources().getColor(R.color.light_black_color) : mContext.getResources().getColor(R.color.light_black_color), Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor()));
            }
        } else {
            int selectedTextStyle;
            //未选中字体样式(包括颜色)
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_unselected_type().equals("2")) {
                //定制颜色
                try {
                    selectedTextStyle = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_unselected_color());
                } catch (Exception e) {
                    selectedTextStyle = mContext.getResources().getColor(R.color.light_black_color);
                }
            } else {
                //默认颜色
                selectedTextStyle = mContext.getResources().getColor(R.color.light_black_color);
            }
            int textSelectedColor;
            //选中字体样式(包括颜色)
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_selected_type().equals("3")) {
                //定制颜色
                try {
                    textSelectedColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_selected_color());
                } catch (Exception e) {
                    textSelectedColor = selectedTextStyle;
                }
            } else if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_selected_type().equals("2")) {
                //与主题色同步
                textSelectedColor = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor();
            } else {
                textSelectedColor = selectedTextStyle;
            }
            tabLayout.setTabTextColors(selectedTextStyle, textSelectedColor);
        }
        //选中下划线
        int underLineStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_underline();
        String underLineColor = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_underline_color();
        int selectedIndicatorColor = underLineStyle == 1 ? (underLineColor == null || underLineColor.equals("")) ?
                ("2".equals(frame)||"8".equals(frame)?Color.WHITE:AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor()) :
                AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getUnderLineColor() : Color.TRANSPARENT;
        tabLayout.setSelectedTabIndicatorColor(selectedIndicatorColor);
    }

    //设置个间距
    public static void reflexTabLayoutMargin(final XTabLayout tabLayout, final int margin) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //通过try catch通过反射的方法拿到mTextView 属性。
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab的margin
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.setMarginStart(0);
                        params.setMarginEnd(0);
                        // The first tab gets the start offset, and every tab gets the end margin
                        // passed in.
                        params.setMarginStart(i == 0 ? tabLayout.getResources().getDimensionPixelSize(R.dimen.topcatalog_item_marginStart) : 0);
                        params.setMarginEnd(margin);
                        tabView.setLayoutParams(params);
                    }

                } catch (NoSuchFieldException e) {
                    // Reflection failures are only logged and stop the loop, so later tabs keep
                    // their previous margins.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the start and end padding of every tab's inner TextView just before the next draw.
     */
    public static void reflexTabLayoutItemPadding(final XTabLayout tabLayout ,final int marginStart ,final int marginEnd) {
        final ViewTreeObserver vto = tabLayout.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the padding is applied on one pre-draw
                // pass only.
                tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                try {
                    //通过try catch通过反射的方法拿到mTextView 属性。
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        mTextView.setPaddingRelative(marginStart ,0 ,marginEnd ,0);
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Returning true lets the current frame draw, with the new padding taking effect
                // on the following layout.
                return true;
            }
        });
    }

    /**
     * 设置tab栏TextView只显示单行 不换行
     */
    public static void setTabLayoutItemMaxLine(final XTabLayout tabLayout){
        // Deferred with post so the tab views exist. Setting mDefaultMaxLines as well as the
        // TextView's own max lines applies the single-line limit both to the widget's internal
        // default and to the current text view.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Reflect reflectTabView = Reflect.on(tabView);
                        reflectTabView.set("mDefaultMaxLines", 1);
                        TextView mTextView = (TextView) reflectTabView.get("mTextView");
                        mTextView.setMaxLines(1);
                    }
                }catch (Exception e){
                    // Any failure, reflective or otherwise, is swallowed. The loop stops at the
                    // failing tab and earlier tabs keep the single-line setting.
                    e.getMessage();
                }
            }
        });
    }

    /**
     * 直播页面tablayout样式处理
     */
    public static void setLiveTabLayoutStyle(Context mContext, XTabLayout tabLayout, int tabCount){
        // The same sequence as the XTabLayout setTabLayoutStyle, except that the colours come from
        // setLiveTabLayoutColor, which ignores the selected and unselected type settings.
        tabLayout.setTabMode(tabCount);
        setLiveTabLayoutColor(mContext, tabLayout);
        setTabLayoutGap(mContext, tabLayout);
        Reflect reflectXTabLayout = Reflect.on(tabLayout);
        reflectXTabLayout.set("xTabTextSelectedBold" ,true);
        reflectXTabLayout.set("xTabTextBold" ,false);
        float unselectedSize = mContext.getResources().getDimension(R.dimen.appfactory_topcatalog_unchecked_textsize);
        float selectSize = mContext.getResources().getDimension(R.dimen.appfactory_topcatalog_checked_textsize);
        //选择适配处理
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_size() == 1) {
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_size() == 1) {
                if (mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_jiangxi))){
                    selectSize = Utility.dpToPx(mContext,18);
                }
                if (mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_jiangxi))){
                    unselectedSize = Utility.dpToPx(mContext,18);
                }
            }
            reflectXTabLayout.set("mTabSelectedTextSize" ,selectSize);
        }

        reflectXTabLayout.set("mTabTextSize" ,unselectedSize);
    }


    /**
     * 设置TabLayout的颜色
     */
    public static void setLiveTabLayoutColor(Context mContext, XTabLayout tabLayout) {
        // Live tabs always use light_black_color for unselected text and the parsed getColor() for
        // both the selected text and the indicator, so the indicator is always visible. A
        // malformed colour string throws.
        int textUnSelectedColor = mContext.getResources().getColor(R.color.light_black_color);
        int textSelectedColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor());
        tabLayout.setTabTextColors(textUnSelectedColor , textSelectedColor);
        tabLayout.setTabTextColors(textUnSelectedColor , textSelectedColor);
        //选中下划线
        tabLayout.setSelectedTabIndicatorColor(textSelectedColor);
    }

    /**
     * 自媒体2 tab栏颜色设置
     */
    public static void setLanmeLor2TabLayoutColor(Context mContext, XTabLayout tabLayout){
        // Selected text follows the main colour. Only when that is exactly opaque white is it
        // replaced by the parsed navigate_show_selected_color, and a malformed value there throws.
        // The indicator uses the same resulting colour.
        int textSelectedColor = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor();
        int textUnSelectedColor = mContext.getResources().getColor(R.color.zimeit2_tab_title_color);

        if (textSelectedColor == Color.WHITE) {
            textSelectedColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getNavigate_show_selected_color());
        }

        tabLayout.setTabTextColors(textUnSelectedColor , textSelectedColor);

        //选中下划线
        tabLayout.setSelectedTabIndicatorColor(textSelectedColor);
    }
}
