package com.ixnevex.appfactory.activity.sign;

import android.os.Bundle;
import android.view.View;

import com.ixnevex.appfactory.R;

/**
 * Shown after a forgotten password was reset: says so, and its button goes back to the login
 * screen that started the recovery.
 */
public class ReSetPasswordSuccessActivity extends BaseSignActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_reset_password_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes, so the login page below it in the back stack shows again and no
                // second login page is stacked.
                finish();
            }
        });
    }
}
