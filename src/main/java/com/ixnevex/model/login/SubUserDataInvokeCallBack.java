/*
 * Handles the result of a sub-user request. When state is 200, it stores a non-empty
 * authorization_spider value through ConfiguRation and starts the sub panel activity with the
 * response payload. After success, whatever the state, and after a fault, it finishes the hosting
 * context if that context's class name equals ModuleReferenceConfig.LoginActivity.
 */
package com.ixnevex.model.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.SubUserReceiver;
import com.ixnevex.reslib.util.ModuleReferenceConfig;

public class SubUserDataInvokeCallBack implements DataInvokeCallBack<SubUserReceiver> {
    Context mContext;

    public SubUserDataInvokeCallBack(Context context) {
        this.mContext = context;
    }

    @Override
    public void success(SubUserReceiver data) {
        if (data.state == 200) {
        	//设置鉴权码
        	if(data.authorization_spider!=null&&!TextUtils.isEmpty(data.authorization_spider)){
        		// The value is kept only when it is non-empty, so an empty value from the server
        		// never replaces one already stored.
        		ConfiguRation rat=new ConfiguRation(mContext);
        		rat.shardString("authorization_spider", data.authorization_spider);
        	}
            //进入下页
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data.data);
            intent.putExtra("bundleData", bundle);
            intent.setClassName(mContext, "com.ixnevex.newsmodule.activity.SubPanelActivity");
            // This flag lets startActivity run when mContext is not an Activity, for example an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

        // The cast runs only when the class name matches the login screen, so other kinds of
        // context are never cast. It runs for every success, including a state other than 200.
        if (ModuleReferenceConfig.LoginActivity.equals(mContext.getClass().getName()))
            ((Activity) mContext).finish();
    }

    @Override
    public void fault(Object reason) {
        if (ModuleReferenceConfig.LoginActivity.equals(mContext.getClass().getName()))
            ((Activity) mContext).finish();
    }

}
