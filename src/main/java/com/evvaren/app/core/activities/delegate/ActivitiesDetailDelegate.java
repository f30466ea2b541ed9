/*
 * Shows an activity web page in a WebView and links it to the login stored in shared preferences.
 * onCreate reads the URL, token, group code and activity id from the arguments. If a uid is
 * already stored, it requests a vote token into voteToken. onCreateView registers login and logout
 * receivers, sets up the WebView and loads the page. The page calls btnClick through the "wx"
 * object, which reloads the page with user and token parameters, or starts an activity for the
 * "com.evvaren.core" action when no uid is stored. A login broadcast saves the user's fields and
 * requests a fresh vote token.
 */
package com.evvaren.app.core.activities.delegate;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.evvaren.app.core.activities.R;
import com.evvaren.app.core.activities.app.Core;
import com.evvaren.app.core.activities.model.LoginHelper;
import com.evvaren.app.core.activities.model.LoginInformation;
import com.evvaren.app.core.activities.net.RestClient;
import com.evvaren.app.core.activities.net.callback.ISuccess;
import com.evvaren.app.core.activities.receiver.BroadCastManager;
import com.evvaren.app.core.activities.util.SharedPreferencesHelper;

public class ActivitiesDetailDelegate extends Fragment {

    private String mUrl;
    private String mToken;
    private String mGroupCode;
    private String actId;
    private WebView mWebView;
    private LoginReceiver mLoginReceiver;
    private LogoutReceiver mLogoutReceiver;
    private String voteToken;
    private static final String ARG_URL = "arg_url";
    private SharedPreferencesHelper sharedPreferencesHelper = Core.getInstance();

    /**
     * Puts the four values in the argument bundle under the same keys that onCreate reads back, so
     * a key changed on one side must change on the other.
     */
    public static ActivitiesDetailDelegate newInstance(String url, String token, String groupCode, String actId) {
        ActivitiesDetailDelegate fragment = new ActivitiesDetailDelegate();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString("token", token);
        args.putString("group_code", groupCode);
        args.putString("act_id", actId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // The fragment must be made through newInstance; built with the bare constructor it has no
        // arguments and fails here.
        if (args == null) {
            throw new RuntimeException("args is null!");
        }
        mUrl = args.getString(ARG_URL);
        mToken = args.getString("token");
        mGroupCode = args.getString("group_code");
        actId = args.getString("act_id");
        // A missing or whitespace-only uid trims to empty, so no token request is sent and
        // voteToken stays null until a login broadcast arrives.
        final String storedUid = sharedPreferencesHelper.getSharedPreference("uid", "").toString().trim();
        if (!TextUtils.isEmpty(storedUid)) {
            getToken(storedUid, actId);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The receivers are registered when the view is built so that login and logout broadcasts
        // reach this fragment; onDestroy unregisters both.
        final IntentFilter loginFilter = new IntentFilter("login_receiver");
        mLoginReceiver = new LoginReceiver();
        BroadCastManager.getInstance().registerReceiver(getActivity(), mLoginReceiver, loginFilter);

        final IntentFilter logoutFilter = new IntentFilter("logout_receiver");
        mLogoutReceiver = new LogoutReceiver();
        BroadCastManager.getInstance().registerReceiver(getContext(), mLogoutReceiver, logoutFilter);

        final View view = inflater.inflate(R.layout.delegate_activities_detail, container, false);
        mWebView = view.findViewById(R.id.wv_game);
        // JavaScript must be on for the page to call wx.btnClick, and DOM storage lets the page
        // keep its own local storage.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        startWebView(mUrl);
        return view;
    }

    private void startWebView(String url) {
        String[] split = url.split("&");
        int length = split.length;

        String appUrl = url + "?group_code=" + mGroupCode + "&is_app=1";

        mWebView.loadUrl(url);
        // Exposes JSInterface to the page as window.wx; only its @JavascriptInterface methods can
        // be called from script.
        mWebView.addJavascriptInterface(new JSInterface(), "wx");
        // 使WebView从该Activity中打开，而不是系统浏览器
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false;
            }
        });
    }

    /**
     * Posts the uid and activity id, and on success stores the response's vote_token in voteToken
     * for btnClick to read. The request is asynchronous, so a click before the reply sees null,
     * which concatenation writes as the text "null".
     */
    private void getToken(final String uid, String aPointKey) {
        RestClient.builder()
                .url("http://admin.activities.example/api//set-uid")
                .params("uid", uid)
                .params("act_id", aPointKey)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d("getToken", "vote_token received");
                        // getString returns null when the response has no vote_token key.
                        final JSONObject jsonObject = JSONObject.parseObject(response);
                        voteToken = jsonObject.getString("vote_token");
                    }
                })
                .build()
                .post();
    }

    public class JSInterface {
        @JavascriptInterface
        public void btnClick() {
            Log.d("JSInterface", "btnClick");
            // JavaScript interface calls arrive off the UI thread, so the preference reads and the
            // loadUrl call are posted through Core's handler.
            Core.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    final String mUid = sharedPreferencesHelper.getSharedPreference("uid", "").toString().trim();
                    final String mOpenId = sharedPreferencesHelper.getSharedPreference("openid", "").toString().trim();
                    final String groupCode = mGroupCode;
                    if (!TextUtils.isEmpty(mUid)) {
                        // Two URL forms are used. If mUrl contains "is_app", everything from the
                        // first '&' is dropped and the fetched voteToken is used; for example
                        // "p?a=1&is_app=1" keeps only "p?a=1". Otherwise the whole mUrl is kept
                        // and the token from the arguments is used.
                        if (mUrl.contains("is_app")) {
                            final String url = mUrl.split("&")[0] + "?vote_token=" + voteToken + "&act_id=" + actId + "&uid=" + mUid + "&group_code=" + mGroupCode;
                            mWebView.loadUrl(url);
                        } else {
                            final String url = mUrl + "?vote_token=" + mToken + "&act_id=" + actId + "&uid=" + mUid + "&group_code=" + mGroupCode;
                            mWebView.loadUrl(url);
                        }
                    } else {
                        // With no stored uid the click does not reload the page; it starts
                        // whatever activity answers the "com.evvaren.core" action.
                        Intent intent = new Intent();
                        intent.setAction("com.evvaren.core");
                        getActivity().startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Expects the login result as a JSON string in the "str" extra.
     */
    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String str = intent.getStringExtra("str");
            loginData(str);
        }
    }

    /**
     * Saves each parsed field under its own preference key, then requests a vote token for the new
     * uid. If str is empty, LoginHelper returns an object with no fields set, so the stored values
     * and the uid passed to getToken are null.
     */
    private void loginData(String str) {
        Log.d("loginInformation", str);
        final LoginInformation information = new LoginHelper().onJSONToObject(getActivity(), str);
        sharedPreferencesHelper.put("uid", information.getUid());
        sharedPreferencesHelper.put("openid", information.getOpenid());
        sharedPreferencesHelper.put("source", information.getSource());
        sharedPreferencesHelper.put("username", information.getUsername());
        sharedPreferencesHelper.put("nickname", information.getNickname());
        sharedPreferencesHelper.put("avatar", information.getAvatar());
        sharedPreferencesHelper.put("mobile", information.getMobile());
        sharedPreferencesHelper.put("sex", information.getSex());
        sharedPreferencesHelper.put("city", information.getCity());
        sharedPreferencesHelper.put("province", information.getProvince());
        sharedPreferencesHelper.put("ipaddress", information.getIpaddress());
        getToken(information.getUid(), actId);
    }

    /**
     * Clears every stored preference only when the "logout_receiver" extra is non-empty; after
     * that btnClick finds no uid.
     */
    class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String str = intent.getStringExtra("logout_receiver");
            if (!TextUtils.isEmpty(str)) {
                sharedPreferencesHelper.clear();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy", "detail_onDestroy");
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLoginReceiver);
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLogoutReceiver);
    }
}
