package com.ixnevex.appfactory.activity.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnevex.appfactory.utils.ServerConfigRx;
import com.ixnevex.appfactory.dexapplication.AppInit;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.HomePageEntrance;

import org.json.JSONObject;

/**
 * Launcher: starts the SDKs of initNormal (and the live SDK), loads the server config (with the second-level
 * navigation of every column) and opens the home screen its frame names. When the config cannot be loaded the
 * home screen comes from the cached config. Before the home opens, the activities module gets the
 * config's host (morefun2) and the skippable init runs (refresh of a stored sign-in, push).
 */
public class SplashAcvity extends AppCompatActivity {
    private ServerConfigRx serverConfigRx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInit.initNormal();
        serverConfigRx = new ServerConfigRx().loadServerConfig(new ServerConfigRx.ConfigSecondNavCallBack() {
            @Override
            public void ready(JSONObject jsonObject) {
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

    private void goHome() {
        AppInit.initMofunSDK(AppFactoryGlobalConfig.getAppServerConfigInfo(this).morefun2);
        AppInit.initOther();
        startActivity(HomePageEntrance.getHomeActivity(this));
        finish();
    }

    @Override
    protected void onDestroy() {
        serverConfigRx.dispose();
        super.onDestroy();
    }
}
