/*
 * Shows the about page. It tints the update button with the server-configured main color, fetches
 * the app slogan asynchronously into the introduction text, and shows the installed version name
 * prefixed with "V".
 */
package com.ixnevex.appfactory.activity.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.EffButton;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseBackActivity4NoDetail {

    TextView appIntroduce;
    TextView app_version;
    EffButton checkUpdate;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        appIntroduce = (TextView) Utility.findViewById(mRootView,R.id.appIntroduce);
        app_version = (TextView) Utility.findViewById(mRootView,R.id.app_version);
        checkUpdate = (EffButton) Utility.findViewById(mRootView,R.id.checkUpdate);
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        checkUpdate.setTint(mainColor,mainColor);
        setTitle(R.string.aboutus);
        // The reply arrives after onCreate has finished. Only a successful reply carrying a "data"
        // object changes the introduction text, and failures or other data leave the layout's text
        // as it is.
        DataInvokeUtil.getAppIntroduce(new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver data) {
                if(data.state){
                    JSONObject jsonObject = data.orginData.optJSONObject("data");
                    if(jsonObject != null){
                        // A missing slogan yields an empty string, which clears the introduction
                        // text.
                        String slogan = jsonObject.optString("slogan","");
                        appIntroduce.setText(slogan);
                    }
                }
            }

            @Override
            public void otherData(String msg) {

            }

            @Override
            public void Failure(Object failure) {

            }
        }, new BaseMessageReciver());
        String packageName=getPackageName();
        try {
            // The version comes from the package manager for this app's own package, so
            // versionName 2.3.1 is shown as V2.3.1. If the lookup fails, the stack trace is
            // printed and the version text stays as in the layout.
            String v=getPackageManager().getPackageInfo(packageName,0).versionName;
            app_version.setText("V"+v);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
