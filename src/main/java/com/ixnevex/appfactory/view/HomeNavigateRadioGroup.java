/*
 * Builds a bottom navigation bar of HomeNavigateRadioBtn buttons from a list of ModuleItem entries
 * and keeps radio checking working when a button is wrapped in a HomeNavigateLinear back-to-top
 * container. loadTabels walks the items in order and hands each one to
 * getTableItemHomeNavigateRadioBtn, which creates the button, adds it or its wrapper to this group
 * and returns it; loadTabels then applies state, tag and font. A hierarchy listener gives each
 * IRadioButtonShell child an id and the group's internal child listener, and the checked-change
 * listener forwards every selection to the wrappers. setPersonCenterRadioBtn4TableStyle is a
 * second builder that rewrites the item's type and the global navigate category.
 */
package com.ixnevex.appfactory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.assembly.widget.RadioButtonGroupX;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Nav2ParserKt;
import com.ixnevex.reslib.enums.Navigate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeNavigateRadioGroup extends RadioButtonGroupX {

    /**
     * Context given to the constructor, kept so child buttons and config lookups can use it after
     * construction.
     */
    protected Context context;

    public HomeNavigateRadioGroup(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors call this, so the hierarchy listener is in place before any child is added
     * and the wrappers are notified of checked changes.
     */
    private void init(Context cx) {
        this.context = cx;
        setOnHierarchyChangeListener(new HierarchyChangeListener());
        setOnCheckedChangeListener(checkedChangeListener);
    }

    public HomeNavigateRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Returns the buttons in the same order as listButtons and checks only the first one. An empty
     * list adds nothing and returns an empty list. The ModuleItem type is stored under a view tag
     * so later code can tell the tabs apart.
     */
    public List<HomeNavigateRadioBtn> loadTabels(List<ModuleItem> listButtons) {
        List<HomeNavigateRadioBtn> vb = new ArrayList<>();
        for (int i = 0; i < listButtons.size(); i++) {
            ModuleItem item = listButtons.get(i);
            HomeNavigateRadioBtn npage = getTableItemHomeNavigateRadioBtn(item, i);

            // Drawable and default state are set before the first button is checked, so it can
            // show its checked look from the start.
            npage.updateEffDrawable();
            npage.setDefaultState(item);
            npage.setTag(R.id.tag_radio_ModuleItem_type, item.type);
            vb.add(npage);

            if (i == 0)
                npage.setChecked(true);
            if (!TextUtils.isEmpty(item.imgNormalUrl)) {
                npage.loadUnCheckedImg(item);
            }
            npage.setEllipsize(TextUtils.TruncateAt.END);

            // The title font is applied only when both tenant string resources are equal and the
            // custom font is not null.
            if (getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_jiangxi)) && AppDoSomething.doSomething.getJianxiTitleFont() != null) {
                npage.setTypeface(AppDoSomething.doSomething.getJianxiTitleFont());
            }


        }
         invalidate();
         return vb;
    }

    /**
     * Adds the new button to this group, or its back-to-top wrapper when there is one, and returns
     * the inner button, not the wrapper.
     */
    protected HomeNavigateRadioBtn getTableItemHomeNavigateRadioBtn(ModuleItem item, int index) {
        HomeNavigateRadioBtn npage = new HomeNavigateRadioBtn(this.context);
        // wrap the button in a container that shows a back-to-top icon
        HomeNavigateLinear  linearBackTop = null;
        // A wrapper is made only when the navigate config asks for back-to-top and also gives a
        // non-empty icon.
        if (item.navigate != null && item.navigate.getIs_back_top() && !TextUtils.isEmpty(item.navigate.getBack_top_icon())) {
            linearBackTop = new HomeNavigateLinear(this.context);
            linearBackTop.addRadioButtonX(npage,item.navigate.getBack_top_icon());
        }

        int drawable_min_size = getResources().getDimensionPixelSize(R.dimen.home_bottom_btn_size);

        LayoutParams param = null;
        // Both branches take an equal share of the width (width 0, weight 1); big icons use a
        // taller row. The first size passed to resetBgDrawable is the height minus half the bottom
        // padding in integer math, e.g. 165 - 21 / 2 = 165 - 10 = 155.
        if (item.isBigIco) {
            int h = getResources().getDimensionPixelSize(R.dimen.dimen55);
            param = new LayoutParams(0, h);
            param.weight = 1;
            npage.resetBgDrawable(h - getPaddingBottom() / 2, h);
        } else {
            int h = getResources().getDimensionPixelSize(R.dimen.home_table_btn_height_);
            param = new LayoutParams(0, h);
            param.weight = 1;
        }
        
        param.gravity = Gravity.BOTTOM;
        npage.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        npage.setSingleLine(true);
        // Text colours come from the item's navigate config when present, otherwise from the label
        // colour resource and the app's main colour.
        npage.uncheckedTextColor = item.navigate!=null?Nav2ParserKt.parseUnSelectedTxtColor(item.navigate,context):getResources().getColor(R.color.home_bottom_label_color);
        npage.checkedTextColor = item.navigate!=null?Nav2ParserKt.parseSelectedTxtColor(item.navigate,context):AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
        npage.drawableType = 2;
        // Text is set only for normal-size icons in style 2; a big icon in style 2 still gets the
        // font size but no label.
        if (!item.isBigIco&&AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 2) {
            npage.setText(item.name);


        }
        // 为了一样的样式
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 2) {
            npage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_navigate_fontsize));
        } else {
            // 如果没有设置文字的显示也为他设置一个样式
            param.height = context.getResources().getDimensionPixelOffset(R.dimen.dimen25);
             // The margin is read from the current text size before the next line sets it to 0; in
             // the other order the margin would always be 0.
             param.topMargin = (int) npage.getTextSize() / 2;
            npage.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0);
            param.gravity = Gravity.CENTER_VERTICAL;
            npage.isOnlyImg = true;
        }

        // The layout params go to whichever view is the direct child, so the wrapper, not the
        // button, is sized and weighted.
        if(linearBackTop!=null){
            addView(linearBackTop, param);
        }else{
            addView(npage, param);
        }
        return npage;
    }
    ///自定义渲染
    protected HomeNavigateRadioBtn setPersonCenterRadioBtn4TableStyle(ModuleItem item, int index) {
        /*
            解决个人中心单独一个样式
            特殊化处理
            替换类型成为个人中心类型并且采用老式底部导航一样的样式
         */
        // 改造自定义底部导航
        if(!"1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getFrame())&&!"8".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getFrame())){
            // Only frames "1" and "8" get the special tab; any other frame builds a normal tab.
            return getTableItemHomeNavigateRadioBtn(item,index);
        }
        HomeNavigateRadioBtn npage = new HomeNavigateRadioBtn(this.context);
        // The one-argument setTextSize takes scaled-pixel units, so dividing the pixel size by
        // density gives the same size on screen at a font scale of 1.
        npage.setTextSize(getResources().getDimensionPixelSize(R.dimen.home_bottom_navigate_fontsize)
                / getResources().getDisplayMetrics().density);
        int drawable_min_size = getResources().getDimensionPixelSize(R.dimen.home_bottom_btn_size);

        LayoutParams param = null;
        int h = getResources().getDimensionPixelSize(R.dimen.home_table_btn_height_);
        param = new LayoutParams(0, h);
        param.weight = 1;
        param.gravity = Gravity.BOTTOM;
        npage.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        npage.setSingleLine(true);
        npage.uncheckedTextColor = getResources().getColor(R.color.home_bottom_label_color);
        npage.checkedTextColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
        npage.drawableType = 2;


        String userText = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMember().getName();
        if(TextUtils.isEmpty(userText)){
            userText = context.getResources().getString(R.string.mine);
        }
        // A member tab gets type "13" and the member name, or the "mine" string when that name is
        // empty; otherwise the tab becomes "more". The same category is written into the global
        // navigates list at index, so index must be a valid position in that list.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getIs_member() > 0) {

            npage.setText(userText);
            item.type= "13";
            AppFactoryGlobalConfig.getAppServerConfigInfo(context).getNavigates().get(index).setCategory("13");
        } else {
            npage.setText(R.string.more);
            item.type = "more";
            AppFactoryGlobalConfig.getAppServerConfigInfo(context).getNavigates().get(index).setCategory("more");
        }
        npage.updateEffDrawable();
        setPersonalMoreDefaultDrawable(npage);

        addView(npage, param);
        // The first member icon becomes the normal image URL and the second the pressed one; a
        // missing entry gives "".
        List icons = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMember().getIcon();
        String icon_img_press_url = icons.size()>0?(String) icons.get(0):"";
        item.imgNormalUrl = icon_img_press_url;
        /**设置新未登录样式url*/
       item.imgPressUrl =  icons.size()>1?(String) icons.get(1):"";
        return npage;
    }

    /**
     * Picks the drawable with the same is_member test used for the tab type, so the icon and the
     * type agree.
     */
    private void setPersonalMoreDefaultDrawable(HomeNavigateRadioBtn npage){
        if(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getIs_member()>0){
            npage.setUserCenterDrawable();
        }else{
            npage.setMoreDrawable();
        }
    }

    /**
     * Replaces any listener from the superclass for this group; each HomeNavigateLinear child gets
     * the new checked id so a wrapped button can update itself.
     */
    OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view instanceof HomeNavigateLinear) {
                    ((HomeNavigateLinear) view).onCheckedChanged(group, checkedId);
                }
            }
        }
    };


    /**
     * Acts only on direct children that implement IRadioButtonShell, since only those can take the
     * group's child listener.
     */
    class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
        CompoundButton.OnCheckedChangeListener listener;

        /**
         * Called when a new child is added to a parent view.
         *
         * @param parent the view in which a child was added
         * @param child  the new child view added in the hierarchy
         */
        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent == HomeNavigateRadioGroup.this && child instanceof IRadioButtonShell) {

                // The group tracks checked children by id, so a child without one gets a fresh
                // generated id.
                if (child.getId() == View.NO_ID) {
                    // Generate an unused ID. As this is only done once, we ignore the possibility that
                    // we could use all integers
                    child.setId(View.generateViewId());
                }
                // The listener is looked up once and cached; if the lookup fails it stays null and
                // children are added without it.
                getListener();
                if (listener != null) {
                    ((IRadioButtonShell) child).setOnCheckedChangeWidgetListener(listener);
                }
            }
        }

        // reads RadioGroup's private child listener by reflection
        private void getListener() {
            if (listener != null) return;
            // getClass() gives the runtime class, so the lookup starts two levels above whatever
            // class is actually created.
            Class mclass = HomeNavigateRadioGroup.this.getClass().getSuperclass().getSuperclass();
            try {
                Field field = mclass.getDeclaredField("mChildOnCheckedChangeListener");
                field.setAccessible(true);
                listener = (CompoundButton.OnCheckedChangeListener) field.get(HomeNavigateRadioGroup.this);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        /**
         * Called when a child is removed from a parent view.
         *
         * @param parent the view from which the child was removed
         * @param child  the child removed from the hierarchy
         */
        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Removal clears the listener on the child so it no longer reports to this group.
            getListener();
            if (parent == HomeNavigateRadioGroup.this && child instanceof IRadioButtonShell) {
                ((IRadioButtonShell) child).setOnCheckedChangeWidgetListener(null);
            }
        }
    }


}
