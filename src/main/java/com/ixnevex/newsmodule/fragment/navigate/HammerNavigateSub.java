/*
 * Shows a third-level navigation bar of radio buttons built from a catalog's child items, and
 * hosts the content fragment of the selected child below it. initArgs reads the catalog and its
 * style settings from the arguments. initOther then paints the bar background, removes any old
 * content fragment and builds the buttons, and checking a button swaps the content through the
 * child fragment manager. Buttons are drawn as text, images or tinted rectangles depending on
 * currentMode. choosed, unChosoed and onHiddenChanged forward to the shown content fragment, while
 * replaceLBSFragment lets the content be swapped from outside and updates the matching catalog
 * entry and label.
 */
package com.ixnevex.newsmodule.fragment.navigate;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrelia.fbnavsk.SecondFloorHandlerKt;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.pelrelia.view.XThirdContainer;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.widget.RadioButton4ThirdNavigate;
import com.ixnevex.assembly.widget.RadioGroupX;
import com.ixnevex.model.fragment.INaviateState;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.HomePageEntrance;

import java.lang.reflect.Field;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HammerNavigateSub extends HqySBFragment implements INaviateState, IHammerNavigate4LBS, RadioGroupX.LayoutComplete {
    RadioGroupX innerRadioGroup;
    FragmentManager fragmentManager;
    XThirdContainer thirdContainer;
    FrameLayout bottomFragment;
    HorizontalScrollView ourScrollView;
    CatalogItem catalogItem;
    /**
     * Raw height from the catalog style. addItems replaces 0 with the dimen40 default and, except
     * on ad machines, treats any other value as three times a dp size.
     */
    protected int navigateHeight;
    /**
     * Side padding of each text-mode button. A value of 0 means addItems uses the dimen20 default.
     */
    protected int spacing;
    /**
     * Style type codes: unselected type 2 and selected types 1 and 3 change the colors chosen in
     * parseGrandChildNavigateStyle.
     */
    protected int navigate_show_unselected_type;
    protected int navigate_show_selected_type;
    /**
     * Color string parsed by setNavigateBgColor. A null or unparsable value falls back to white.
     */
    protected String background_color;
    protected String navigate_show_unselected_color;
    protected String navigate_show_selected_color;
    /**
     * Child catalogs, one per button and in button order. replaceLBSFragment may overwrite the
     * entry at currentIndex.
     */
    List<CatalogItem> childNavigates;
    // 当前显示在父容器上的。
    Fragment currentFragment;
    // 选中的索引
    int currentIndex = 0;
    // 文字模式
    final int Mode_Text = 1;
    // 图片模式
    final int Mode_Img = 2;
    // 变形矩形模式
    final int Mode_Rect = 3;
    // 当前模式
    int currentMode = Mode_Text;

    /**
     * Taken from the last styled button's unchecked text color, and used by fullScreenSize to
     * derive its outline color.
     */
    int checkedColor;

    /**
     * Makes fullScreenSize act at most once.
     */
    boolean handled = false;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_third_navigate;
    }

    @Override
    public void initView() {
        thirdContainer = (XThirdContainer) findViewById(R.id.thirdContainer);
        innerRadioGroup = (RadioGroupX) findViewById(R.id.innerRadioGroup);
        innerRadioGroup.setLayoutComplete(this);
        ourScrollView = (HorizontalScrollView) findViewById(R.id.ourScrollView);
        mViewLine = findViewById(R.id.mViewLine);
        bottomFragment = (FrameLayout) findViewById(R.id.bottomFragment);
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // Uses the same "catalog" key that onSaveInstanceState writes.
        catalogItem = getFragmentArguments().getParcelable("catalog");

        // childNavigates stays null when the catalog has no children; addItems then adds no
        // items.
        if (null != catalogItem && null != catalogItem.getCatalogItems() && 0 < catalogItem.getCatalogItems().size()) {
            childNavigates = catalogItem.getCatalogItems();
        }

        if (null != childNavigates && 0 < childNavigates.size()) {
            // Style is parsed only when there is at least one child to show.
            parseGrandChildNavigateStyle(catalogItem);
        }

        fragmentManager = this.getChildFragmentManager();
    }

    protected void parseGrandChildNavigateStyle(CatalogItem catalogItem) {
        // Without a navigate or three_navigate section, the fields keep their defaults: text mode,
        // zero height and spacing, and null colors.
        if (null == catalogItem.getNavigate() || null == catalogItem.getNavigate().getThree_navigate()) {
            return;
        }
        navigateHeight = catalogItem.getNavigate().getThree_navigate().getHeight();
        currentMode = catalogItem.getNavigate().getThree_navigate().getThree_navigate_type();
        background_color = catalogItem.getNavigate().getThree_navigate().getBackground_color();
        spacing = catalogItem.getNavigate().getThree_navigate().getNavigate_show_spacing();
        // Both colors start from the app server config color, and the style entries below may
        // override them.
        navigate_show_selected_color = navigate_show_unselected_color = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor();
        if (null != catalogItem.getNavigate().getThree_navigate().getNavigate_show_unselected()) {
            navigate_show_unselected_type = catalogItem.getNavigate().getThree_navigate().getNavigate_show_unselected().getType();
            // Only unselected type 2 supplies its own color; any other type keeps the config
            // color.
            if (navigate_show_unselected_type == 2) {
                navigate_show_unselected_color = catalogItem.getNavigate().getThree_navigate().getNavigate_show_unselected().getColor();
            }
        }
        if (null != catalogItem.getNavigate().getThree_navigate().getNavigate_show_selected()) {
            navigate_show_selected_type = catalogItem.getNavigate().getThree_navigate().getNavigate_show_selected().getType();
            // Type 1 copies the unselected color, which may already be the type 2 override. Type 3
            // uses its own color, and other types keep the config color.
            if (navigate_show_selected_type == 1) {
                navigate_show_selected_color = navigate_show_unselected_color;
            } else if (navigate_show_selected_type == 3) {
                navigate_show_selected_color = catalogItem.getNavigate().getThree_navigate().getNavigate_show_selected().getColor();
            }
        }
    }

    @Override
    protected void initOther() {
        super.initOther();
        // Order matters: the background is set, any previous content fragment is removed, and then
        // new buttons are added, whose first check loads fresh content.
        setNavigateBgColor();
        removeOld();
        addItems();

    }


    @Override
    public void choosed() {
        // Forwarded only when the content fragment implements INaviateState; otherwise nothing
        // happens.
        if (null != currentFragment && currentFragment instanceof INaviateState) {
            ((INaviateState) currentFragment).choosed();
        }
    }

    @Override
    public void unChosoed() {
        if (null != currentFragment && currentFragment instanceof INaviateState) {
            ((INaviateState) currentFragment).unChosoed();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The child fragment is not hidden by the manager, so the hidden state is passed to it
        // directly.
        if (null != currentFragment) {
            currentFragment.onHiddenChanged(hidden);
        }

    }

    /**
     * 替换底部listFragment
     *
     * @param currentFragment
     */
    @Override
    public void replaceLBSFragment(CatalogItem currentCatalog, Fragment newFragment, Fragment currentFragment) {
        try {
            // Does nothing until a content fragment is shown. The fragment passed as
            // currentFragment becomes the new content.
            if (null != this.currentFragment) {
                this.fragmentManager = getChildFragmentManager();
                FragmentTransaction trasaction = this.fragmentManager.beginTransaction();
                if (null != this.currentFragment) {
                    // The old fragment is removed and committed synchronously before the replace
                    // transaction begins.
                    trasaction.remove(this.currentFragment).commitNowAllowingStateLoss();
                }
                this.fragmentManager.executePendingTransactions();
                FragmentTransaction replaceTrasaction = this.fragmentManager.beginTransaction();
                this.currentFragment = currentFragment;
                replaceTrasaction.replace(R.id.bottomFragment, this.currentFragment).commitAllowingStateLoss();
                // Runs the replace now, so choosed below reaches the newly added fragment.
                this.fragmentManager.executePendingTransactions();

                // The guard keeps set inside the list. For example, with 3 children and
                // currentIndex 2, entry 2 is replaced.
                if (currentIndex < childNavigates.size()) {
                    childNavigates.set(currentIndex, currentCatalog);
                }

                // Only text-mode buttons are relabeled. getChildAt(currentIndex) relies on the
                // buttons being added in the same order as childNavigates.
                if (currentMode == Mode_Text) {
                    ((RadioButton) innerRadioGroup.getChildAt(currentIndex)).setText(currentCatalog.getCatname());
                }

                if (null != this.currentFragment && this.currentFragment instanceof INaviateState) {
                    ((INaviateState) this.currentFragment).choosed();
                }
            }
        } catch (Exception e) {
            // Any failure in the transactions is only printed, leaving whatever state had been
            // reached.
            e.printStackTrace();
        }
    }

    protected void addItems() {

        // Zero spacing falls back to dimen20 in pixels.
        if (spacing == 0) {
            spacing = getActivity().getResources()
                    .getDimensionPixelOffset(R.dimen.dimen20);
        } else {
            Utility.isAdMachine(getActivity());
        }

        // Example: a configured height of 120 becomes dpToPx(40) on a non-ad device. On an ad
        // machine the value is kept unchanged.
        if (navigateHeight == 0) {
            navigateHeight = getResources().getDimensionPixelSize(R.dimen.dimen40);
        } else if (!Utility.isAdMachine(getActivity())) {
            navigateHeight = Utility.dpToPx(getActivity(), navigateHeight / 3f);
        }
        // Text mode fixes the group height at dimen40 and removes the bottom container's padding.
        if (currentMode == Mode_Text) {
            bottomFragment.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) innerRadioGroup.getLayoutParams();
            frameParams.height = getResources().getDimensionPixelSize(R.dimen.dimen40);
            innerRadioGroup.setLayoutParams(frameParams);
        }
        RadioGroup.LayoutParams params = null;
        for (int i = 0; null != childNavigates && i < childNavigates.size(); i++) {
            // Rect mode stops adding buttons after navigate_num of them. For example, navigate_num
            // 4 with 6 children adds buttons 0 to 3 and then returns.
            if(currentMode == Mode_Rect) {
                if(i + 1 > catalogItem.getNavigate().getThree_navigate().getNavigate_num()) {
                    return;
                } else {
                    params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                            getActivity().getResources().getDimensionPixelOffset(R.dimen.dimen32));
                }
            } else {
                params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.MATCH_PARENT);
            }
            RadioButton4ThirdNavigate navigate = new RadioButton4ThirdNavigate(getActivity());
            params.gravity = Gravity.CENTER;
            CatalogItem catalog = childNavigates.get(i);
            // A transparent drawable hides the default radio circle.
            navigate.setButtonDrawable(new ColorDrawable(0));
            if (currentMode == Mode_Text || currentMode == Mode_Rect) {
                // With a single child the spacing drops to 0, so a text-mode button gets no side
                // padding.
                if(childNavigates.size() == 1) {
                    spacing = 0;
                }
                navigate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.appfactory_topcatalog_unchecked_textsize));
                navigate.setText(catalog.getCatname());
                if(currentMode == Mode_Rect) {
                    // Rect mode, like image mode, hides the divider line and uses a fixed dimen22
                    // side padding.
                    mViewLine.setVisibility(View.GONE);
                    final int padding_value = getActivity().getResources()
                            .getDimensionPixelOffset(R.dimen.dimen22);
                    navigate.setPaddingRelative(padding_value, 0,
                            padding_value,0);
                } else {
                    navigate.setPaddingRelative(spacing, 0,
                            spacing,0);
                }
            } else if (currentMode == Mode_Img) {
                mViewLine.setVisibility(View.GONE);
                // 仅仅支持,nora2ch的图片形式
                List<String> icons = catalog.getIcon();
                String statuUrl = "";
                if (null != icons && icons.size() > 0) {
                    statuUrl = icons.get(0);
                }

                String checkedUrl = "";
                if (null != icons && icons.size() > 1) {
                    checkedUrl = icons.get(1);
                }
                navigate.index = i;
                // The returned size becomes the button's layout width and height, and also its
                // minimum size.
                ImageSize size = navigate.setNoralUrl(statuUrl, new int[]{catalog.getIcon_width(), catalog.getIcon_height()}, navigateHeight);
                navigate.setCheckedUrl(checkedUrl, new int[]{catalog.getIcon_width(), catalog.getIcon_height()}, navigateHeight);
                params.width = size.getWidth();
                params.height = size.getHeight();
                // The last argument is the width-to-height ratio; for example, 120 by 40 gives
                // 3.0.
                navigate.initDefault(AppFactoryGlobalConfig.getDefaultImagLoadBackground(), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), params.width / (params.height * 1.0f));
                navigate.setMinWidth(params.width);
                navigate.setMinHeight(params.height);
            }

            navigate.setSingleLine(true);
            // Colors and rect backgrounds must be assigned before updateEffDrawable uses them.
            setNavigateStyle(navigate);
            navigate.updateEffDrawable();
            final int idx = i;
            navigate.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only the newly checked button reacts; the unchecking of the previous one is
                // ignored.
                if (isChecked) {
                    currentIndex = idx;
                    changedThirdNavigate(idx);
                }
            });
            innerRadioGroup.addView(navigate, params);

            // The listener is already attached, so checking the first button runs
            // changedThirdNavigate(0) and loads its content.
            if (i == 0) {
                // 设置选中第一个
                navigate.setChecked(true);
            }
        }
    }

    /**
     * True only when the host activity's class name is listed in
     * HomePageEntrance.HomeActivityClasses, and false when there is no activity.
     */
    private boolean isHomeActivityInstance() {
        if (getActivity() != null) {
            String name = getActivity().getClass().getName();
            if (HomePageEntrance.HomeActivityClasses.contains(name)) {
                return true;
            }
        }
        return false;
    }

    protected void setNavigateStyle(RadioButton4ThirdNavigate navigate) {
        String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();
        int uncheckedTextColor, checkedTextColor;
        // A null or malformed string makes Color.parseColor throw, so the light_black_color
        // resource is used. For example, "#FF0000" parses to red.
        try {
            // 设置未选中字体颜色
            uncheckedTextColor = Color.parseColor(navigate_show_unselected_color);
        } catch (Exception e) {
            uncheckedTextColor = getResources().getColor(R.color.light_black_color);
        }

        navigate.setTextColor(uncheckedTextColor);
        navigate.uncheckedTextColor = uncheckedTextColor;

        try {
            checkedTextColor = Color.parseColor(navigate_show_selected_color);
        } catch (Exception e) {
            checkedTextColor = uncheckedTextColor;
        }
        navigate.checkedTextColor = checkedTextColor;
        checkedColor = navigate.uncheckedTextColor;
        // In rect mode, both backgrounds are tinted copies of the two rect drawables.
        if (currentMode == Mode_Rect) {
            navigate.checkedBgDrawable = Utility.tintDrawable(navigate.uncheckedTextColor,ContextCompat.getDrawable(getActivity(),R.drawable.third_nav_checked_rect));
            navigate.uncheckedBgDrawable = Utility.tintDrawable(navigate.checkedTextColor,ContextCompat.getDrawable(getActivity(),R.drawable.third_nav_unchecked_rect));
        }
    }

    /**
     * 根据选中的索引，设置底部外层Fragment
     *
     * @param index
     */
    protected void changedThirdNavigate(int index) {
        try {
            fragmentManager = getChildFragmentManager();
            FragmentTransaction trasaction = fragmentManager.beginTransaction();
            if (null != currentFragment) {
                // The removal is committed now on its own. A new transaction is then begun for
                // the replace below.
                trasaction.remove(currentFragment).commitNowAllowingStateLoss();
            }
            // Builds the content fragment for the child at index from its catalog item.
            currentFragment = AppModuleUtils.getViewContentFragment(getActivity(), childNavigates.get(index));
            fragmentManager.beginTransaction().replace(R.id.bottomFragment, currentFragment).commitAllowingStateLoss();
            // Forces the replace to run now, so choosed reaches the new fragment.
            fragmentManager.executePendingTransactions();
            if (null != currentFragment && currentFragment instanceof INaviateState) {
                ((INaviateState) currentFragment).choosed();
            }
        } catch (Exception e) {
            // A failed transaction or fragment lookup is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the catalog before the base class saves its own state.
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 通过反射清空子FragmentManager
        try {
            // If the field is missing or cannot be set, the exception is only printed and
            // detaching continues.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The content fragment is removed before the base class's onDestroy runs.
        removeOld();
        super.onDestroy();
    }

    /**
     * 移除旧的Fragment
     */
    protected void removeOld() {
        // Without an activity no transaction is attempted, but currentFragment is still cleared,
        // so later forwarding calls see no content.
        if (null != getActivity()) {
            if (currentFragment != null) {
                try {
                    getChildFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
                    getChildFragmentManager().executePendingTransactions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        currentFragment = null;
    }

    /**
     * Divider line found in initView, and hidden in rect and image modes.
     */
    View mViewLine;

    protected void setNavigateBgColor() {
        int bgColor;
        try {
            // A null or malformed background_color falls back to the white resource.
            bgColor = Color.parseColor(background_color);
        } catch (Exception e) {
            bgColor = getResources().getColor(R.color.white);
        }
        ourScrollView.setBackgroundColor(bgColor);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    @Override
    public void fullScreenSize(boolean isFullScreen) {
        // Acts only in rect mode and only on the first call; every later call returns at once.
        if(currentMode == Mode_Rect && !handled) {
            handled = true;
        } else {
            return;
        }
        // The clip flag follows the full-screen state, and a redraw is posted.
        thirdContainer.setNeedClip(isFullScreen);
        thirdContainer.postInvalidate();
        // The outline color is checkedColor merged with the value from getTransParent(0.2f).
        int drawColor = Utility.mergeColor(checkedColor, Utility.getTransParent(0.2f));
        ShapeDrawable rect = DefaultBgUtil.generateRoundStrokeShapeDrawable(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen45), getActivity().getResources().getDimension(R.dimen.dimen1),
                drawColor);
        // When not full screen, the radio group draws the outline itself with radius dimen45. When
        // full screen, the scroll view gets the shape drawable built from dimen45, dimen1 and
        // drawColor.
        if(!isFullScreen) {
            innerRadioGroup.color = drawColor;
            innerRadioGroup.needDraw = true;
            innerRadioGroup.radius = getActivity().getResources().getDimensionPixelSize(R.dimen.dimen45);
            innerRadioGroup.postInvalidate();
        } else {
            ourScrollView.setBackground(rect);
        }
    }

}
