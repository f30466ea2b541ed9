/*
 * Shows a paged, pull-to-refresh list of activities fetched from serviceURL, with a header banner
 * and an optional pop-up ad, and opens an activity's page when its row or the banner is tapped.
 * onCreate reads the arguments from newInstance and writes the parsed login fields to shared
 * preferences. onCreateView registers the login and logout receivers, and initView wires up the
 * list and the refresh listeners. getListData passes each response to updateView, which fills
 * mDatas, the banner and the ad dialog. A tap first reports a burial point, then either calls
 * getToken or, when no uid is stored, opens the detail page directly.
 */
package com.evvaren.app.core.activities.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evvaren.app.core.activities.R;
import com.evvaren.app.core.activities.adapter.ActivitiesListAdapter;
import com.evvaren.app.core.activities.app.Core;
import com.evvaren.app.core.activities.common.Constant;
import com.evvaren.app.core.activities.model.Activities;
import com.evvaren.app.core.activities.model.ActivitiesAd;
import com.evvaren.app.core.activities.model.ActivitiesBanner;
import com.evvaren.app.core.activities.model.ActivitiesHelper;
import com.evvaren.app.core.activities.model.ActivitiesPoint;
import com.evvaren.app.core.activities.model.LoginHelper;
import com.evvaren.app.core.activities.model.LoginInformation;
import com.evvaren.app.core.activities.net.RestClient;
import com.evvaren.app.core.activities.net.callback.ISuccess;
import com.evvaren.app.core.activities.receiver.BroadCastManager;
import com.evvaren.app.core.activities.util.DimenUtil;
import com.evvaren.app.core.activities.util.SharedPreferencesHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ActivitiesDelegate extends Fragment {

    /**
     * Shares mDatas with this fragment, so updateView only changes that list and then calls
     * notifyDataSetChanged.
     */
    private ActivitiesListAdapter mAdapter;

    /**
     * Rows shown in the list; cleared when a response arrives while index is 0, appended to
     * otherwise.
     */
    private List<Activities> mDatas = new ArrayList<>();

    /**
     * Replaced on each response whose delivers array is non-empty; stays empty until the first
     * such response, which the banner tap checks for.
     */
    private List<ActivitiesBanner> mBanners = new ArrayList<>();

    /**
     * Replaced on each non-empty triggers array; the first entry's small image feeds the pop-up
     * dialog.
     */
    private List<ActivitiesAd> mAds = new ArrayList<>();

    private ActivitiesHelper helper = new ActivitiesHelper();

    /**
     * Shared preference store holding the user fields written by saveUserInformation and
     * loginData; a tap reads uid from it, and LogoutReceiver clears it.
     */
    private SharedPreferencesHelper sharedPreferencesHelper = Core.getInstance();

    private LoginHelper loginHelper = new LoginHelper();

    private LoginInformation information;

    /**
     * Sent as skip: 0 on the first load and on pull-to-refresh, plus one for each load-more.
     * Example: after two load-mores the request sends skip=2 with limit=10.
     */
    private int index = 0;

    private int pageSize = 10;

    private ListView mListView;

    /**
     * Last parsed set-uid response; read only inside getToken's callback.
     */
    private JSONObject mJSONObject;

    private LoginReceiver mLoginReceiver;

    private LogoutReceiver mLogoutReceiver;

    private SmartRefreshLayout mRefresh;

    private View mHeaderView;

    private ImageView mBannerImg;

    /**
     * Base address from the arguments; every request URL and each detail page URL is built by
     * appending a path to it.
     */
    private String serviceURL;

    /**
     * Sent as group_code in page URLs and passed along in intent extras.
     */
    private String groupCode;

    /**
     * 获取 Fragment 实例
     * @param response：登陆后用户信息
     * @param base_url：活动基地址
     * @param group_code：活动组
     * @return
     */
    public static ActivitiesDelegate newInstance(String response, String base_url, String group_code) {
        // Values are stored under Constant keys so that onCreate can read them back, including
        // when the system recreates the fragment from its arguments.
        ActivitiesDelegate delegate = new ActivitiesDelegate();
        Bundle bundle = new Bundle();
        bundle.putString(Constant.RESPONSE_DATA, response);
        bundle.putString(Constant.BASE_URL, base_url);
        bundle.putString(Constant.GROUP_CODE, group_code);
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("onCreate", "Activities_onCreate");
        Bundle args = getArguments();
        // Without arguments, nothing is saved and serviceURL and groupCode stay null.
        if (args != null) {
            // Must run before any tap, because the item click handler reads the uid this step
            // stores.
            saveUserInformation(args);
            serviceURL = args.getString(Constant.BASE_URL, "");
            groupCode = args.getString(Constant.GROUP_CODE, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.d("onCreateView", "Activities_onCreateView");
        // 注册登陆广播
        IntentFilter loginFilter = new IntentFilter(Constant.LOGIN_RECEIVER);
        // Both receivers are registered on the first onCreateView only and unregistered in
        // onDestroy, so a recreated view reuses the same receiver pair.
        if (mLoginReceiver == null) {
            mLoginReceiver = new LoginReceiver();
            BroadCastManager.getInstance().registerReceiver(getActivity(), mLoginReceiver, loginFilter);
        }

        // 注册登出广播
        IntentFilter logoutFilter = new IntentFilter(Constant.LOGOUT_RECEIVER);
        if (mLogoutReceiver == null) {
            mLogoutReceiver = new LogoutReceiver();
            BroadCastManager.getInstance().registerReceiver(getContext(), mLogoutReceiver, logoutFilter);
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.delegate_activities, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * 初始化视图加载数据
     *
     * @param view：根View
     */
    private void initView(View view) {
        // 加载ListView数据
        getListData();

        // The first list request has already been sent by this point; its result arrives
        // asynchronously in updateView.
        mRefresh = view.findViewById(R.id.refresh);
        mListView = view.findViewById(R.id.rv_activities);
        // Inflated against the list only for layout params; addHeaderView then makes it the first
        // row, so the header row reports id -1 to the click handler.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.delegate_activities_header, mListView, false);
        mListView.addHeaderView(mHeaderView);
        mBannerImg = mHeaderView.findViewById(R.id.iv_header);
        mListView.setOnItemClickListener(mOnClickListener);
        mAdapter = new ActivitiesListAdapter(getContext(), mDatas);
        mListView.setAdapter(mAdapter);

        // 下拉刷新
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 0 makes updateView clear mDatas before it adds the new page.
                index = 0;
                getListData(); // 获取活动列表
                // The indicator closes after 2000 ms, whether or not the request has returned.
                mRefresh.finishRefresh(2000);
            }
        });

        // 上拉加载
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page; updateView keeps the existing rows because index is
                // non-zero.
                index++;
                getListData(); // 获取活动列表
                mRefresh.finishLoadMore(2000);
            }
        });
    }

    /**
     * Handles taps on both the banner header and activity rows; each path first sends a
     * burial-point GET and continues only when the response message is success.
     */
    private AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            /*用户uid*/
            String uid = sharedPreferencesHelper.getSharedPreference("uid", "").toString().trim();
            // One-element arrays are final references that the anonymous success callback can
            // capture.
            final String[] gameUrl = new String[1];
            final String[] actId = new String[1];
            final String[] title = new String[1];
            // The header row reports id -1, which separates a banner tap from a row tap.
            if (id == -1) { /*如果是BANNER*/
                // Only the first banner is ever used.
                if (mBanners.isEmpty()) {
                    // A tap that arrives before any response with banners does nothing.
                    return;
                }
                final ActivitiesBanner banner = mBanners.get(0);
                ActivitiesPoint point = banner.getPoint();
                final String b_actId = banner.getId();
                String key = point.getKey();
                // The banner's own point user id, not the stored uid, is later passed to getToken
                // as uid.
                final String b_token = point.getUserId();
                // 活动访问
                RestClient.builder()
                        .url(serviceURL + "/lua/api/communal/burial-point")
                        .params("key", key)
                        .params("act_id", b_actId)
                        .params("equipment", "android")
                        .params("position", "2")
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                JSONObject result = JSONObject.parseObject(response);
                                String message = result.getString("message");
                                if ("success".equals(message)) {
                                    // Flag 1 selects getToken's path that loads the banner's html
                                    // URL as given, without prefixing serviceURL.
                                    getToken(b_token, b_actId, banner.getHtmlUrl(), "测试Banner", 1);
                                }
                            }
                        })
                        .build()
                        .get();
            } else {
                // parent.getAdapter() is the header-wrapping adapter, so the raw position already
                // accounts for the header row.
                Activities activities = (Activities) parent.getAdapter().getItem(position); // 获取点击的item项
                gameUrl[0]= activities.getUrl(); // 获取活动地址
                actId[0] = activities.getId(); // 获取活动id
                title[0] = activities.getName(); // 获取活动名称
                RestClient.builder()
                        .url(serviceURL + "/lua/api/communal/burial-point")
                        .params("key", "base")
                        .params("act_id", actId[0])
                        .params("equipment", "android")
                        .params("position", "3")
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                JSONObject result = JSONObject.parseObject(response);
                                String message = result.getString("message");
                                if ("success".equals(message)) {
                                    if (!TextUtils.isEmpty(uid)) {
                                        getToken(uid, actId[0], gameUrl[0], title[0], 2);
                                    } else {
                                        // Opens the page without a token. Example: base B, url /a
                                        // and group g give B/a?group_code=g&is_app=1.
                                        String url = serviceURL + gameUrl[0] + "?group_code=" + groupCode + "&is_app=1";
                                        Intent intent = new Intent();
                                        // Implicit intent resolved by this action string;
                                        // startActivity throws ActivityNotFoundException if
                                        // nothing handles it.
                                        intent.setAction("com.pelrelia.detail.activity");
                                        intent.putExtra(Constant.GAME_URL, url);
                                        intent.putExtra(Constant.TITLE, title[0]);
                                        intent.putExtra(Constant.GROUP_CODE, groupCode);
                                        intent.putExtra("act_id", actId[0]);
                                        startActivity(intent);
                                    }
                                }
                            }
                        })
                        .build()
                        .get();

            }
        }
    };

    /**
     * 登陆返回的信息
     *
     * @param response：JsonObject类型的信息
     */
    private void loginData(String response) {
        // Called by LoginReceiver with the broadcast's str extra. Unlike saveUserInformation, each
        // field goes through String.valueOf, so a null field is stored as the text null rather
        // than as an empty string.
        Log.d("loginInformation", response);
        LoginHelper loginHelper = new LoginHelper();
        LoginInformation information = loginHelper.onJSONToObject(getActivity(), response);
        sharedPreferencesHelper.put("uid", String.valueOf(information.getUid()));
        sharedPreferencesHelper.put("openid", String.valueOf(information.getOpenid()));
        sharedPreferencesHelper.put("source", String.valueOf(information.getSource()));
        sharedPreferencesHelper.put("username", String.valueOf(information.getUsername()));
        sharedPreferencesHelper.put("nickname", String.valueOf(information.getNickname()));
        sharedPreferencesHelper.put("avatar", String.valueOf(information.getAvatar()));
        sharedPreferencesHelper.put("mobile", String.valueOf(information.getMobile()));
        sharedPreferencesHelper.put("sex", String.valueOf(information.getSex()));
        sharedPreferencesHelper.put("city", String.valueOf(information.getCity()));
        sharedPreferencesHelper.put("province", String.valueOf(information.getProvince()));
        sharedPreferencesHelper.put("ipaddress", String.valueOf(information.getIpaddress()));
    }

    /**
     * 保存用户信息
     */
    private void saveUserInformation(Bundle args) {
        // Parses the login response passed to newInstance; each null field is stored as an empty
        // string, so the uid check on tap sees an empty value.
        information = loginHelper.onJSONToObject(getActivity(), args.getString(Constant.RESPONSE_DATA));
        sharedPreferencesHelper.put("uid", (information.getUid() == null ? "" : information.getUid()));
        sharedPreferencesHelper.put("openid", (information.getOpenid() == null ? "" : information.getOpenid()));
        sharedPreferencesHelper.put("source", (information.getSource() == null ? "" : information.getSource()));
        sharedPreferencesHelper.put("username", (information.getUsername() == null ? "" : information.getUsername()));
        sharedPreferencesHelper.put("nickname", (information.getNickname() == null ? "" : information.getNickname()));
        sharedPreferencesHelper.put("avatar", (information.getAvatar() == null ? "" : information.getAvatar()));
        sharedPreferencesHelper.put("mobile", (information.getMobile() == null ? "" : information.getMobile()));
        sharedPreferencesHelper.put("sex", (information.getSex() == null ? "" : information.getSex()));
        sharedPreferencesHelper.put("city", (information.getCity() == null ? "" : information.getCity()));
        sharedPreferencesHelper.put("province", (information.getProvince() == null ? "" : information.getProvince()));
        sharedPreferencesHelper.put("ipaddress", (information.getIpaddress() == null ? "" : information.getIpaddress()));
    }

    /**
     * GET请求，获取活动的列表
     */
    private void getListData() {
        // Requests one page, with skip set to index and limit to pageSize; only successful
        // responses reach updateView.
        RestClient.builder()
                .url(serviceURL + "/get-lists")
                .params("skip", index)
                .params("limit", pageSize)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        updateView(response);
                    }
                })
                .build()
                .get();
    }

    /**
     * 点击列表获取token信息
     */
    private void getToken(final String uid, final String actId, final String url, final String name, final int flag) {
        // POSTs uid and act_id to set-uid and reads vote_token from the reply; when the token is
        // empty, nothing is opened.
        RestClient.builder()
                .url(serviceURL + "/set-uid")
                .params("uid", uid)
                .params("act_id", actId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        mJSONObject = JSONObject.parseObject(response);
                        String token = mJSONObject.getString("vote_token");
                        if (!TextUtils.isEmpty(token)) {
                            if (flag == 1) {
                                // Banner path. Example: url U, token T, act 5, uid 7 and group g
                                // give U?vote_token=T&act_id=5&uid=7&group_code=g.
                                String loading = url + "?vote_token=" + token + "&act_id=" + actId + "&uid=" + uid + "&group_code=" + groupCode;
                                Intent intent = new Intent();
                                intent.setAction("com.pelrelia.activity");
                                intent.putExtra(Constant.GAME_URL, loading);
                                startActivity(intent);
                            } else {
                                // Row path: the relative activity URL is prefixed with serviceURL,
                                // and the token also travels as its own extra.
                                String detailUrl = serviceURL + url + "?vote_token=" + token + "&act_id=" + actId + "&uid=" + uid + "&group_code=" + groupCode;
                                Intent intent = new Intent();
                                intent.setAction("com.pelrelia.detail.activity");
                                intent.putExtra(Constant.GAME_URL, detailUrl);
                                intent.putExtra(Constant.TITLE, name);
                                intent.putExtra(Constant.TOKEN, token);
                                intent.putExtra(Constant.GROUP_CODE, groupCode);
                                intent.putExtra("act_id", actId);
                                startActivity(intent);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * 更新视图
     * @param res：接口返回的数据
     */
    private void updateView(String res) {
        Log.d("LIST_DATA", res);
        // An empty body leaves the list, the banner and the ad untouched.
        if (!TextUtils.isEmpty(res)) {
            JSONObject jsonObject = JSONObject.parseObject(res);
            // Expects a data object holding the base, delivers and triggers arrays.
            JSONObject data = (JSONObject) jsonObject.get("data");
            JSONArray base = data.getJSONArray("base");
            JSONArray delivers = data.getJSONArray("delivers");
            JSONArray triggers = data.getJSONArray("triggers");
            try {
                // Page 0 replaces the list; later pages append to it.
                if (index == 0) {
                    mDatas.clear();
                }
                int size = helper.parseList(base).size();
                mDatas.addAll(helper.parseList(base));
                // An empty page shows a toast and turns off further load-more.
                if (size == 0) {
                    Toast.makeText(getContext(), "没有数据了", Toast.LENGTH_LONG).show();
                    mRefresh.finishLoadMoreWithNoMoreData();
                }
                mAdapter.notifyDataSetChanged();
            } catch (ParseException e) {
                // If parseList throws, notifyDataSetChanged is skipped, but banner and ad handling
                // below still run.
                e.printStackTrace();
            }

            // With no delivers the banner image is hidden, and mBanners keeps its previous
            // content.
            if (delivers.size() == 0) {
                mBannerImg.setVisibility(View.GONE);
            } else {
                mBanners = helper.parseBanner(delivers);
                // Only the first banner's image is loaded, and only when its URL is non-empty.
                if (!TextUtils.isEmpty(mBanners.get(0).getImgUrl())) {
                    Glide.with(getContext()).load(mBanners.get(0).getImgUrl()).into(mBannerImg);
                }
            }

            // Every response with a non-empty triggers array and a first small image shows the
            // dialog, so each refresh can show it again.
            if (triggers.size() != 0) {
                mAds = helper.parseAd(triggers);
                String url = mAds.get(0).getSmallImg();
                if (!TextUtils.isEmpty(url)) {
                    showDialog(url);
                }
            }
        }
    }

    private void showDialog(String url) {
        // The dialog is sized to the full screen width and height and centred; its button
        // dismisses it.
        final AppCompatDialog dialog = new AppCompatDialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_activities);
        int screenWidth = DimenUtil.getScreenWidth(getActivity());
        int screenHeight = DimenUtil.getScreenHeight(getActivity());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        layoutParams.gravity = Gravity.CENTER;
        dialog.show();
        AppCompatButton button = window.findViewById(R.id.btn);
        AppCompatImageView ad = window.findViewById(R.id.ad);
        // Loads the small image URL passed in from updateView.
        Glide.with(getActivity()).load(url).into(ad);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 登陆广播
     */
    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects the login response JSON in the str extra; loginData parses it and stores its
            // fields.
            String str = intent.getStringExtra("str");
            loginData(str);
        }
    }

    /**
     * 登出广播
     */
    class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a non-empty logout extra triggers the clear; removing uid makes later taps take
            // the no-user path.
            String action = intent.getStringExtra(Constant.LOGOUT_RECEIVER);
            if (!TextUtils.isEmpty(action)) {
                sharedPreferencesHelper.clear();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the pair created once in onCreateView, so a view recreated in between never
        // registers them twice.
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLoginReceiver);
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLogoutReceiver);
    }
}
