/*
 * Shows a map of recent geotagged articles as clustered markers, with a scrolling title bar, a
 * refresh button, a locate button and an upload button. initView finds the views, reads the
 * catalog argument and creates the loading dialog; initData then relies on them to centre the map,
 * wire the ClusterManager and start the first fetch through getPoint. Each successful fetch
 * rebuilds the markers and fills listBeans, which onRollOver, the title-bar click and
 * TextViewEventBus events all read by position. Tapping a cluster or a single marker passes its
 * articles to MapListActivity. Location fixes replace ms, the map status that later fetches
 * animate back to.
 */
package com.veldetro.project.gxapp.view.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.view.SimpleDialog;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.GXConfig;
import com.veldetro.project.gxapp.model.beans.MapListResponse;
import com.veldetro.project.gxapp.model.beans.MapResponse;
import com.veldetro.project.gxapp.model.event.LoginEventBus;
import com.veldetro.project.gxapp.model.event.TextViewEventBus;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.model.utils.TimeUtils;
import com.veldetro.project.gxapp.view.activity.MapListActivity;
import com.veldetro.project.gxapp.view.activity.VideoActivity;
import com.veldetro.project.gxapp.view.activity.live.LiveInfoActivity;
import com.veldetro.project.gxapp.view.activity.personal.UploadVideoActivity;
import com.veldetro.project.gxapp.view.base.BaseFragment;
import com.veldetro.project.gxapp.view.defindview.MarqueeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 地图
 */
public class MapFragment extends BaseFragment implements BaiduMap.OnMapLoadedCallback, View.OnClickListener, MarqueeView.OnMargueeListener {
    MapView mapView;
    BaiduMap mBaiduMap;
    /**
     * Marker items rebuilt from scratch on every successful fetch.
     */
    List<MyItem> list;
    ImageView ivLive, ivMapRefresh, ivReastPosition;
    MarqueeView mMarqueeView;

    RelativeLayout rl_mar;
    private MyLocationData locData;
    CatalogItem catalog;

    /**
     * Target map status: set in initData, replaced by each location fix, and re-applied at the
     * start of every successful fetch, so a refresh returns the map to the last chosen centre.
     */
    MapStatus ms;
    private ClusterManager<MyItem> mClusterManager;
    /**
     * At most the first 30 articles of the latest non-empty response, cycled through the marquee
     * and indexed by both index and TextViewEventBus positions; null until the first non-empty
     * response arrives.
     */
    private List<MapResponse.ReturnDataBean.ArticleListBean> listBeans;
    /**
     * Position in listBeans of the title currently shown in the marquee, advanced and wrapped by
     * onRollOver.
     */
    private int index = 0;
    /**
     * Loading dialog shown by the refresh button and dismissed in the success, error and cancel
     * callbacks of getPoint.
     */
    SimpleDialog simpleDialog;


    @Override
    protected int getLayout() {
        return R.layout.fragment_map;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initView(View view) {
        // Created here because getPoint's callbacks dismiss it, including for the first fetch that
        // initData starts.
        simpleDialog = new SimpleDialog(view.getContext());
        Bundle arguments = getArguments();
        if (null != arguments) {
            catalog = arguments.getParcelable("catalog");
        }
        // Keeps catalog non-null for initData and for the intents that carry it to MapListActivity
        // and NewsItemClickUtils.
        if (catalog == null) {
            catalog = new CatalogItem();
        }
        mapView = (MapView) view.findViewById(R.id.mapView);
        mMarqueeView = (MarqueeView) view.findViewById(R.id.mMarqueeView);
        ivLive = (ImageView) view.findViewById(R.id.iv_live);
        ivMapRefresh = (ImageView) view.findViewById(R.id.iv_map_refresh);
        ivReastPosition = (ImageView) view.findViewById(R.id.iv_reast_position);

        rl_mar = (RelativeLayout) view.findViewById(R.id.rl_mar);
        ivLive.setOnClickListener(this);
        ivMapRefresh.setOnClickListener(this);
        ivReastPosition.setOnClickListener(this);
        // Registers the three @Subscribe handlers below; onDestroy unregisters them.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        mMarqueeView.setOnMargueeListener(this);
        // The upload button is shown only to a logged-in user; later login changes arrive through
        // the LoginEventBus handler.
        if (MyUtils.getUserInfo(getContext()).isLogin()) {
            ivLive.setVisibility(View.VISIBLE);
        } else {
            ivLive.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the article at the given listBeans position: types 3 and 15 go to LiveInfoActivity,
     * every other type to VideoActivity, with the id passed as an Integer under the empty-string
     * extra key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextViewEventBus eventBus) {
        int position = eventBus.getPosition();
        if (listBeans.get(position).getType() == 3 || listBeans.get(position).getType() == 15) {
            //直播
            Intent intent = new Intent(getActivity(), LiveInfoActivity.class);
            intent.putExtra("", Integer.valueOf(listBeans.get(position).getId()));
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("", Integer.valueOf(listBeans.get(position).getId()));
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        /**第一步获取地图实例*/
        mBaiduMap = mapView.getMap();
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        LatLng latLng;
        // The catalog's coordinate string is split on a comma, with the first part used as
        // latitude and the second as longitude, so "1.5,2.5" becomes LatLng(1.5, 2.5); a string
        // without a comma or with a non-numeric part throws here.
        if (!TextUtils.isEmpty(catalog.getNavigate().getMap_lng_lat())) {
            String[] strings = catalog.getNavigate().getMap_lng_lat().split(",");
            latLng = new LatLng(Double.parseDouble(strings[0]), Double.parseDouble(strings[1]));
        } else {
            //默认坐标
            latLng = new LatLng(30.5453634051, 104.0689559259);
        }
        mBaiduMap.setMyLocationEnabled(true);//这么写后期app才能展示我的位置

        // Zoom 8 on the chosen point; kept in ms so each successful fetch re-centres there until a
        // location fix replaces it.
        ms = new MapStatus.Builder()
                .target(latLng)
                .zoom(8)
                .build();
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        mapView.showZoomControls(false);

        // The ClusterManager receives map status changes and marker clicks so it can re-cluster on
        // pan or zoom and send clicks to the two listeners set below.
        mClusterManager = new ClusterManager<>(getActivity(), mBaiduMap);
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        // A cluster tap collects the article beans of all its items into a MapListResponse and
        // opens MapListActivity with it, the catalog and show=true.
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                if (null != cluster.getItems() && cluster.getItems().size() > 0) {
                    ArrayList<MapResponse.ReturnDataBean.ArticleListBean> list = new ArrayList<>();
                    for (MyItem i : cluster.getItems()) {
                        list.add(i.getBean());
                    }
                    MapListResponse response = new MapListResponse();
                    response.setListBeans(list);
                    Intent intent = new Intent(getActivity(), MapListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show", true);
                    bundle.putParcelable("catalog", catalog);
                    bundle.putParcelable("", response);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.interact_dialog_show, R.anim.interact_dialog_hide);
                }
                return false;
            }
        });
        // A single-marker tap does the same with a one-article list and without the show flag.
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem item) {
                ArrayList<MapResponse.ReturnDataBean.ArticleListBean> list = new ArrayList<>();
                list.add(item.getBean());
                MapListResponse response = new MapListResponse();
                response.setListBeans(list);
                Intent intent = new Intent(getActivity(), MapListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("catalog", catalog);
                bundle.putParcelable("", response);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.interact_dialog_show, R.anim.interact_dialog_hide);
                return false;
            }
        });


        //获取地图数据
        getPoint();
    }


    /**
     * Requests page 1 with up to 300 articles between TimeUtils.getPastDate(6) and the current
     * time; the result replaces both the markers and the marquee data.
     */
    private void getPoint() {
        String urlstr=GXConfig.host_cms;
        RequestParams requestParams = new RequestParams(urlstr + "/api/articles/getArticleList");
        requestParams.addParameter("page", 1);
        requestParams.addParameter("pageSize", 300);
        requestParams.addParameter("tenantId", GXConfig.tenantid);
        requestParams.addParameter("localeFlag", "Y");
        requestParams.addParameter("startTime", TimeUtils.getPastDate(6));//开始时间
        requestParams.addParameter("endTime", TimeUtils.getNowTime());//结束时间

        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //重新设置地图中心点
                if (ms != null)
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

                // Dismissed even when the dialog was never shown, as with the first fetch from
                // initData.
                simpleDialog.dismiss();
                list = new ArrayList<>();
                MapResponse mapResponse = JSONObject.parseObject(result, MapResponse.class);
                Iterator<MapResponse.ReturnDataBean.ArticleListBean> iterator = mapResponse.getReturnData().getNewsList().iterator();
                while (iterator.hasNext()) {
                    MapResponse.ReturnDataBean.ArticleListBean next = iterator.next();
                    // Articles missing either coordinate are skipped but stay in the response
                    // list, so their titles still reach the marquee; articles whose coordinates
                    // fail to parse are removed from the response list and so drop out of the
                    // marquee too.
                    if (TextUtils.isEmpty(next.getLatitude()) || TextUtils.isEmpty(next.getLongitude())) {
                        continue;
                    }
                    try {
                        LatLng latLng = new LatLng(Double.valueOf(next.getLatitude()), Double.valueOf(next.getLongitude()));
                        list.add(new MyItem(latLng, next));

                    } catch (Exception e) {
                        e.printStackTrace();
                        iterator.remove();
                    }

                }
                // The old items are cleared before the new ones are added, so a refresh replaces
                // the markers instead of stacking them; cluster() then redraws.
                mClusterManager.clearItems();
                mClusterManager.addItems(list);
                mClusterManager.cluster();

                // On an empty response the markers are already cleared, but listBeans and the
                // marquee keep the previous response's contents.
                if (mapResponse.getReturnData().getNewsList() == null || mapResponse.getReturnData().getNewsList().size() == 0) {
                    return;
                }
                //显示跑马灯文字
                if (mapResponse.getReturnData().getNewsList().size() > 30) {
                    // A view of the first 30 entries: with 45 articles, listBeans covers indexes 0
                    // to 29, and onRollOver cycles those 30 titles.
                    listBeans = mapResponse.getReturnData().getNewsList().subList(0, 30);
                } else {
                    listBeans = mapResponse.getReturnData().getNewsList();
                }
                List<String> strings = new ArrayList<>();
                for (MapResponse.ReturnDataBean.ArticleListBean bean : mapResponse.getReturnData().getNewsList()) {
                    strings.add(bean.getTitle());
                }

                // The marquee restarts on the first article's title.
                if (null != mapResponse && mapResponse.getReturnData() != null && mapResponse.getReturnData().getNewsList() != null && mapResponse.getReturnData().getNewsList().size() > 0) {
                    mMarqueeView.setText(mapResponse.getReturnData().getNewsList().get(0).getTitle());
                    mMarqueeView.startScroll();
                }
                // Opens the article whose title the marquee is showing, listBeans.get(index),
                // converted to an ArticleItem and handed to NewsItemClickUtils with its type and
                // the catalog.
                rl_mar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The marquee is reset only on Android O (API 26) and later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            mMarqueeView.reset();
                        ArticleItem articleItem = new ArticleItem();
                        MapResponse.ReturnDataBean.ArticleListBean bean = listBeans.get(index);
                        articleItem.setId(bean.getId());
                        articleItem.setTitle(bean.getTitle());
                        articleItem.setUrl(bean.getUrl());
                        articleItem.setLogo(bean.getLogo());
                        articleItem.setType(bean.getType());
                        articleItem.setSummary(bean.getSummary());
                        NewsItemClickUtils.OpenItemNewsHandle(getContext(), bean.getType(), articleItem, catalog);

                    }
                });


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancellations only log and close the dialog, so the map and marquee
                // keep their previous contents.
                Log.w("FUCK", String.valueOf(ex.getMessage()));
                simpleDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.w("FUCK", String.valueOf(cex.getMessage()));
                simpleDialog.dismiss();

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void onMapLoaded() {

    }




    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Releases in order: the event subscriptions, the location client with its listener (then
     * nulled so later fixes are not handled), the map view, and the marquee.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (null != mLocClient) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
            mLocClient = null;
        }
        if (null != mapView)
            mapView.onDestroy();
        if (null != mMarqueeView) {
            mMarqueeView.stopScroll();
            mMarqueeView.setVisibility(View.GONE);
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        // Scrolling stops while the fragment is not visible and restarts in onResume.
        if (null != mMarqueeView)
            mMarqueeView.stopScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mMarqueeView)
            mMarqueeView.startScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mMarqueeView)
            mMarqueeView.startScroll();
    }

    /**
     * Dispatches on the tapped view's id. Refresh starts the fetch before showing the dialog,
     * which a callback later dismisses.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_live) {
            openActivity(UploadVideoActivity.class);
        } else if (view.getId() == R.id.iv_map_refresh) {
            getPoint();
            simpleDialog.updateText(R.string.loading);
            simpleDialog.show();
        } else if (view.getId() == R.id.iv_reast_position) {
            // 开启定位图层
            mBaiduMap.setMyLocationEnabled(true);
            // 定位初始化
            if (null != mLocClient) {
                // Any earlier client is unregistered and stopped before a new one is built, so
                // repeated taps leave only one client feeding myListener.
                mLocClient.unRegisterLocationListener(myListener);
                mLocClient.stop();
            }
            // The new client uses GPS, bd09ll coordinates and a 50 * 1000 scan span, and reports
            // each fix to myListener.
            mLocClient = new LocationClient(getActivity());
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setScanSpan(50 * 1000);
            mLocClient.setLocOption(option);
            mLocClient.start();

        }
    }


    /**
     * Advances to the next title, wrapping at the end: with 30 titles, index goes from 29 to 30,
     * which resets it to 0. Nothing happens before the first non-empty response fills listBeans.
     */
    @Override
    public void onRollOver() {
        if (null != listBeans && listBeans.size() > 0) {
            index = index + 1;
            if (index == listBeans.size()) {
                index = 0;
            }
            mMarqueeView.setText(listBeans.get(index).getTitle());
            mMarqueeView.startScroll();
        }
    }


    /**
     * Shows or hides the upload button as the login state changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEventBus eventBus) {
        if (eventBus.isLogin)
            ivLive.setVisibility(View.VISIBLE);
        else
            ivLive.setVisibility(View.GONE);
    }


    /**
     * Any plain app EventBus event just re-runs onResume, which restarts the marquee scroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.veldetro.project.gxapp.model.event.EventBus eventBus) {
        onResume();
    }


    /**
     * A cluster item that pairs a map position with its article bean, so the click listeners can
     * recover the articles behind a marker or cluster.
     */
    public class MyItem implements ClusterItem {
        private final LatLng mPosition;
        public MapResponse.ReturnDataBean.ArticleListBean bean;

        public MapResponse.ReturnDataBean.ArticleListBean getBean() {
            return bean;
        }

        public void setBean(MapResponse.ReturnDataBean.ArticleListBean bean) {
            this.bean = bean;
        }

        public MyItem(LatLng latLng, MapResponse.ReturnDataBean.ArticleListBean bean) {
            mPosition = latLng;
            this.bean = bean;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // Inflated anew on every call. Types 3 and 15, the same types that onEvent opens as
            // live, get the red background, and all others get blue, with a fixed "1" label.
            View view = View.inflate(getContext(), R.layout.map_icon, null);
            TextView tv_icon = (TextView) view.findViewById(R.id.tv_icon);
            if (bean.getType() == 3 || bean.getType() == 15) {
                tv_icon.setBackgroundResource(R.mipmap.red);
            } else {
                tv_icon.setBackgroundResource(R.mipmap.blue);
            }
            tv_icon.setText("1");
            return BitmapDescriptorFactory.fromView(view);
        }
    }


    /**
     * Null until the first locate tap, recreated on each tap and cleared in onDestroy.
     */
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    boolean isFirstLoc = true;


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Each fix re-centres the map at zoom 8 and stores that status in ms, so the next refresh
         * animates back to the device's position instead of the catalog coordinate.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mapView == null) {
                return;
            }
            locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            //重新设置地图中心点
            MapStatus.Builder updateMapStatus = new MapStatus.Builder();
            ms = updateMapStatus.target(latLng).zoom(8).build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
