package com.ixnevex.appfactory.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.ServerConfigRx;
import com.ixnevex.appfactory.dexapplication.AppInit;
import com.ixnevex.assembly.httpc.HttpHelper;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.news.OtherConfigReceiver;
import com.ixnevex.model.utils.OtherConfigUtil;
import com.ixnevex.reslib.broadcast.AppGlobalBroadcast;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.NativeDataSaveKey;
import com.ixnevex.reslib.service.global.AppGlobalService;
import com.ixnevex.reslib.shared.AppSharePreference;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.HomePageEntrance;

import org.json.JSONObject;

/**
 * Launcher: shows the splash image an earlier start saved, starts the global service (start
 * statistics, splash download), the SDKs of initNormal (and the live SDK), loads the server config
 * (with the second-level navigation of every column), asks for the config's splash image and opens
 * the home screen its frame names. When the config cannot be loaded the home screen comes from the
 * cached config. Before the home opens, the activities module gets the config's host (morefun2),
 * the other config (api/other-interface) is loaded and the skippable init runs (refresh of a
 * stored sign-in, push).
 */
public class SplashAcvity extends AppCompatActivity {
    private ServerConfigRx serverConfigRx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Boolean.TRUE.equals covers a flag that was never stored, so the first start shows only
        // the layout's own picture.
        if (Boolean.TRUE.equals(AppSharePreference.getSharedData(NativeDataSaveKey.SplashImage, this).get(NativeDataSaveKey.SplashImage))) {
            ((SimpleDraweeView) findViewById(R.id.splashImage)).setImageURI(String.valueOf(
                    AppSharePreference.getSharedData(NativeDataSaveKey.SplashImageURL, this).get(NativeDataSaveKey.SplashImageURL)));
        }
        // The service is started before the config load, so it is already running when ready()
        // asks it to download the splash image.
        startService(new Intent(this, AppGlobalService.class));
        AppInit.initNormal();
        // The second argument asks for each column's second-level navigation as well. The config
        // load is kept so onDestroy can end it.
        serverConfigRx = new ServerConfigRx().loadServerConfig(new ServerConfigRx.ConfigSecondNavCallBack() {
            @Override
            public void ready(JSONObject jsonObject) {
                // the global service downloads the config's splash image for the next start (as LanguageChooseActivity asks)
                sendBroadcast(new Intent(AppGlobalBroadcast.AppGlobalBroadcast).putExtra("pkg", getPackageName())
                        .putExtra("code", AppGlobalBroadcast.DownloadSplashImage)
                        .putExtra("url", AppFactoryGlobalConfig.getAppServerConfigInfo(getApplicationContext()).getStarting_img()));
                // Both ready() and failed() lead to goHome(), so the splash never waits on a
                // config that can't be had. The home screen then comes from the cached config.
                goHome();
            }

            @Override
            public void failed() {
                goHome();
            }

            @Override
            public void getBaseConfig(JSONObject baseConfig) {
            }
        }, true);
    }

    /** The other config: saved for a start without network, then applied; when it can't be had, the saved one. */
    private void loadOtherConfig() {
        new HttpHelper().getNetData(new LoadNetworkBack<String>() {
            @Override
            public void Suceess(String json) {
                try {
                    OtherConfigReceiver result = new OtherConfigReceiver();
                    result.readFromJson(new JSONObject(json));
                    OtherConfigUtil.saveBuffer(json);
                    OtherConfigUtil.init(result, getApplicationContext());
                } catch (Exception e) {
                    Log.w("SplashAcvity", "unreadable other config", e);
                }
            }

            @Override
            public void Failure(Object o) {
                // No answer falls back to the copy an earlier start saved.
                OtherConfigUtil.readBuffer(getApplicationContext());
            }

            @Override
            public void otherData(String s) {
            }
        }, DataInvokeUtil.ServerURL + "api/other-interface");
    }

    private void goHome() {
        // morefun2 must be read before the home screen opens, because the activities module needs
        // its host from the start.
        AppInit.initMofunSDK(AppFactoryGlobalConfig.getAppServerConfigInfo(this).morefun2);
        loadOtherConfig();
        AppInit.initOther();
        startActivity(HomePageEntrance.getHomeActivity(this));
        // Finishing takes the splash off the back stack, so Back from home leaves the app.
        finish();
    }

    @Override
    protected void onDestroy() {
        // serverConfigRx is always set in onCreate, so no null check is needed. Disposing ends the
        // load in case the user leaves before it answers.
        serverConfigRx.dispose();
        super.onDestroy();
    }
}
