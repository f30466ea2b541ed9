/*
 * Base activity that sets up the window from resources, wraps the context for the configured
 * language, and adds slide transitions to starts, finish and back presses. It registers with
 * EventBus in onStart and unregisters in finish or onDestroy. While registered, font-size and
 * mark-view events reach the view factory that getFactory2Impl creates. Activity results and
 * permission results go to every attached fragment and, recursively, to their child fragments.
 * Once finish sets isFinish, dispatchKeyEvent swallows every later key event. A listener set
 * through setOnKeyCodeListener takes over onKeyDown entirely.
 */
package com.ixnevex.model.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.google.android.factory2.app.Factory2Activity;
import com.google.android.factory2.view.layoutInflate.InflateFactory2;
import com.ixnevex.assembly.util.ContextWrapperX;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.R;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.reslib.util.JiNanTenant;
import com.ixnevex.reslib.util.infalte.FuckByMarkView;
import com.ixnevex.reslib.util.infalte.ImgTxtNewsFontControl;
import com.ixnevex.reslib.util.infalte.InflateFactory2Impl;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activtiy基类
 */
public abstract class FragmentActivityBase extends Factory2Activity{
    /**
     * Set in finish. Once it is true, dispatchKeyEvent consumes every key, so nothing reaches the
     * views while the activity closes.
     */
    boolean isFinish=false;
    public final String TAG = getClass().getName();
    /**
     * The startActivityForResult overrides read this to choose between a slide and no animation.
     * Only the three-argument variant resets it to true after use.
     */
    boolean showStartAnimation=true;
    public boolean isHigh = false;
    private OnKeyListener mKeyListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fuck_mokey_interval = getResources().getInteger(R.integer.fuck_mokey_interval);
        // A can_screen_shot value of "0" sets FLAG_SECURE, which blocks screenshots and screen
        // recording of this window. Any other value leaves the window as it is.
        if("0".equals(getResources().getString(R.string.can_screen_shot)))getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        // Subclasses can replace this step. FragmentActivityCustomSystemBar makes it empty and
        // builds its own content.
        setActivityContentView();
    }



    public interface OnKeyListener {
        boolean onKey(int keyCode,KeyEvent event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isFinish) return true;
        // All D-pad direction keys and the center key are consumed here, so they never reach the
        // focused view or onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                ) return true;

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard keeps onStart from registering twice when the activity comes back from the
        // background. Unregistering happens in finish() and onDestroy().
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    protected void setActivityContentView() {
        // The no-title feature has to be requested before setContentView adds content, which is
        // why this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResID());
    }

    public abstract int getLayoutResID();

    /**
     * Passing false starts the next screen with no animation. The flag stays in the field, so it
     * also controls later startActivityForResult calls until the three-argument variant resets it.
     */
    public void startActivity(Intent i, boolean showStartAnimation) {
        this.showStartAnimation = showStartAnimation;
        super.startActivity(i);
        doOverridePendingTransition(showStartAnimation);
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Plain starts always slide, whatever showStartAnimation holds.
        overridePendingTransition(getActivityInResId(), getActivityOutResId());
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        doOverridePendingTransition(showStartAnimation);
    }

    /**
     * Example: when Utility.isBirdLanguageConfig is false and showStartAnimation is true, the pair
     * is base_slide_right_in and base_slide_right_out. When showStartAnimation is false, the pair
     * is 0,0, which means no animation.
     */
    private void doOverridePendingTransition(boolean showStartAnimation) {
        if (showStartAnimation)
            overridePendingTransition(getActivityInResId(), getActivityOutResId());
        else
            overridePendingTransition(0, 0);
    }

    @Override
    @TargetApi(16)
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        doOverridePendingTransition(showStartAnimation);
        showStartAnimation = true;
    }

    @Override
    public void finish() {
        // An activity opened with a true ISPUSH_TAG extra reports RESULT_OK to its caller when it
        // closes.
        if (getIntent().getBooleanExtra("ISPUSH_TAG", false)) setResult(Activity.RESULT_OK);
        isFinish = true;
        View currFocusView = getWindow().getDecorView().findFocus();
        if (currFocusView != null && currFocusView.hasFocus()) {
            currFocusView.clearFocus();
        }
        super.finish();
        // Only an exit animation plays. The 0 means the incoming screen does not animate.
        overridePendingTransition(0, getActivityOutResId());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//注销
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, getActivityOutResId());
    }

    long downTime;
    long fuck_mokey_interval;
    protected int getActivityOutResId() {
        // When Utility.isBirdLanguageConfig is true the slides use the left variants, otherwise
        // the right ones. getActivityInResId follows the same rule, so the in and out animations
        // stay paired.
        if (Utility.isBirdLanguageConfig(this))
            return R.anim.base_slide_left_out;
        else
            return R.anim.base_slide_right_out;
    }

    protected int getActivityInResId() {
        if (Utility.isBirdLanguageConfig(this))
            return R.anim.base_slide_left_in;
        else
            return R.anim.base_slide_right_in;
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends the result to each attached fragment tree. If listing the fragments fails or gives
        // null, the method returns before the tenant step below runs.
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments =null;
        try {
            fragments= fragmentManager.getFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragments == null)return;
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                handleResult(fragment,requestCode, resultCode, data);
            }
        }

        // When JiNanTenant.isParty is true, the result is also passed by reflection to a static
        // onActivityResult(Context, int, int, Intent) on a class loaded by name. If the class or
        // method is missing, the exception is printed and ignored.
        if (JiNanTenant.isParty(this)){
                try {
                    Utility.invokeStaticMethod(getClassLoader().loadClass("com.ixnevex.project.jinanaar.JiNanLightTowerSDK"),"onActivityResult", new Object[]{this,requestCode,resultCode,data},new Class[]{Context.class,int.class,int.class,Intent.class});
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }



    }

    /**
     * 处理回调结果
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // A fragment that is not attached to an activity does not get the result itself, but its
        // child fragments are still visited.
        if (fragment.getActivity() != null) {
            // Keeps only the low 16 bits of the request code. For example, 0x10005 reaches the
            // fragment as 5 and 0x20003 as 3.
            int index=requestCode&0xFFFF;
            fragment.onActivityResult(index, resultCode, data);
        }

        List<Fragment> childFragments = null;
        try {
            childFragments=fragment.getChildFragmentManager().getFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (childFragments == null) return;
        // Recurses into the child fragment manager so nested fragments also see the result. Only
        // children that have an activity are visited.
        for (Fragment childFragment : childFragments) {
            if (childFragment != null && childFragment.getActivity() != null) {
                handleResult(childFragment,requestCode, resultCode, data);
            }
        }
    }




    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each monitoring agent gets a resume here that is paired with a matching pause in
        // onPause.
        LorvatecMonitorAgent.getInstance().onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LorvatecMonitorAgent.getInstance().onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // This also runs on destroy, so the activity is unregistered even if it is destroyed
        // without going through finish(). The isRegistered check keeps it from unregistering
        // twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 所有回调给fragment
     */
    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Unlike handleResult, this passes the request code unchanged, and top-level fragments
        // receive the result whether or not they are attached.
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments =null;
        try {
            fragments= fragmentManager.getFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragments == null)return;
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                handlePermissonsResult(fragment,requestCode,permissions,grantResults);
            }
        }
    }

    private void handlePermissonsResult(Fragment fragment, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments =null;
        try {
            // If listing the child fragments fails, the error is ignored and recursion stops at
            // this level.
            fragments= fragment.getChildFragmentManager().getFragments();
        } catch (Exception e) {
        }
        if (fragments != null){
            for (Fragment fragment_child : fragments) {
                if (fragment_child != null && fragment_child.getActivity()!=null)
                    handlePermissonsResult(fragment_child, requestCode, permissions, grantResults);
            }
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // current_language must have the form language_country. For example, "en_US" splits into
        // "en" and "US". A value with no underscore makes the [1] index throw.
        String currentLanguage = newBase.getResources().getString(R.string.current_language);
        super.attachBaseContext(ContextWrapperX.wrap(newBase, currentLanguage.split("_")[0], currentLanguage.split("_")[1], false));
    }

    /**
     * 处理语言的支持
     * @param newConfig
     */
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Sets the layout direction in the new configuration from the system locale, then wraps
        // this activity again with the configured language pair.
        newConfig.setLayoutDirection(ContextWrapperX.getSystemLocale(newConfig));
        String currentLanguage = getResources().getString(R.string.current_language);
       ContextWrapperX.wrap(this, currentLanguage.split("_")[0], currentLanguage.split("_")[1], false);
    }

    /**
     * Runs on the main thread for any font-size change posted to EventBus and asks the view
     * factory to refresh its inflated views. If there is no factory, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAppFontSize(ImgTxtNewsFontControl.TYPE type) {
        //字体大小变化，更新view
        if (getFactory2() != null) {
            getFactory2().updateView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFuckBuyMarkView(FuckByMarkView.FUckByMarkViewUpdate viewUpdate) {
        // Ignores updates whose context belongs to another activity. The enable flag is applied
        // only by the host of the changed view, and only when its factory is an
        // InflateFactory2Impl.
        if (ViewUtils.searchTintContextHostActivity(viewUpdate.context) != this)return;
        if (getFactory2() != null && getFactory2() instanceof InflateFactory2Impl) {
            ((InflateFactory2Impl)getFactory2()).updateFuckBuyMark(viewUpdate.enable);
        }
    }

    @Override
    protected InflateFactory2 getFactory2Impl() {
        return new InflateFactory2Impl(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When a listener is set, its return value replaces the default handling for every
        // key-down that gets this far, back included.
        if (mKeyListener != null) {
            return mKeyListener.onKey(keyCode,event);
        }
        return super.onKeyDown(keyCode, event);
    }

    //设置按键监听
    public void setOnKeyCodeListener(OnKeyListener onKeyCodeListener, boolean isHigh) {
        this.mKeyListener = onKeyCodeListener;
        // isHigh is only stored here. Nothing in this class reads it.
        this.isHigh = isHigh;
    }

    @Override
    public void onLowMemory() {
        // commit writes synchronously, so the "user" flag is on disk before the low-memory
        // callback goes on.
        getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("user",true).commit();
        super.onLowMemory();
    }


}
