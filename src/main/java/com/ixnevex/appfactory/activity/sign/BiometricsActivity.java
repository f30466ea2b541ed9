package com.ixnevex.appfactory.activity.sign;

import android.os.Bundle;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.appfactory.view.Switchview;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;

/**
 * The signed-in user's unlock choices: the system screen lock and the fingerprint, each kept per
 * user in AppConfig.
 */
public class BiometricsActivity extends BaseBackActivity4NoDetail {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_biometrics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.profile_biometrics);
        final AppConfig appConfig = new AppConfig(this);
        Switchview sysLock = findViewById(R.id.sysLockSwitch);
        Switchview finger = findViewById(R.id.fingerSwitch);
        // Both switches start from the stored choices.
        sysLock.toggleSwitch(appConfig.getUseSysLock());
        finger.toggleSwitch(appConfig.getUseFinger());
        sysLock.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview switchview) {
                // The choice is stored first and only then shown on the switch, so what the switch
                // shows follows AppConfig.
                appConfig.setUseSysLock(true);
                switchview.toggleSwitch(true);
            }

            @Override
            public void toggleToOff(Switchview switchview) {
                appConfig.setUseSysLock(false);
                switchview.toggleSwitch(false);
            }
        });
        finger.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview switchview) {
                appConfig.setUseFinger(true);
                switchview.toggleSwitch(true);
            }

            @Override
            public void toggleToOff(Switchview switchview) {
                appConfig.setUseFinger(false);
                switchview.toggleSwitch(false);
            }
        });
    }
}
