/*
 * Shows catalog items as swipeable content pages under an XTabLayout strip, with an optional
 * channel-editing panel and a header styled from server config. onCreate registers the
 * sign-in/sign-out receiver, and initView finds views, styles the header and, after 500 ms, binds
 * EditColumnView and builds the pages. setTabLayoutData and onChange each turn mShowMenuData into
 * content fragments and titles for contentFragmentAdapter, and the tab strip is then rebuilt from
 * the pager. list, the adapter titles and lastSelectIndex are shared between the tab strip, the
 * pager and the edit panel, matched by position. Login callbacks swap the header avatar and menu
 * button, and visibility and selection changes are passed on to the current page.
 */
package com.ixnevex.newsmodule.fragment.newslist;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.IUserInfo;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.nav2.interfaces.ISecondFragment;
import com.ixnevex.assembly.adapter.IAdapterTitle;
import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.CircularImageViewX;
import com.ixnevex.assembly.views.EditColumnView;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.NetImageView;
import com.ixnevex.assembly.views.NetImageViewOld;
import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.model.fragment.INaviateState;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.navigate.IHammerNavigate4LBS;
import com.ixnevex.newsmodule.utils.AppThemeTabLayoutStyle;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.HomePageEntrance;

import java.util.ArrayList;
import java.util.List;

public class TableCatalogItemsFragment extends TableCatalogItemsFragmentBase<CatalogItem>
        implements LoginBroadcast.UserInfoChanged, View.OnClickListener, EditColumnView.OnChangeListener, EditColumnView.OnChannelSelectLisener, ISecondFragment{

    /**
     * Header avatar, shown by userSignIn only for members on the home activity in frame "2".
     * initView tolerates its absence from the layout.
     */
    CircularImageViewX userIcon;
    NetImageView skinHeaderBgImage;
    protected ImageButtonX menuBtnTab;
    /**
     * Content pages for the pager. Entry i here matches entry i of the adapter's titleList.
     * onChange clears and refills it, while setTabLayoutData only appends.
     */
    List<Fragment> list = new ArrayList<>();
    /**
     * Created in onCreate and unregistered in onDestroy. The null check there covers a fragment
     * whose onCreate never reached initLoginBroad.
     */
    LoginBroadcast loginBroadcast;

    /**
     * Hidden in initView. setTopCatalogElementChilds shows it and gives it a click action for
     * frames "8" and "2" on the home activity.
     */
    protected View menuBtnContainerFuck;

    //编辑框
    EditColumnView mEditColumnView;
    View loadingLayout;
    RelativeLayout mShowEdit;//编辑按钮
    ImageView expand_Btn; // + 图标
    /**
     * Set in initTableView from the server's navigate_edit switch. It decides whether the expand
     * container is shown and clickable.
     */
    boolean openNavigateEdit; // 是否开启选台
    /**
     * Ordered items currently shown as tabs. It is a private copy, so clearing it in onChange
     * leaves EditColumnView's own list untouched.
     */
    protected List<CatalogItem> mShowMenuData; // 显示在菜单上的数据
    /**
     * Set by onChange: true when the new item count is not larger than the old one. For example, 8
     * to 6 gives true and 6 to 8 gives false.
     */
    boolean isLengthChangeLess = true;
    boolean isAdd = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the receiver bound to the
        // fragment's whole lifetime. It needs an attached activity at this point.
        initLoginBroad();
    }

    /**
     * Listens on the activity's context for the "SignIn" and "SignOut" actions and sets this
     * fragment as the receiver's userInfoChanged target. That makes userSignIn and userSignOut the
     * code that reacts to login changes.
     */
    protected void initLoginBroad() {

        loginBroadcast = new LoginBroadcast();
        IntentFilter filter = new IntentFilter();

        filter.addAction("SignIn");
        filter.addAction("SignOut");
        getActivity().registerReceiver(loginBroadcast, filter);
        loginBroadcast.userInfoChanged = this;

    }

    /**
     * Runs from the delayed task in initView. It feeds EditColumnView the base class's
     * navigateItems and, when mNavigate exists, its id. It also registers this fragment for both
     * edit results (onChange) and channel picks (onSelect).
     */
    @Override
    protected void initTableView() {
        super.initTableView();

        //编辑框
        mEditColumnView = (EditColumnView) findViewById(R.id.editcolumnview);
        if(mNavigate != null){
            mEditColumnView.setCataLogId(mNavigate.getId());
        }
        mEditColumnView.setData(navigateItems);
        mEditColumnView.setOnChangeListener(this);
        mEditColumnView.setOnChannelSelectLisener(this);

        mShowEdit = (RelativeLayout) findViewById(R.id.expand_container_taps);
        loadingLayout = findViewById(R.id.loadingLayout);


        // A missing other-function block counts as editing switched off. Only a navigate_edit
        // above zero turns it on.
        openNavigateEdit = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction() != null &&
                AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction().getNavigate_edit() > 0 ;

        if (openNavigateEdit) {// 如果开启选台

            mShowEdit.setVisibility(View.VISIBLE);
            mShowEdit.setOnClickListener(this);

            // Only the resource value "1" swaps the expand icon to taps_add_norm. Any other value
            // keeps the icon from the layout.
            String style = getActivity().getResources().getString(R.string.navigate_editi_iconstyle);
            boolean isStyleDefault = "1".equals(style);


            // expand_Btn is looked up only when editing is on, so it stays null otherwise.
            expand_Btn = (ImageView) Utility.findViewById(mRootView, R.id.expand_Btn);
            if(isStyleDefault){
                expand_Btn.setImageResource(R.drawable.taps_add_norm);
            }
        } else {// 否则不显示

            mShowEdit.setVisibility(View.GONE);

        }


    }


    @Override
    public void initView() {
        skinHeaderBgImage = (NetImageView) Utility.findViewById(mRootView, R.id.skinHeaderBgImage);
        userIcon = (CircularImageViewX) Utility.findViewById(mRootView,R.id.userIcon);
        // After a successful load, completeListener switches the avatar to FIT_XY. A failed load
        // does nothing extra.
        if(userIcon != null) {
            userIcon.checkFilesuffix = false;
            userIcon.defaultBackGroundColor = 0;
            userIcon.defaultRes = R.drawable.new_user_logo_login;
            userIcon.completeListener = new NetImageViewOld.ImgLoadingComplete() {
                @Override
                public void onComplete() {
                    userIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                @Override
                public void loadFailed() {

                }
            };
        }
        menuBtnTab = (ImageButtonX) Utility.findViewById(mRootView,R.id.menuBtnTab);

        menuBtnContainerFuck = Utility.findViewById(mRootView,R.id.menuBtnContainerFuck);
        // 菜单按钮容器默认隐藏
        if(menuBtnContainerFuck != null) {
            menuBtnContainerFuck.setVisibility(View.GONE);
        }

        // These base-class fields must be assigned before setTopCatalogElementChilds and the
        // delayed task, which both use topContainer and the pager or tab strip.
        mContentViewPager = (ViewPager) Utility.findViewById(mRootView, R.id.mContentViewPager);
        mCatalogItemContainer = (XTabLayout) mRootView.findViewById(R.id.mCatalogItemContainer);
        topContainer = mRootView.findViewById(R.id.topContainer);

        getArgs();
        setListener();
        // Styles the header using skinHeaderBgImage, menuBtnTab, menuBtnContainerFuck and
        // topContainer, all found just above.
        setTopCatalogElementChilds();

        // The 500 ms delay runs initTableView and setTabLayoutData after getArgs and setListener.
        // If the fragment has left its activity by then, it does nothing; if only the view is
        // destroyed, this still runs against the detached views.
        // loadingLayout is only found inside initTableView, so that call must come before the
        // hide.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                initTableView(); // 选台后,更新UI

                setTabLayoutData(); // 给TableLayout重新赋值
                loadingLayout.setVisibility(View.GONE);
            }
        }, 500);

    }

    @Override
    public void onPageSelected(int position) {
        // Tab and page changes go through the base class's choosedIndexNavigate with the new page
        // position.
        choosedIndexNavigate(position);
    }


    /**
     * 数据绑定
     */
    @Override
    protected void setTabLayoutData() {
        // 为PageView 添加数据( 内容 )
        List<CatalogItem> showData = mEditColumnView.getShowData();
        // Copies EditColumnView's shown items rather than keeping its list, so later edits to
        // mShowMenuData stay local.
        mShowMenuData = new ArrayList<>();
        mShowMenuData.addAll(showData);
        List<IAdapterTitle> titleList = new ArrayList<>();
        // Items whose catalog yields no fragment are skipped, and their title is dropped too.
        // Example: with 5 items and item 3 returning null, the result is 4 pages titled with items
        // 0, 1, 2 and 4.
        for (int i = 0; mShowMenuData != null && i < mShowMenuData.size(); i++) {
            Fragment viewContentFragment = getViewContentFragment(mShowMenuData.get(i));
            if(viewContentFragment!=null){
                list.add(viewContentFragment);
                titleList.add(mShowMenuData.get(i));
            }
        }

        try {
            // With no pages the adapter and tabs are left as they were. Any exception in the setup
            // is only logged.
            if (list.size() > 0) {
                setCatalogItemContentList(getChildFragmentManager(), list);

                // 为TabLayout 添加数据( 标题 )，只取得到页面的栏目，标题与页面一一对应
                // titleList is set after setCatalogItemContentList because that call creates or
                // refreshes contentFragmentAdapter. setupWithViewPager then reads titles from it.
                contentFragmentAdapter.titleList = titleList;

                AppThemeTabLayoutStyle.setTabLayoutStyle(getActivity(), mCatalogItemContainer, 0);

                mCatalogItemContainer.setupWithViewPager(mContentViewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage()+"");
        }
    }

    @Override
    protected RadioButtonX createRadioButtonItem(CatalogItem item) {
        RadioButtonX radioButtonItem = super.createRadioButtonItem(item);
        // Tab text is the catalog name. The colours below decide the checked and unchecked text
        // colour.
        radioButtonItem.setText(item.getCatname());

        // 为了适配2.0或者8.0的主题，要修改颜色，跟着服务器改
        String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();
        // With no navigate_show_selected_type configured, all three frame branches give the same
        // result: light_black_color unchecked and the parsed server colour checked.
        if (TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_selected_type())) {

            // 未配置 navigate_show_selected_type 时使用默认颜色
            if (HomePageEntrance.isHomeActivityInstance(getActivity()) && "2".equals(frame)) {
                int color = getResources().getColor(R.color.light_black_color);
                radioButtonItem.setTextColor(color);
                radioButtonItem.uncheckedTextColor = color;
                int mainColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
                radioButtonItem.checkedTextColor = mainColor;

            } else if ("8".equals(frame)) {
                int color = getResources().getColor(R.color.light_black_color);
                radioButtonItem.setTextColor(color);
                radioButtonItem.uncheckedTextColor = color;
                int mainColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
                radioButtonItem.checkedTextColor = mainColor;

            } else {
                int color = getResources().getColor(R.color.light_black_color);
                radioButtonItem.setTextColor(color);
                radioButtonItem.uncheckedTextColor = color;
                int mainColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
                radioButtonItem.checkedTextColor = mainColor;

            }
        } else {

            // Configured case. Unselected type "2" uses the configured unselected colour, falling
            // back to light_black_color if it cannot be parsed.
            int color = getResources().getColor(R.color.light_black_color);
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_unselected_type().equals("2")) {
                try {
                    color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_unselected_color());
                } catch (Exception e) {
                    color = getResources().getColor(R.color.light_black_color);
                }
            }
            radioButtonItem.setTextColor(color);
            radioButtonItem.uncheckedTextColor = color;


            // The checked colour starts equal to the unchecked one. Type "3" uses the parsed
            // selected colour and keeps the unchecked one if parsing fails, and type "2" uses the
            // main colour. For example, unselected type "2" with "#FF0000" and selected type "1"
            // gives red in both states.
            int mainColor = color;
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_selected_type().equals("3")) {
                try {
                    mainColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_selected_color());
                } catch (Exception e) {
                }
            } else if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_selected_type().equals("2")) {
                mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor();
            }

            radioButtonItem.checkedTextColor = mainColor;
        }

        radioButtonItem.setTag(1);

        return radioButtonItem;
    }

    /**
     * Builds the tab's underline drawable from msgcenter_checkdrawable, resized by zoomBitmap from
     * index and the source height. The same bitmap backs both the checked and unchecked drawables,
     * so only the tint set below tells them apart.
     */
    protected final void tintAndAddBottom(RadioButtonX rbBtn, int index){
        if(rbBtn!=null){
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.msgcenter_checkdrawable);

            Bitmap _bmp_ = drawable.getBitmap();
            Bitmap bmp = BitmapUtil.zoomBitmap(_bmp_, index, _bmp_.getHeight());
            BitmapDrawable checkDrawbale = new BitmapDrawable
                    (getResources(), bmp);
            BitmapDrawable unCheckDrawbale = new BitmapDrawable
                    (getResources(), bmp);

            rbBtn.checkedDrawable = checkDrawbale;
            rbBtn.uncheckedDrawable = unCheckDrawbale;
            rbBtn.updateEffDrawable();

            //添加底部滚动条
            String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();
            String onderLinecolor = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_underline_color();
            // An empty underline colour gives a tint of -1 (white as an ARGB int) for frames "2"
            // and "8", and the main colour for other frames. A configured value uses
            // getUnderLineColor.
            if (onderLinecolor == null || onderLinecolor.equals("")) {
                if ("2".equals(frame) || "8".equals(frame)) {
                    rbBtn.setTint(-1, 0);
                } else {
                    rbBtn.setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor(), 0);
                }
            } else {
                rbBtn.setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getUnderLineColor(), 0);
            }

        }

    }


    @Override
    protected TableCatalogItemsFragmentBase<CatalogItem>.RadioButtonCheckeChangedListener getRadioButtonCheckeChangedListener(RadioButtonX rbtn, int index) {
        // Gives every tab the font-switching listener below instead of the base listener.
        return new RadioButtonCheckeChangedListenerX(rbtn, index);
    }

    /**
     * 选中状态变化时调整标题字体
     */
    protected class RadioButtonCheckeChangedListenerX extends TableCatalogItemsFragmentBase<CatalogItem>.RadioButtonCheckeChangedListener {

        public RadioButtonCheckeChangedListenerX(RadioButtonX rbtn, int index) {
            super(rbtn, index);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The base handling runs first, and this code then adjusts boldness and size.
            super.onCheckedChanged(buttonView, isChecked);

            String subTenant = getResources().getString(R.string.tenantid);
            // The home and non-home branches do the same thing. Bold and enlarged text apply only
            // when navigate_show_size is 1, and otherwise a checked tab keeps its current font.
            if (isChecked) {
                if (HomePageEntrance.isHomeActivityInstance(getActivity())) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_size() == 1) {
                        radioButtonX.getPaint().setFakeBoldText(true);
                        // For the tenant_jiangxi tenant both states use size 18. Other tenants get
                        // the checked and unchecked pixel sizes held by the base class.
                        if (subTenant.equals(getResources().getString(R.string.tenant_jiangxi))) {
                            radioButtonX.setTextSize(18);
                        } else {
                            radioButtonX.setTextSize(TypedValue.COMPLEX_UNIT_PX, appfactory_topcatalog_checked_textsize);
                        }
                    }
                } else {
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_size() == 1) {
                        radioButtonX.getPaint().setFakeBoldText(true);
                        if (subTenant.equals(getResources().getString(R.string.tenant_jiangxi))) {
                            radioButtonX.setTextSize(18);
                        } else {
                            radioButtonX.setTextSize(TypedValue.COMPLEX_UNIT_PX, appfactory_topcatalog_checked_textsize);
                        }
                    }
                }

            } else {
                radioButtonX.getPaint().setFakeBoldText(false);
                if (subTenant.equals(getResources().getString(R.string.tenant_jiangxi))) {
                    radioButtonX.setTextSize(18);
                } else {
                    radioButtonX.setTextSize(TypedValue.COMPLEX_UNIT_PX, appfactory_topcatalog_unchecked_textsize);
                }
            }

        }

    }

    /**
     * 编辑栏
     */
    @Override
    public void onClick(View v) {
        // Opens the edit panel only if it is not already showing. It passes the current tabs and
        // selection so the panel starts from the state on screen, then plays edit_nav_show.
        if (v.getId() == R.id.expand_container_taps) {
            if(!mEditColumnView.isShown()) {
                mEditColumnView.setVisibility(View.VISIBLE);
                mEditColumnView.setCurrShowData(mShowMenuData);
                mEditColumnView.currPage(lastSelectIndex);
                Animation editshow = AnimationUtils.loadAnimation(getActivity() , R.anim.edit_nav_show);
                mEditColumnView.startAnimation(editshow);
            }
        }
    }

    /**
     * Called by EditColumnView with the edited, ordered items, and a null list is ignored. It
     * rebuilds the pages and titles with the same skipping rule as setTabLayoutData, then resets
     * the adapter and the tab strip.
     */
    @Override
    public void onChange(List<CatalogItem> item) {

        if(item != null){
            isLengthChangeLess = item.size() <= mShowMenuData.size();
            mShowMenuData.clear();
            mShowMenuData.addAll(item);

            //通知内容区域
            list.clear();
            // 为TabLayout 添加数据( 标题 )，只取得到页面的栏目，标题与页面一一对应
            List<IAdapterTitle> titleList = new ArrayList<>();
            for(int i = 0 ; i < mShowMenuData.size() ; i++){
                Fragment viewContentFragment = getViewContentFragment(mShowMenuData.get(i));
                if(viewContentFragment != null){
                    list.add(viewContentFragment);
                    titleList.add(mShowMenuData.get(i));
                }
            }

            AppThemeTabLayoutStyle.setTabLayoutStyle(getActivity(), mCatalogItemContainer, 0);
            setCatalogItemContentList(getChildFragmentManager(), list);
            // Titles are assigned after setCatalogItemContentList, so setupWithViewPager reads the
            // new titles from the adapter.
            contentFragmentAdapter.titleList = titleList;
            // indicator 用
            mCatalogItemContainer.setupWithViewPager(mContentViewPager);

            // The old selection is checked against the new item count. For example, with
            // lastSelectIndex 6 and 4 items left, both pager and tab go to index 0.
            if(lastSelectIndex >= mShowMenuData.size()) {
                    lastSelectIndex = 0;
                    mContentViewPager.setCurrentItem(lastSelectIndex);
            }else{
                mContentViewPager.setCurrentItem(lastSelectIndex);
            }
            //当前的选中项需要刷新为选中状态
            mCatalogItemContainer.getTabAt(lastSelectIndex).select();

        }
    }

    @Override
    public void onSelect(int index) {
        // Called when a channel is picked in the edit panel. The index is stored first so later
        // rebuilds keep it, and a failure to move the tab or pager is only printed.
        lastSelectIndex = index;
        try{
            mCatalogItemContainer.getTabAt(lastSelectIndex).select();
            mContentViewPager.setCurrentItem(lastSelectIndex);
        }catch(Exception e){
            e.printStackTrace();
        }
    }



    protected void setTopCatalogElementChilds(){

        // top_color is used only as a tint, and only when it is non-empty and contains "#".
        String color = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getTop_color();
        int parseColor;

        // Only the home activity gets frame-specific header styling. Other frames on the home
        // activity keep the layout's header as it is.
        if(HomePageEntrance.isHomeActivityInstance(getActivity())){
            // The skin header image loads only when a header URL is configured and the view
            // exists.
            if(( "8".equals(getFrame()) || "2".equals(getFrame()) )
                    && !TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getHeader())
                    && skinHeaderBgImage != null){
                skinHeaderBgImage.setVisibility(View.VISIBLE);
                skinHeaderBgImage.load(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getHeader());
            }

            // Frame "8": the menu button becomes a search icon, its container opens search, and
            // the header takes the main colour.
            if("8".equals(getFrame())){

                menuBtnTab.normalImg = getActivity().getResources().getDrawable(R.drawable.search);
                menuBtnTab.pressImg = getActivity().getResources().getDrawable(R.drawable.search);
                menuBtnTab.setVisibility(View.VISIBLE);
                menuBtnTab.updateEffDrawable();

                if(!TextUtils.isEmpty(color) && color.contains("#")){
                    parseColor = Color.parseColor(color);
                    menuBtnTab.setTint(parseColor,parseColor);
                }

                menuBtnContainerFuck.setVisibility(View.VISIBLE);
                menuBtnContainerFuck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoSearch();
                    }
                });

                int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor();
                topContainer.setBackgroundColor(mainColor);

            }else if("2".equals(getFrame())){
                // Frame "2": the container sends a local "OpenLeftMenu" broadcast, and the header
                // takes the configured colour when there is one.
                menuBtnContainerFuck.setVisibility(View.VISIBLE);
                if(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity())!=null
                        &&!TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor())){
                    int parseColor1 = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
                    topContainer.setBackgroundColor(parseColor1);
                }
                menuBtnContainerFuck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 通过本地广播打开左侧菜单
                        Intent in = new Intent();
                        in.setAction("OpenLeftMenu");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(in);
                    }
                });



                // For members the button shows person icons. It then asks LoginBroadcast to send
                // the stored user's status, which can lead to userSignIn or userSignOut adjusting
                // the avatar.
                if(getIsMember()){
                    menuBtnTab.normalImg = getActivity().getResources().getDrawable(R.drawable.person_normal);
                    menuBtnTab.pressImg = getActivity().getResources().getDrawable(R.drawable.person_press);
                    menuBtnTab.updateEffDrawable();

                    if(!TextUtils.isEmpty(color) && color.contains("#")){
                        parseColor = Color.parseColor(color);
                        menuBtnTab.setTint(parseColor,parseColor);
                    }

                    LoginBroadcast.sendLoginStatusBorad(UserInfo.getUserInfo(getActivity()),getActivity() , true);
                }
            }
        }else{
            // 非首页使用时，使用默认标题背景色
            int bgColor = getResources().getColor(R.color.light_white_color);
            topContainer.setBackgroundColor(bgColor);
        }

    }


    private void gotoSearch() {
        Intent intent = new Intent();
        // The search screen is started by class name, so that class must exist in the running app
        // or startActivity fails.
        intent.setClassName(getActivity() , "com.ixnevex.appfactory.activity.search.SearchActivity");
        getActivity().startActivity(intent);
    }

    @Override
    protected void setCatalogItemContentList(FragmentManager manager, List<Fragment> list) {
        // A single page hides the edit entry. Unless the fragment is on the home activity in frame
        // "9", it also hides the tab strip and the header. More than one page re-shows the tab
        // strip but not the header.
        if(list.size() == 1){
            mRootView.findViewById(R.id.expand_container_taps).setVisibility(View.GONE);
            if(!("9".equals(getFrame()) && HomePageEntrance.isHomeActivityInstance(getActivity()))){
                mCatalogItemContainer.setVisibility(View.GONE);
                topContainer.setVisibility(View.GONE);
            }
        }else{
            mCatalogItemContainer.setVisibility(View.VISIBLE);
        }
        // Frame "9" on the home activity always hides the edit entry, even when editing is on. It
        // colours the header and wires the search and user-centre buttons, passing 119 to
        // LoginUtils.intoProfile.
        if("9".equals(getFrame()) && HomePageEntrance.isHomeActivityInstance(getActivity())){
            topContainer.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor());
            mRootView.findViewById(R.id.expand_container_taps).setVisibility(View.GONE);
            mRootView.findViewById(R.id.searchBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoSearch();
                }
            });
            mRootView.findViewById(R.id.userCenter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtils.intoProfile(getActivity(), 119);

                }
            });
        }
        // needDestory is cleared only after the base method has created or refreshed the adapter.
        super.setCatalogItemContentList(manager, list);
        if(contentFragmentAdapter != null) {
            contentFragmentAdapter.needDestory = false;
        }
    }


    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_with_catalogitems;
    }

    @Override
    public Fragment getViewContentFragment(CatalogItem element) {
        // May return null, and callers then skip that catalog item.
        return AppModuleUtils.getViewContentFragment(getActivity(), element);
    }

    @Override
    public void userSignIn(IUserInfo result) {
        // Non-members never change the header on login.
        if(!getIsMember()){
            return;
        }
        if(HomePageEntrance.isHomeActivityInstance(getActivity())
                &&"2".equals(getFrame()) ){
            // Only the home activity in frame "2" swaps the menu button for the avatar loaded from
            // the user's avatar URL.
            if(!"8".equals(getFrame())) {
                userIcon.setVisibility(View.VISIBLE);
                userIcon.setDefaultRes();
                userIcon.load(result.getAvatar());
                menuBtnTab.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void userSignOut(Intent result) {
        if(!getIsMember()){
            return;
        }
        // Reverses userSignIn: the avatar is hidden and the menu button shown again.
        if(HomePageEntrance.isHomeActivityInstance(getActivity())&&"2".equals(getFrame())){
            userIcon.setVisibility(View.GONE);
            menuBtnTab.setVisibility(View.VISIBLE);
        }
    }

    String getFrame(){
       // Each call reads the server config again.
       return AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();
    }

    boolean getIsMember(){
        // Membership means is_member is above zero.
        return AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getIs_member() > 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loginBroadcast != null) {
            getActivity().unregisterReceiver(loginBroadcast);
            // Clearing the listener drops the receiver's reference to this fragment after it is
            // unregistered.
            loginBroadcast.userInfoChanged = null;
        }
    }

    @Override
    public void updateChildItemFragment(CatalogItem childCatalogItem, Fragment target , boolean skipReplace) {

        // Handles a child catalog replacing a page. When target is one of this adapter's pages,
        // its index is used for the title, the menu item's name, the edit panel entry and the tab
        // scroll.
        if (contentFragmentAdapter != null && contentFragmentAdapter.getList().contains(target)) {
            //刷新栏目（只有父栏目才会包含的栏目）
            int index = contentFragmentAdapter.getList().indexOf(target);
            if(contentFragmentAdapter.titleList != null && index < contentFragmentAdapter.titleList.size()) {
                contentFragmentAdapter.titleList.set(index, childCatalogItem);
                if(index < mShowMenuData.size()) {
                    if(mShowMenuData.get(index) != null) {
                        mShowMenuData.get(index).setCatname(childCatalogItem.getCatname());
                        mEditColumnView.updateChannelItem(childCatalogItem, index);
                        mCatalogItemContainer.setScrollPosition(index, 0, true);
                    }
                }
            }
            // 为true时不替换内容页
            if(skipReplace){
                return;
            }
            // A page is replaced only while LBSChooseListener's hadHandle is false. This method
            // sets it to true before building the replacement, and a null fragment leaves the old
            // page in place.
            if(!LBSChooseListener.getInstance().hadHandle) {
                LBSChooseListener.getInstance().hadHandle = true;
                Fragment fragment = AppModuleUtils.getViewContentFragment(getActivity(), childCatalogItem);
                if(fragment != null) {
                    contentFragmentAdapter.setItem(index, fragment);
                }
            }
        } else if(target.getParentFragment() instanceof IHammerNavigate4LBS){
            if(skipReplace){
                return;
            }
            if(!LBSChooseListener.getInstance().hadHandle) {
                LBSChooseListener.getInstance().hadHandle = true;
                Fragment fragment = AppModuleUtils.getViewContentFragment(getActivity(), childCatalogItem);
                if(fragment != null) {
                    ((IHammerNavigate4LBS)target.getParentFragment()).replaceLBSFragment(childCatalogItem,target ,fragment);
                }
            }
        }
    }

    @Override
    public void choosed() {
        // Stores the chosen state, then forwards it to the page currently in the pager if it
        // implements INaviateState. The bounds checks skip an empty or missing adapter.
        isChoosed = true;
        if(contentFragmentAdapter != null && mContentViewPager != null && contentFragmentAdapter.getCount() > 0 && mContentViewPager.getCurrentItem() < contentFragmentAdapter.getCount()) {
            Fragment fragment = contentFragmentAdapter.getItem(mContentViewPager.getCurrentItem());
            if(fragment != null && fragment instanceof INaviateState){
                ((INaviateState) fragment).choosed();
            }
        }
    }

    @Override
    public void unChosoed() {
        // Mirror of choosed for the unchosen state, with the same bounds checks.
        isChoosed = false;
        if(contentFragmentAdapter != null && mContentViewPager != null && contentFragmentAdapter.getCount() > 0 && mContentViewPager.getCurrentItem() < contentFragmentAdapter.getCount()) {
            Fragment fragment = contentFragmentAdapter.getItem(mContentViewPager.getCurrentItem());
            if(fragment != null && fragment instanceof INaviateState){
                ((INaviateState) fragment).unChosoed();
            }
        }
    }

    /**
     * 指二级页面是否可见
     *
     * @param hidden is hidden, true | false
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
            // Hiding sends true to every page. Showing sends false only to the current page and
            // true to the rest. For example, with 3 pages and current page 1, showing gives pages
            // 0 and 2 true and page 1 false.
            if (contentFragmentAdapter != null && contentFragmentAdapter.getList() != null) {
                for (int i = 0,l = contentFragmentAdapter.getList().size(); i < l; i++) {
                    Fragment contentFragment = contentFragmentAdapter.getItem(i);
                    if (contentFragment != null) {
                        if (hidden) {// 全部子页面都隐藏
                            contentFragment.onHiddenChanged(hidden);
                        } else {
                            // 只有当前页显示，其余保持隐藏
                            if(i == mContentViewPager.getCurrentItem()) {
                                contentFragment.onHiddenChanged(hidden);
                            }else{
                                contentFragment.onHiddenChanged(!hidden);
                            }
                        }
                    }
                }
            }
    }
}
