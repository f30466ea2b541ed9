/*
 * Shown after a phone number is bound; it shows a five-second countdown and then finishes itself.
 * finish() returns RESULT_OK with the launch intent and stops the timer. It then opens a follow-up
 * screen: for the configured tenant it requests subscription data and opens SubPanelActivity on
 * success, otherwise it opens FollowActivity when interest labels are enabled. Neither follow-up
 * runs when the user is logged out or when a per-user shared flag is already true.
 */
package com.ixnevex.appfactory.activity.sign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.login.SubUserInvoker;
import com.ixnevex.model.news.SubUserReceiver;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class TelBindSuccessActivity extends BaseBackActivity4NoDetail {
    TextView mTime;
    /**
     * 5000 ms in total, ticking once per second, so about five on-screen updates.
     */
    protected CountDown mCountDownTimer = new CountDown(5000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        mTime = (TextView) Utility.findViewById(mRootView, R.id.bind_exit_time);
        mCountDownTimer.start();
    }

    @Override
    public void finish() {
        setResult(Activity.RESULT_OK, getIntent());
        super.finish();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        /**
         * 特定租户绑定手机号后跳转到专属订阅页面，其他情况按配置跳转兴趣标签页；
         */
        if(getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_benxi))){
            setSubPanelActivity();
        }else if(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels) {
            setFollowActivity();
        }
    }

    protected void setSubPanelActivity(){
        if (UserInfo.isLogin(this)) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            // The flag key includes the user id, e.g. user 42 reads "SUB_42". true means the panel
            // is skipped and no request is made.
            boolean shardBoolean = new ConfiguRation(this).getShardBoolean("SUB_" + userInfo.getUserid(), false);
            if(shardBoolean){
                return;
            }
            SubUserDataInvokeCallBack subUserDataInvokeCallBack = new SubUserDataInvokeCallBack();
            SubUserInvoker subUserInvoker = new SubUserInvoker(subUserDataInvokeCallBack);
            // Requests page 1; the result arrives in SubUserDataInvokeCallBack.
            subUserInvoker.getSubFindPage(userInfo.getUserid(),userInfo.getToken(),1,null);
        }
    }

    protected void setFollowActivity(){
        if (UserInfo.isLogin(this)) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            ConfiguRation configuRation = new ConfiguRation(this);
            boolean shardBoolean = configuRation.getShardBoolean("FOLLOW_" + userInfo.getUserid(), false);
            if(shardBoolean){
                return;
            }
            Intent intent = new Intent();
            intent.setClassName(getApplicationContext(), "com.ixnevex.newsmodule.activity.FollowActivity");
            // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK, and this
            // activity is already finishing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_tel_bind_success;
    }

    protected class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4999 ms remaining shows 4.
            int remain = (int) (millisUntilFinished / 1000);
            mTime.setText("" + remain);

        }

        @Override
        public void onFinish() {
            finish();
        }
    }


    class SubUserDataInvokeCallBack implements DataInvokeCallBack<SubUserReceiver> {

        @Override
        public void success(SubUserReceiver object) {
            // Only state 200 opens the panel. A non-empty authorization_spider is saved first, and
            // data travels inside a bundle under the extra "bundleData". A failure is ignored.
            if(object.state == 200){
                if(object.authorization_spider!=null&&!TextUtils.isEmpty(object.authorization_spider)){
                    ConfiguRation configuration = new ConfiguRation(TelBindSuccessActivity.this);
                    configuration.shardString("authorization_spider",object.authorization_spider);
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", object.data);
                intent.putExtra("bundleData", bundle);
                intent.setClassName(getApplicationContext(), "com.ixnevex.newsmodule.activity.SubPanelActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        }

        @Override
        public void fault(Object error) {

        }
    }
}
