/*
 * Lets the user pick a city for a location-based catalog and returns the updated catalog to the
 * caller. onCreate reads the CatalogItem passed as the "data" extra and restores the stored choice
 * through LBSUtils. It reconciles that choice with the server city list, falling back to the
 * list's first item, then sets the title and header and scrolls the list to that city. Tapping a
 * different city rewrites the catalog fields, replaces the stored choice and sets RESULT_OK with
 * the "catalog" and "sameId" extras. Tapping the current city or the header only closes the page.
 * While the page is resumed, a main-thread handler polls the GPS state every second to show or
 * hide the GPS row and refresh the auto-mode switch icon.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.AppfactoryPermissionUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.lbs.LBSCityItemHolder;
import com.ixnevex.newsmodule.adaptor.lbs.LBSCityListAdaptor;
import com.ixnevex.newsmodule.adaptor.lbs.LBSGroupTitleHolder;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.model.LBSItem;
import com.ixnevex.reslib.util.LBSUtils;

import java.util.List;

import permissions.dispatcher.PermissionUtils;

/**
 * LBS选择城市页面
 */
public class LBSCityListChooseActivity extends BaseBackActivity4NoDetail implements AdapterView.OnItemClickListener,View.OnClickListener{
    /**
     * Catalog received as the "data" extra; it is modified in place and sent back as the "catalog"
     * result extra.
     */
    CatalogItem catalogItem;
    AppConfig appConfig;
    /**current choosed location */
    LBSItem lastChoosedItem;


    /**
     * City the user just tapped; onItemClick sets it before updatedChoosedLocation reads it.
     */
    LBSItem currentActionChoosed;

    /** default none title item item */
    LBSItem defaultNone;
    /**choosed city index,if -1,no choosed */
    public int choosedIndex = -1;

    /**
     * Wrappers for the header views in the layout. The current-location city row is the only one
     * that gets a click listener, and only when a location is known.
     */
    LBSGroupTitleHolder currentLocationGroupTitleHolder;
    LBSCityItemHolder currentLocationCityTitleHolder;
    LBSGroupTitleHolder otherCityListTitleHolder;

    /**
     * 时时检测GPS开关的handler
     */
    Handler checkHandler;

    /**lastChoosedItem item pre city nid*/
    String lastChoosedItemCity_nid;

    String lastId;

    ListView lbsCityList;
    LBSCityListAdaptor adaptor;

    /**
     * Server city list from the catalog; index 0 doubles as defaultNone, so the list must have at
     * least one entry.
     */
    List<LBSItem> lbsItems;

    /**
     * gps 开关控制
     */
    ImageView gpsSwitch;
    View gps_layout;


    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_lbslocation_choosestate;
    }

    /**
     * Index in lbsItems of the restored city, or 0 when none matches. It drives the initial
     * scroll, and onItemClick compares the tapped index with it to decide whether anything
     * changed.
     */
    int lastIndex = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = new AppConfig(this);
        // Resets the shared listener's handled flag each time the page opens.
        LBSChooseListener.getInstance().hadHandle = false;
        catalogItem = (CatalogItem) this.getIntent().getParcelableExtra("data");
        lastId = catalogItem.getCatid();
        currentLocationGroupTitleHolder = new LBSGroupTitleHolder(findViewById(R.id.currentLocationGroupTitle));
        currentLocationCityTitleHolder = new LBSCityItemHolder(findViewById(R.id.currentLocationCityTitle));

        otherCityListTitleHolder = new LBSGroupTitleHolder(findViewById(R.id.otherCityListTitle));

        lbsCityList = (ListView)Utility.findViewById(getWindow(),R.id.lbsCityList);
        gps_layout = Utility.findViewById(getWindow(),R.id.gps_layout);


        currentLocationGroupTitleHolder.locationGroupTitle.setText(R.string.lbscurrentlocation_title);
        adaptor = new LBSCityListAdaptor(this);
        /* 最后选择的地址  */
        lastChoosedItem = LBSUtils.getChoosedLBSItemData(this,catalogItem.getLbsItem().getNavigateId());
        /* 服务端返回的城市列表 */
        lbsItems = catalogItem.getLbsItemList();
        /* 设置默认数据项 */
        defaultNone = catalogItem.getLbsItemList().get(0);

        // Order matters: setDefaultChoosed replaces lastChoosedItem with the matching entry from
        // lbsItems or with defaultNone, and both the title and the adapter's highlighted item rely
        // on that replacement.
        setDefaultChoosed();
        setChoosedTitles();
        showLocationHeaderTitle();
        adaptor.lastChooseItem = lastChoosedItem;

        //判断是否存在的城市
        for(int i=0;lastChoosedItem != null && i<lbsItems.size();i++){
            // Matches by city name. Only a match records lastChoosedItemCity_nid, so with no match
            // it stays null and sameId is later reported as false. Example: a restored "B" in the
            // list [A, B, C] gives lastIndex 1.
            if(lbsItems.get(i).getCity_name().equals(lastChoosedItem.getCity_name())){
                lastIndex = i;
                //记录当前已选的city
                lastChoosedItemCity_nid = lastChoosedItem.getCity_nid();
                break;
            }
        }

        adaptor.setListContentData(lbsItems);
        // With no match the list scrolls to the top entry, which is also defaultNone.
        if(lastIndex == -1){
            lastIndex = 0;
        }
        /**延时处理*/
        lbsCityList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The scroll runs 350 ms later, after the adapter is attached, and is skipped if
                // the page is already finishing.
                if (!isFinish) {
                    lbsCityList.smoothScrollToPosition(lastIndex);
                }
            }
        },350);
        lbsCityList.setAdapter(adaptor);
        lbsCityList.setOnItemClickListener(this);
        otherCityListTitleHolder.locationGroupTitle.setText(R.string.lbschooseotherlocation);

        /**
         * 切换GPS控制处理
         */
        gpsSwitch = (ImageView)Utility.findViewById(this.mRootView,R.id.gpsSwitch);
        gpsSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored auto-location flag and redraws the switch at once instead of
                // waiting for the next poll.
                appConfig.setLbsIsAutoMode(!appConfig.lbsIsAutoMode());
                updateGPSImage();
            }
        });
        // Polling loop on the main thread. Each message 0 refreshes the GPS row and switch icon,
        // then queues another message 0 one second later, so it keeps running until onPause or
        // finish removes pending messages.
        checkHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                getGPSStatus();
                //update UI
                updateGPSImage();
                checkHandler.sendEmptyMessageDelayed(0,1000);
            }
        };
        /** hide Setting to App Page layout, before onResume */
        gps_layout.setVisibility(View.GONE);
    }

    /**
     * 切换
     */
    private void updateGPSImage(){
        // The icon reflects the stored auto-mode flag, not whether GPS is on.
        if(appConfig.lbsIsAutoMode()){
            gpsSwitch.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.gps_open));
        }else{
            gpsSwitch.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.gps_close));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On API 23 and above, polling starts only when location permissions are granted;
        // otherwise the GPS row stays hidden as set in onCreate. On older versions it depends on
        // whether a location address is already known.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if( PermissionUtils.hasSelfPermissions(this,AppfactoryPermissionUtils.getLocationPermissions())){
                checkHandler.sendEmptyMessage(0);
            }
        }else{
            if(AppFactoryGlobalConfig.locationAddress != null) {
                /** for Android 23- */
                gps_layout.setVisibility(View.VISIBLE);
                checkHandler.sendEmptyMessage(0);
            }else{
                gps_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the one-second poll while the page is not visible; onResume restarts it.
        checkHandler.removeMessages(0);
    }

    /**
     * 检测GPS开关状态
     */
    protected void getGPSStatus(){
        // Shows the GPS row only while the device reports GPS enabled.
        if(Utility.gpsIsOpen(this)){
            gps_layout.setVisibility(View.VISIBLE);
        }else{
            gps_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置选中
     */
    protected void setDefaultChoosed(){
        // Every branch leaves lastChoosedItem as either an entry of lbsItems or defaultNone.
        // Example: with no stored choice and a location whose derived city name matches no entry,
        // the first list item is used.
        if(lastChoosedItem == null){
            /* 1.匹配定位 如果是定位,无论定位如何都要显示定位处理*/
            /* 2.如果定位为null,那么选择默认第一个数据 */
            if(AppFactoryGlobalConfig.locationAddress != null){
                String lbsCityName = LBSItem.getLBSCityName(AppFactoryGlobalConfig.locationAddress,catalogItem.getLbs_ide());
                LBSItem item_ = LBSItem.matchCityFromList(lbsItems,lbsCityName);
                if(item_ == null){
                    lastChoosedItem = defaultNone;
                }else{
                    lastChoosedItem = item_;
                }
            }else{
                /*  选用第一个数据  */
                lastChoosedItem = defaultNone;
            }
        }else{
            /* 有过操作 直接定位到操作原数据 */
            LBSItem item_ = LBSItem.matchCityFromList(lbsItems,lastChoosedItem.getCity_name());
            if(item_ == null){
                lastChoosedItem = defaultNone;
            }else{
                lastChoosedItem = item_;
            }
        }
    }

    /**
     * 设置选中标题 ：当前城市切换
     */
    protected void setChoosedTitles(){
        /* 获取标题 */
        String title = getResources().getString(R.string.current_location_navigate_title);
        // The title is the resource prefix plus the name of the same city setDefaultChoosed
        // settled on, falling back to defaultNone's name.
        if(lastChoosedItem == null){
            if(AppFactoryGlobalConfig.locationAddress != null){
                String lbsCityName = LBSItem.getLBSCityName(AppFactoryGlobalConfig.locationAddress,catalogItem.getLbs_ide());
                LBSItem item_ = LBSItem.matchCityFromList(lbsItems,lbsCityName);
                if(item_ != null){
                    title = title.concat(item_.getName());
                }else{
                    title = title.concat(defaultNone.getName());
                }
            }else{
                title = title.concat(defaultNone.getName());
            }
        }else{
            LBSItem item_ = LBSItem.matchCityFromList(lbsItems,lastChoosedItem.getCity_name());
            if(item_ == null){
                title = title + defaultNone.getName();
            }else{
                title = title + item_.getName();
            }
        }
        setTitle(title);
    }

    /**
     * 显示定位列表
     */
    protected void showLocationHeaderTitle() {
        // Only a known location makes the current-location row clickable; without one the row
        // shows the no-location state.
        if(AppFactoryGlobalConfig.locationAddress != null){
            String lbsCityName = LBSItem.getLBSCityName(AppFactoryGlobalConfig.locationAddress,catalogItem.getLbs_ide());
            currentLocationCityTitleHolder.rootView.setOnClickListener(this);
            currentLocationCityTitleHolder.showLocationAddrss(lbsCityName);
        }else{
            currentLocationCityTitleHolder.noneLocation();
        }
    }

    @Override
    public void onClick(View v) {
        // Closes without setting a result, so the stored choice and the catalog stay as they were.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter indexes exclude ListView header views, so the header count is subtracted; with
        // one header, position 4 maps to item 3.
        choosedIndex = position - lbsCityList.getHeaderViewsCount();
        /*  获取操作的item */
        currentActionChoosed = adaptor.getItem(choosedIndex);
        // Tapping the city already chosen closes the page without a result.
        if(lastIndex != choosedIndex){
            /* 如果非当前城市的改变处理,删除上次选中的城市,同时把当前位置的城市 设为选中 */
            updatedChoosedLocation();
        }
        finish();
    }

    /**
     * 选中城市处理
     */
    protected void updatedChoosedLocation(){
        // Nothing is written when the adapter returned no item.
        if(currentActionChoosed == null){
            return;
        }
        /* 如果当前不为空,删除原始的已选定城市的数据 */
        if(lastChoosedItem != null){
            // Removes the previously stored entry under its navigate id before the new choice is
            // saved.
            LBSUtils.deleteChoosedLBSItemData(this,lastChoosedItem.getNavigateId());
        }
        // Compares against the city nid recorded in onCreate; when none was recorded the result is
        // false.
        boolean isSameCoordinate = currentActionChoosed.getCity_nid().equals(lastChoosedItemCity_nid);
        /* set catalog Data */
        catalogItem.setLbsItem(currentActionChoosed);
        catalogItem.setCatalog_type(currentActionChoosed.getCategory());
        catalogItem.setCatalogStyle(currentActionChoosed.getStyle());
        catalogItem.setLbsNavigateDataId(currentActionChoosed.getCity_nid());
        catalogItem.setCatname(currentActionChoosed.getName());
        catalogItem.setStyleOther(currentActionChoosed.getStyle_other());
        catalogItem.setAfpAdCatalog(currentActionChoosed.getAd());
        /*修正数据  */
        adaptor.lastChooseItem = currentActionChoosed;
        LBSUtils.addOrUpdateChoosedLBSItemData(this,currentActionChoosed);
        // The result extras go on the launching intent itself, which is returned with RESULT_OK.
        getIntent().putExtra("sameId",isSameCoordinate);
        getIntent().putExtra("catalog",catalogItem);
        setResult(RESULT_OK,getIntent());
    }

    @Override
    public void finish() {
        // Polling is also stopped here because finish can be called before onPause runs.
        checkHandler.removeMessages(0);
        super.finish();
    }
}
