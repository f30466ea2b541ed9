/*
 * Base activity for the home screen: it sets up a sliding side menu, runs deferred startup work,
 * handles app updates, interaction pop-ups and a background-audio float window. onCreate calls the
 * subclass's init(), then initMenu, and posts delayCall about 1.5 s later. delayCall registers
 * most broadcast receivers and chooses the update path by tenant; finish and onDestroy unregister
 * them again. For logged-in users, server checks for a newer privacy policy and for pending red
 * envelopes can each open a dialog. Interaction triggers go from triggerAmbushAction through an
 * InteractDataPresenter back into showInteractData, and clearLastAction tears down every earlier
 * presenter and dialog.
 */
package com.ixnevex.appfactory.activity.home;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.SharedPreferencesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baiduloc_androidsdklibs.utils.BaiduLocationUtils;
import com.google.gson.Gson;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.dexapplication.AppInit;
import com.ixnevex.appfactory.dialog.DialogUtils;
import com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment;
import com.ixnevex.appfactory.model.RedEnvelopeListData;
import com.ixnevex.appfactory.utils.UpdateConfigs;
import com.ixnevex.appfactory.utils.UserAgreementUtils;
import com.ixnevex.assembly.broadcast.NetStatusBroadcast;
import com.ixnevex.assembly.interfaces.OnUpdateClickListener;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.LogcatHelper;
import com.ixnevex.assembly.util.StringUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.UpdateUiFactory4JiNan;
import com.ixnevex.cloud.ijkplayersdk.video.MultiUtils;
import com.ixnevex.interactsdk.model.Ambush;
import com.ixnevex.interactsdk.model.AmbushDetail;
import com.ixnevex.interactsdk.presenter.InteractDataPresenter;
import com.ixnevex.interactsdk.ui.fragment.InteractDialog;
import com.ixnevex.interactsdk.ui.iview.InteractDataIView;
import com.ixnevex.interactsdk.utils.InteractTAG;
import com.ixnevex.model.interfaces.IInteractTrigger;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.JiNanLiveSDKRefelect;
import com.ixnevex.model.utils.KunMingXinHuaSDK;
import com.ixnevex.model.utils.SDKNewsItemJump;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.broadcast.AudioBackgroundBroad;
import com.ixnevex.newsmodule.broadcast.AudioVodBroadcast;
import com.ixnevex.newsmodule.model.PgyerUpdateBean;
import com.ixnevex.newsmodule.service.UpdateService;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.AudioFloatWinUtils;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.broadcast.GeneralBroadcast;
import com.ixnevex.reslib.broadcast.HomeBtnReciver;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.GlobalSwitch;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.JiNanTenant;
import com.ixnevex.reslib.util.StatisticUtil;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Subclasses must implement init(). mRootView must be non-null once super.onCreate and init() have
 * run, because onCreate posts to it without a check. mSliding may be null: initMenu and
 * broadcastRecivehandle then return early, so the menu is left unconfigured.
 */
abstract public class AbstractHomeActivity extends SlidingFragmentActivity4ChangeTheme implements GeneralBroadcast.BroadcastReciveHandle, NetStatusBroadcast.NetStatusHandle, IInteractTrigger, InteractDataIView {
    static {
        // Runs once when the class is loaded, before any instance exists, so FloatButtonGroup
        // sends component clicks through ComponentClickUtils for every home activity.
        FloatButtonGroup.ComponentClickClass = ComponentClickUtils.class;
    }

    /**
     * initMenu registers one instance both as the primary menu's opened listener and as the
     * secondary menu's open listener. Either menu therefore dims the content and, for a logged-in
     * user, refreshes the left menu's user header.
     */
    class MenuOpenListener implements SlidingMenu.OnOpenListener, SlidingMenu.OnOpenedListener {
        @Override
        public void onOpened() {
            mSliding.showMask();
            checkUser();
        }

        @Override
        public void onOpen() {
            mSliding.showMask();
            checkUser();
        }

    }

    /**
     * One instance is registered for both close callbacks, so the mask is hidden when closing
     * starts and again when it ends.
     */
    class MenuCloseListener implements SlidingMenu.OnClosedListener, SlidingMenu.OnCloseListener {

        @Override
        public void onClose() {
            mSliding.hideMask();
        }

        @Override
        public void onClosed() {
            mSliding.hideMask();
        }

    }

    /**
     * Becomes true on the first back press and is reset by a timer 2 s later; a second press while
     * it is true exits the app.
     */
    private boolean isExit;
    MenuOpenListener openedListener = new MenuOpenListener();
    MenuCloseListener closeListener = new MenuCloseListener();
    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it. Each updateAPP call
     * replaces it with a new factory.
     */
    UpdateUiFactory4JiNan mUpdateUiFactory4JiNan;

    /**
     * Registered only for tenants where JiNanTenant.isJiNanAll is true. It passes the broadcast
     * intent to updateAPP, which reads the update bean from it.
     */
    BroadcastReceiver mUpdateReceiver4JiNan = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("test", "update brodcast onReceive:l?");
            updateAPP(intent);
        }
    };
    /**
     * Used by all other tenants on the same action string. It ignores the intent's extras and lets
     * UpdateConfigs.updateInfoAfter handle the update.
     */
    BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("test", "update brodcast onReceive:l?");
            UpdateConfigs updateConfigs = new UpdateConfigs(AbstractHomeActivity.this);
            updateConfigs.updateInfoAfter(AbstractHomeActivity.this);
        }
    };

    /**
     * Created and registered in initBroadcaseReciver, which runs from delayCall; finish
     * unregisters it.
     */
    protected GeneralBroadcast broadcast;

    /**
     * Called from onCreate right after super.onCreate and before initMenu, so it must set up
     * anything those two steps and the delayed post depend on.
     */
    abstract void init();

    protected final void initXGPush() {

    }

    protected HomeBtnReciver homeBtnReciver;
    NetStatusBroadcast netStatusBroadcast;
    /**
     * Final, so subclasses hook into creation only through init(). The deferred delayCall runs on
     * the UI thread about 1500 ms after creation. The agreement, red-envelope and nickname checks
     * start right away and do not wait for it.
     */
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initMenu();
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayCall();
            }
        }, 1500);

        // Creates or fetches the shared UserAgreementUtils instance that the agreement callback
        // uses later; onDestroy calls destroy on it.
        UserAgreementUtils.getInstance(getApplication());
        checkUserAgreementRead();
        checkRedEnvelope();

        checkUserNickName(this);
    }

    /**
     * Fetches the current privacy policy only for a logged-in user. The agreement dialog opens
     * only when the policy's extime lies after the user's last acceptance and has already been
     * reached. Errors are only logged.
     */
    private void checkUserAgreementRead() {
        if (UserInfo.getUserInfo(this).isLogin()) {
            DataInvokeUtil.getLanmeLorApi().getPrivacyPolicy().compose(RxUtils.schedulersTransformer())
                    .subscribe(new Observer<JSONObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            Log.d(TAG, "checkUserAgreementRead success");
                            boolean state = jsonObject.optBoolean("state");
                            // A response whose state is false or missing is ignored.
                            if (state) {
                                try {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    if (null != data) {
                                        // If meta is missing, optJSONObject returns null, and the
                                        // next line throws; the outer catch prints that exception
                                        // and no dialog opens.
                                        JSONObject meta = data.optJSONObject("meta");
                                        String privacy = meta.optString("privacy");
                                        String extime = meta.optString("extime");
                                        if (TextUtils.isEmpty(privacy) || TextUtils.isEmpty(extime)) {
                                            Log.e(TAG, "checkUserAgreementRead success but privacy or privacy is null");
                                            return;
                                        }

                                        // agreeTime starts as the text form of the stored
                                        // acceptance time. When that value converts through
                                        // Long.valueOf, it is replaced by the same instant
                                        // formatted as yyyy-MM-dd HH:mm:ss, matching the other two
                                        // times given to compareDate. If the conversion fails, the
                                        // raw text is kept.
                                        String agreeTime = "" + UserAgreementUtils.getInstance(getApplication()).getAgreeTime();
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        if (!TextUtils.isEmpty(agreeTime)) {
                                            try {
                                                agreeTime = sdf.format(Long.valueOf(UserAgreementUtils.getInstance(getApplication()).getAgreeTime()));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        String nowTime = sdf.format(new Date());
                                        Log.d(TAG, "checkUserAgreementRead success extime:: " + extime + "  nowTime:: " + nowTime + "  agreeTime:: " + agreeTime);
                                        // Both comparisons must be negative. If compareDate orders
                                        // the way compareTo does, this means the acceptance came
                                        // before extime and extime comes before now. The policy
                                        // text is saved before the dialog opens.
                                        if (UserAgreementUtils.compareDate(agreeTime, extime) < 0 && UserAgreementUtils.compareDate(extime, nowTime) < 0) {
                                            UserAgreementUtils.getInstance(getApplication()).saveData(privacy);
                                            DialogUtils.showUserAgreementDialog(AbstractHomeActivity.this, privacy);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.e(TAG, "checkUserAgreementRead onError " + e.getMessage());

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Asks for the logged-in user's red packets, passing the user id and the fixed arguments 0, 1
     * and 10. A dialog opens only when at least one entry comes back.
     */
    private void checkRedEnvelope() {
        final UserInfo userInfo = UserInfo.getUserInfo(this);
        if (userInfo.isLogin()) {
            DataInvokeUtil.getLanmeLorApi().redPacketList(userInfo.getUserid(), 0, 1, 10).compose(RxUtils.schedulersTransformer())
                    .subscribe(new Observer<JSONObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            boolean state = jsonObject.optBoolean("state");
                            if (state) {
                                // The data field is read as a raw string and parsed with Gson; any
                                // parse error is caught and logged, so no dialog opens.
                                String data = jsonObject.optString("data");
                                try {
                                    RedEnvelopeListData redEnvelopeListData = new Gson().fromJson(data, RedEnvelopeListData.class);
                                    // A null result, a missing meta list or an empty meta list all
                                    // suppress the dialog.
                                    if (null != redEnvelopeListData && null != redEnvelopeListData.getMeta() && redEnvelopeListData.getMeta().size() != 0) {
                                        DialogUtils.showRedEnvelopeDialog(AbstractHomeActivity.this, redEnvelopeListData);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "checkRedEnvelope onNext error");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.d(TAG, "checkRedEnvelope onError  " + e);

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Deferred startup work. It copies display switches from the server config into the static
     * GlobalSwitch flags, registers receivers, starts statistics and picks the update mechanism
     * for the tenant.
     */
    void delayCall() {
        // Each count switch turns on for any positive config value: show_hit_count 0 leaves it
        // off, while 1 or 2 turns it on.
        GlobalSwitch.allowShowHitCount = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getShow_hit_count() > 0;
        GlobalSwitch.allowShowInteractionCount = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getShow_interaction_count() > 0;
        GlobalSwitch.allowShowPublishDate = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getShow_publish_date() > 0;
        GlobalSwitch.allowShowSource = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getShow_source() > 0;
        GlobalSwitch.allowShowComment = AppFactoryGlobalConfig.getAppServerConfigInfo(this).isAllowShowComment();
        initBroadcaseReciver();
        initHomeBtnBroadCast();
        initNetStatusBroad();
        Addintegral();
        initAudioFloatWin();
        initStatistic();

        // The isJiNanAll check decides which update receiver is registered. onDestroy repeats the
        // same check to decide which one to unregister, so the two must keep matching.
        if (JiNanTenant.isJiNanAll(this)) {
            checkVersion4JiNan();
            initUpdateReciver4JiNan();
            JiNanLiveSDKRefelect.initActivity(this);
            // Only when the reflected live SDK supplies a push runnable. A logged-in user gets it
            // started on the main looper 1 s later; otherwise the login screen opens and the
            // runnable is not started on this path.
            if (JiNanLiveSDKRefelect.getPushRunnable() != null) {
                if (UserInfo.isLogin(this)) {
                    android.os.Handler handler = new Handler(Looper.getMainLooper());
                    Log.w(TAG, "JiNanLiveSDKRefelect.startPushRunnable()");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JiNanLiveSDKRefelect.startPushRunnable();
                        }
                    }, 1000);


                } else {
                    LoginUtils.invokeLogin(this);
                }
            }
        } else {
            checkIsNeedUpdate();
            initUpdateReciver();
        }

        // Only when notifications are disabled, the permission prompt is queued 3 s after
        // delayCall (about 4.5 s after creation). showOpenPushDialog then applies its own
        // first-run and interval rules.
        if(!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showOpenPushDialog();
                }
            }, 3000);
        }

        // The KunMingXinHuaSDK application is initialised only when that SDK supplies an instance.
        if(null != KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKApplication()) {
            KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKApplication().init(getApplication());
        }
    }

    /**
     * Registers an update check with PgyUpdateManager: not forced, no user retry, and old APKs are
     * kept. When a newer build exists, its fields are copied into a PgyerUpdateBean and handed to
     * UpdateService.
     */
    final void checkVersion4JiNan() {
        PgyUpdateManager.Builder builder = new PgyUpdateManager.Builder();
        builder.setForced(false);
        builder.setUserCanRetry(false);
        builder.setDeleteHistroyApk(false);
        builder.setUpdateManagerListener(new UpdateManagerListener() {
            @Override
            public void onNoUpdateAvailable() {
                Log.d("pgyer", "there is no new version");
            }

            @Override
            public void onUpdateAvailable(AppBean appBean) {

                Log.d("pgyer", "there is new version can update"
                        + "new versionCode is " + appBean.getVersionCode());


                PgyerUpdateBean bean = new PgyerUpdateBean();
                bean.setDownloadURL(appBean.getDownloadURL());
                bean.setReleaseNote(appBean.getReleaseNote());
                bean.setVersionCode(appBean.getVersionCode());
                bean.setVersionName(appBean.getVersionName());

                Intent intent = new Intent(AbstractHomeActivity.this, UpdateService.class);
                // Intent.ACTION_GET_CONTENT is used here only as the extra key. updateAPP reads
                // the bean back under the same key, so both sides must keep it.
                intent.putExtra(Intent.ACTION_GET_CONTENT, bean);
                startService(intent);
            }

            @Override
            public void checkUpdateFailed(Exception e) {
                Log.e("pgyer", "check update failed ", e);
            }
        });
        builder.register();

    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent in this process through
     * the same manager reach it.
     */
    final void initUpdateReciver4JiNan() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixnevex.chinalmcloud.updateapps");
        LocalBroadcastManager.getInstance(AbstractHomeActivity.this).registerReceiver(mUpdateReceiver4JiNan, intentFilter);
    }

    /**
     * Shows the update dialog for the PgyerUpdateBean carried in the intent. Confirming installs
     * the APK expected at FileUtil.FILEAPK/update.apk; cancelling only closes the dialog.
     */
    protected void updateAPP(Intent intent) {
        Uri path = intent.getParcelableExtra(Intent.ACTION_ATTACH_DATA);


        mUpdateUiFactory4JiNan = new UpdateUiFactory4JiNan();
        PgyerUpdateBean bean = intent.getParcelableExtra(Intent.ACTION_GET_CONTENT);
        mUpdateUiFactory4JiNan.getUpdateDialog(this, bean,
                new OnUpdateClickListener() {
                    @Override
                    public void onCancel() {
                        mUpdateUiFactory4JiNan.Dissmiss();
                    }

                    @Override
                    public void onMakeSure() {
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A fixed file name: install works only if the download has already
                        // written update.apk to this directory.
                        File apk = new File(FileUtil.FILEAPK + "/update.apk");
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(AbstractHomeActivity.this,
                                    getPackageName() + ".provider", apk);
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            uri = Uri.fromFile(apk);
                        }
                        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                        AbstractHomeActivity.this.startActivity(installIntent);
                        mUpdateUiFactory4JiNan.Dissmiss();
                    }
                });
    }


    final void initUpdateReciver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixnevex.chinalmcloud.updateapps");
        LocalBroadcastManager.getInstance(AbstractHomeActivity.this).registerReceiver(mUpdateReceiver, intentFilter);
    }

    /**
     * An update happens only if the configured Android update version calls for one and a network
     * is up. On Wi-Fi the APK downloads straight from the configured URL; on other networks
     * UpdateConfigs.updateInfo is called instead.
     */
    final void checkIsNeedUpdate() {
        UpdateConfigs updateConfigs = new UpdateConfigs(AbstractHomeActivity.this);
        boolean isNeedUpdate = updateConfigs.isNeedUpdate(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAndroid_update_versio());
        if (isNeedUpdate && StringUtils.isNetConnected(this)) {
            if (StringUtils.isWifiConnected(this)) {
                updateConfigs.wifiToDownLoadApp(this, AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAndroid_update_url());
            } else {
                updateConfigs.updateInfo(this);
            }

        }
    }

    /**
     * Both statistics calls receive the application context, not the activity, so they do not hold
     * on to this activity.
     */
    protected final void initStatistic() {
        StatisticUtil.callStartStatistic(getApplicationContext());
        StatisticUtil.callFirstOpenStatistic(getApplicationContext());
    }

    /**
     * The system sends ACTION_CLOSE_SYSTEM_DIALOGS when the home or recent-apps key is pressed;
     * HomeBtnReciver receives it here.
     */
    void initHomeBtnBroadCast() {
        homeBtnReciver = new HomeBtnReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeBtnReciver, intentFilter);
    }

    /**
     * Final. When isHigh is false, Back first closes an open side menu and consumes the key. With
     * no menu open, it goes to exitBy2Click. Other keys, or any key while isHigh is true, use the
     * default handling.
     */
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isHigh && keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSliding.isMenuShowing()) {
                mSliding.showContent();
            } else {
                exitBy2Click();
                // Returning false without calling super means the framework's default back
                // handling does not start from this press, so the activity does not close on its
                // own.
                return false;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles Back in order. If a leave-full-screen request is already pending, the press is
     * ignored. A full-screen player is asked to leave full screen. A launch with the extra checked
     * below just finishes. Otherwise two presses within 2 s are needed: a press at 0 s shows the
     * toast, a press at 1.5 s exits, and a press at 2.5 s would show the toast again.
     */
    protected final void exitBy2Click() {
        if (isOutFull) {
            return;
        }
        if (MultiUtils.isFull) {
            // For 1 s after a leave-full-screen request, further Back presses are ignored, so one
            // long press cannot both leave full screen and start the exit count.
            isOutFull = true;
            sendOutFull();
            new Timer().schedule(new TimerTask() {

                @Override
                public void run() {
                    isOutFull = false;
                }
            }, 1000);
            return;
        }

        // Activities started with this boolean extra close normally, without the two-press rule or
        // killing the process.
        if (getIntent().getBooleanExtra("shabi_benxi", false)) {
            finish();
            return;
        }
        if (isExit == false) {
            isExit = true;
            Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
            // The Timer runs its task on its own background thread; it only resets the flag after
            // 2000 ms.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // finish runs first, so the overridden finish unregisters the menu receiver; then
            // logging stops and the whole process is killed.
            AnalysisUtils.killAppAnalysis(this);
            finish();
            LogcatHelper.getInstance(this).stop();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * Sends the MultiUtils.outFullbord action through LocalBroadcastManager, so it reaches
     * receivers registered in this process with that manager.
     */
    protected final void sendOutFull() {
        Intent intent = new Intent();
        intent.setAction(MultiUtils.outFullbord);
        LocalBroadcastManager.getInstance(AbstractHomeActivity.this).sendBroadcast(intent);
    }

    /**
     * Only the two close actions are acted on here; the Open actions and OpenWeather, though
     * registered, have no branch. Both close actions toggle whichever menu is showing, which
     * closes it.
     */
    @Override
    public void broadcastRecivehandle(Intent intent) {
        if (mSliding == null) {
            return;
        }
        if ("CloseLeftMenu".equals(intent.getAction())) {
            if (mSliding.isMenuShowing()) {
                mSliding.toggle();
            }
        } else if ("CloseRightMenu".equals(intent.getAction())) {
            if (mSliding.isMenuShowing()) {
                mSliding.toggle();
            }
        }
    }

    /**
     * Replaces the stored intent so later getIntent calls, such as those in exitBy2Click and
     * onSaveInstanceState, read the newest launch extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * instanceof is already false for null, so a non-null leftMenu of this type receives the
     * logged-in user's info and setMenu(true).
     */
    private void checkUser() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (userInfo.isLogin()) {
            if (leftMenu instanceof NewUserCenterHomeFragment) {
                if (leftMenu != null) {
                    NewUserCenterHomeFragment mf = (NewUserCenterHomeFragment) leftMenu;
                    mf.refreshLoginInfo(userInfo);
                    mf.setMenu(true);
                }
            }
        }
    }

    /**
     * Configures the inherited SlidingMenu and does nothing if it is null. Swiping the content
     * area opens the menu only for the frame layouts listed below.
     */
    protected void initMenu() {
        if (mSliding == null) {
            return;
        }
        mSliding.setOnOpenedListener(openedListener);
        mSliding.setSecondaryOnOpenListner(openedListener);
        mSliding.setOnCloseListener(closeListener);
        mSliding.setOnClosedListener(closeListener);
        String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getFrame();
        // Frame "2", "3", "5" or "22" allows opening by a margin swipe. Any other value, including
        // null, disables swiping, so the menu opens only from code.
        if (!"3".equals(frame) && !"2".equals(frame) && !"5".equals(frame) && !"22".equals(frame)) {
            mSliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        } else {
            mSliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        }
        mSliding.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mSliding.setFadeDegree(0.35f);
        mSliding.setFitsSystemWindows(getFitSystemWindow());
        mSliding.setFadeEnabled(false);
        // The content is attached with the opposite of the window-fitting flag set on the menu
        // itself.
        mSliding.attachToActivity(this, SlidingMenu.SLIDING_CONTENT, !getFitSystemWindow());
        mSliding.setMenu(R.layout.sliding_frameleft);
        mSliding.setBehindOffset(0.25f);
    }

    /**
     * The result comes solely from Utility.isBirdLanguageConfig(this).
     */
    protected final boolean isArable() {
        Configuration configuration = getResources().getConfiguration();
        String arable = getResources().getString(R.string.language_arabic);
        return Utility.isBirdLanguageConfig(this);
    }

    /**
     * Registers for the five menu and weather actions through LocalBroadcastManager. handle is
     * assigned right after registration, and broadcastRecivehandle then receives each intent.
     */
    protected void initBroadcaseReciver() {
        broadcast = new GeneralBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("OpenLeftMenu");
        intentFilter.addAction("OpenRightMenu");
        intentFilter.addAction("CloseLeftMenu");
        intentFilter.addAction("CloseRightMenu");
        intentFilter.addAction("OpenWeather");

        LocalBroadcastManager.getInstance(AbstractHomeActivity.this).registerReceiver(broadcast, intentFilter);
        broadcast.handle = this;
    }

    /**
     * The menu receiver is unregistered here rather than in onDestroy, so both the double-Back
     * exit and a normal finish remove it. The QunCheng tenant also disposes the live SDK.
     */
    @Override
    public void finish() {
        LocalBroadcastManager.getInstance(AbstractHomeActivity.this).unregisterReceiver(broadcast);
        if (JiNanTenant.isJiNanQunCheng(this)) {
            JiNanLiveSDKRefelect.dispose();
        }
        super.finish();
    }

    /**
     * Adds a share listener that credits integral (argument 4) after every completed share;
     * cancelled and failed shares do nothing.
     */
    protected final void Addintegral() {
        SocialShareControl.addSocialShareListener(new SocialShareControl.SocialShareListener() {
            @Override
            public void shareComplete() {
                Addintegral.addintegral(AbstractHomeActivity.this, 4);
            }

            @Override
            public void shareCancel(String schannel) {

            }

            @Override
            public void shareError(String schannel, Throwable throwable) {

            }
        });
    }


    /**
     * Created in initAudioFloatWin. onWindowFocusChanged checks it for null because focus can
     * change before delayCall has run.
     */
    AudioFloatWinUtils audioFloatWinUtils;

    /**
     * Connects two receivers to the float window. ShowAction/HideAction arrive via
     * LocalBroadcastManager; AudioComplete is registered on the activity context and closes the
     * window when playback ends.
     */
    protected final void initAudioFloatWin() {
        audioFloatWinUtils = new AudioFloatWinUtils(this);
        IntentFilter audioAction = new IntentFilter();
        audioAction.addAction("ShowAction");
        audioAction.addAction("HideAction");
        audioActionBroad = new AudioBackgroundBroad();
        audioActionBroad.handle = new AudioBackgroundBroad.AudioBackgroudHandle() {

            @Override
            public void handleAudioAction(final Intent intent) {
                if ("ShowAction".equals(intent.getAction())) {

                    // Showing the window runs on the UI thread. A missing "data" item makes
                    // getLogo throw; the catch only prints it, after the window is already shown.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                audioFloatWinUtils.showFloatWin();
                                ArticleItem item = intent.getParcelableExtra("data");
                                CatalogItem catalogItem = intent.getParcelableExtra("catalog");
                                boolean isAlbum = intent.getBooleanExtra("isAlbum", false);
                                audioFloatWinUtils.articleItem = item;
                                audioFloatWinUtils.catalogItem = catalogItem;
                                audioFloatWinUtils.isAlbum = isAlbum;
                                audioFloatWinUtils.showImg(item.getLogo());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } else {
                    // Any other action registered here, i.e. HideAction, closes the window.
                    audioFloatWinUtils.closeDesk();
                }

            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(audioActionBroad, audioAction);

        // This receiver is not kept in a field; only its audioComplete callback does anything.
        AudioVodBroadcast audioBroadcast = new AudioVodBroadcast();
        audioBroadcast.audioLiveBroadHanlder = new AudioVodBroadcast.AudioVodBroad() {

            @Override
            public void updateCurrentTime(Intent intent) {

            }

            @Override
            public void togglePauseAudio(Intent intent) {

            }

            @Override
            public void seekComplete() {

            }

            @Override
            public void audioComplete(Intent intent) {
                audioFloatWinUtils.closeDesk();

            }
        };
        registerReceiver(audioBroadcast, new IntentFilter("AudioComplete"));
    }

    AudioBackgroundBroad audioActionBroad;

    /**
     * Stores the top of the visible display frame, the area below the status bar, so the float
     * window code knows where usable space begins.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (audioFloatWinUtils != null) {
            Rect outRect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            audioFloatWinUtils.top = outRect.top;
        }
    }

    /**
     * Called by NetStatusBroadcast. Regaining the network dismisses every dialog Utility tracks;
     * losing it shows a prompt whose button opens the wireless settings.
     */
    @Override
    public final void netstatusChange(boolean ok) {
        if (ok == true) {
            Utility.dismissAllDialog();
        } else {
            Utility.showMessage(this, getResources().getString(R.string.home_tishi),
                    getResources().getString(R.string.network_checktips), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = null;
                            // Above API 10 the public settings action is used; older versions open
                            // the settings component by explicit class name.
                            if (android.os.Build.VERSION.SDK_INT > 10) {
                                intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            } else {
                                intent = new Intent();
                                ComponentName component = new ComponentName("com.android.settings",
                                        "com.android.settings.WirelessSettings");
                                intent.setComponent(component);
                                intent.setAction(Intent.ACTION_VIEW);
                            }
                            startActivity(intent);
                        }
                    }, true);
        }
    }

    /**
     * Listens for system connectivity changes and for the app's own "NetStatusCheck" action, so
     * other code can ask for a fresh status callback.
     */
    protected final void initNetStatusBroad() {
        netStatusBroadcast = new NetStatusBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("NetStatusCheck");
        registerReceiver(netStatusBroadcast, intentFilter);
        netStatusBroadcast.handle = AbstractHomeActivity.this;

    }

    /**
     * Uses only the first ambush in the catalog; a missing catalog or an empty or null list leaves
     * any current interaction in place.
     */
    @Override
    public void triggerAmbushAction(Bundle value) {
        CatalogItem catalogItem = value.getParcelable("catalog");
        Log.w(InteractTAG.TAG, "triggerAmbushAction");
        if (!(catalogItem == null || catalogItem.getAmbushArrayList() == null
                || catalogItem.getAmbushArrayList().size() <= 0)) {
            clearLastAction();
            initTriggerAction(catalogItem.getAmbushArrayList().get(0));
        }

    }

    @Override
    public void triggerAmbushAction(Ambush ambush) {
        Log.w(InteractTAG.TAG, "triggerAmbushAction");
        clearLastAction();
        initTriggerAction(ambush);
    }

    /**
     * Destroys the current presenter and dialog and every one recorded in the two SparseArrays,
     * then empties both. Dismiss failures, such as on a fragment that is not attached, are
     * swallowed.
     */
    @Override
    public void clearLastAction() {
        int index = 0;
        Log.w(InteractTAG.TAG, "清除");
        if (interactDataPresenter != null) {
            interactDataPresenter.destory();
        }
        interactDataPresenter = null;
        if (interactDialog != null) {

            try {
                interactDialog.dismissAllowingStateLoss();
            } catch (Exception e) {

            }
            interactDialog = null;
        }
        // Entries are always put with the current size as key, starting from an emptied array, so
        // the keys are 0..n-1 and get(index) visits each of them.
        for (index = 0; index < interactDialgList.size(); ++index) {
            try {
                interactDialgList.get(index).dismissAllowingStateLoss();
            } catch (Exception e) {

            }
        }
        for (index = 0; index < interactDataPresenterList.size(); ++index) {
            interactDataPresenterList.get(index).destory();
        }
        interactDataPresenterList.clear();
        interactDialgList.clear();
    }

    protected final void initTriggerAction(Ambush ambush) {
        // The presenter loads the ambush detail and reports back through this activity's
        // InteractDataIView methods, showInteractData or noInteract.
        interactDataPresenter = new InteractDataPresenter(AbstractHomeActivity.this, this);
        interactDataPresenterList.put(interactDataPresenterList.size(), interactDataPresenter);
        interactDataPresenter.loadAmbushDetailData(ambush.getId());
        Log.w(InteractTAG.TAG, "加载");
    }

    InteractDataPresenter interactDataPresenter;

    @Override
    public void noInteract() {

    }

    /**
     * clearLastAction runs first and also destroys the presenter that just delivered this detail,
     * so only one interaction dialog is open at a time. No dialog is created once the activity is
     * destroyed or isFinish is set.
     */
    @Override
    public void showInteractData(AmbushDetail ambushDetail) {
        Log.w(InteractTAG.TAG, "显示");
        clearLastAction();
        if (isDestroyed() || isFinish) {
            return;
        }
        interactDialog = new InteractDialog();
        interactDialgList.put(interactDialgList.size(), interactDialog);
        try {
            if (interactDialog != null) {
                interactDialog.setAmbushClickListener(new InteractDialog.InteractClickObserver() {

                    @Override
                    public void triggerAmbush(AmbushDetail detail) {
                        // When isMoreFunSDK returns true for the URL, the dialog is only
                        // dismissed. Otherwise the URL opens as an article of type 4 whose catalog
                        // name is the activity name.
                        if (SDKNewsItemJump.isMoreFunSDK(AbstractHomeActivity.this, detail.getAct_url())) {
                            interactDialog.dismissAllowingStateLoss();
                        } else {
                            ArticleItem articleItem = new ArticleItem();
                            articleItem.setTitle(detail.getAct_name());
                            articleItem.setUrl(detail.getAct_url());
                            articleItem.setType(4);
                            CatalogItem catalogItem = new CatalogItem();
                            catalogItem.setCatname(detail.getAct_name());
                            NewsItemClickUtils.OpenItemNewsHandle(AbstractHomeActivity.this, 4,
                                    articleItem, catalogItem, 0, false, true);
                        }
                    }
                });
                interactDialog.show(getSupportFragmentManager(), ambushDetail);
            }
        } catch (Exception e) {

        }
    }

    /**
     * When launched with the fromAPP extra, super is skipped, so no view or fragment state is
     * saved for restoring this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle state) {
        if (getIntent().getBooleanExtra("fromAPP", false)) {
        } else {
            super.onSaveInstanceState(state);
        }
    }

    InteractDialog interactDialog;
    boolean isOutFull = false;
    /**
     * Every dialog shown by showInteractData is recorded here so clearLastAction can dismiss it
     * later.
     */
    SparseArray<DialogFragment> interactDialgList = new SparseArray<>();
    SparseArray<InteractDataPresenter> interactDataPresenterList = new SparseArray<>();

    /**
     * A true "user" flag in the "user" preferences re-runs AppInit once. commit writes
     * synchronously, so the flag is already cleared before super.onResume, and later resumes skip
     * the re-init.
     */
    @Override
    protected void onResume() {
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        if (preferences.getBoolean("user", false)) {
            Log.w("FUCK", "重新初始化======");
            AppInit.initMust(this.getApplication());
            AppInit.initNormal();
            preferences.edit().putBoolean("user", false).commit();
        }
        super.onResume();
        regetLocation();
    }

    /**
     * Skips the lookup while BaiduLocationUtils reports the cached fix as recent enough. Otherwise
     * it starts one Baidu location request and disposes it on success or failure.
     */
    void regetLocation() {
        if (!BaiduLocationUtils.overMaxDelay()) {
            Log.w("LBS", "未超过最大定位间隔 暂用缓存");
            return;
        }
        final BaiduLocationUtils locationUtils = new BaiduLocationUtils();
        locationUtils.start(this, new BaiduLocationUtils.BaiduLocationListener() {
            @Override
            public void getLocationSuccess(BaiduLocationUtils.BaiduLocationModel location) {
                locationUtils.dispose();
                AppFactoryGlobalConfig.locationAddress = location.address;
                AppFactoryGlobalConfig.latitude = location.latitude;
                AppFactoryGlobalConfig.longitude = location.longitude;
                AppFactoryGlobalConfig.location = location.getLocation();
            }

            @Override
            public void getLocationFailed() {
                locationUtils.dispose();
                // On failure the stored location is cleared only below API 23 with the network up;
                // in every other case the previous values stay.
                if (Build.VERSION.SDK_INT < 23
                        && Utility.netstatusOk(getApplicationContext())) {
                    AppFactoryGlobalConfig.locationAddress = null;
                    AppFactoryGlobalConfig.latitude = "";
                    AppFactoryGlobalConfig.longitude = "";
                }
            }
        });
    }

    /**
     * Removes the receivers registered in delayCall: the update receiver matching the tenant, the
     * audio show/hide receiver and the network receiver. The nulls assigned afterwards prevent a
     * second unregister.
     */
    @Override
    protected void onDestroy() {
        if (JiNanTenant.isJiNanAll(this)) {
            LocalBroadcastManager.getInstance(AbstractHomeActivity.this).unregisterReceiver(mUpdateReceiver4JiNan);
        } else {
            LocalBroadcastManager.getInstance(AbstractHomeActivity.this).unregisterReceiver(mUpdateReceiver);
        }
        if (audioActionBroad != null) {
            LocalBroadcastManager.getInstance(AbstractHomeActivity.this).unregisterReceiver(audioActionBroad);
            audioActionBroad = null;
        }
        if (netStatusBroadcast != null) {
            unregisterReceiver(netStatusBroadcast);
            netStatusBroadcast = null;
        }
        UserAgreementUtils.getInstance(getApplication()).destroy();
        super.onDestroy();
    }

    private void checkUserNickName(final Context mContext) {

    }

    /**
     * Shows the notification permission prompt on first use. After that it appears only when
     * openPush is enabled and more than push_day days have passed since the last prompt; for
     * example, push_day 7 needs more than 604,800,000 ms.
     */
    protected void showOpenPushDialog() {
        boolean isFirstOpenPush = true;
        long pre_IntervalTime = 0;
        long current_Time = 0;
        
        current_Time = System.currentTimeMillis();

        SharedPreferences spf_pushTime = getSharedPreferences("PUSH_PERMISSION_CHECKINTERVAL", 0);
        isFirstOpenPush = spf_pushTime.getBoolean("FIRST_OPEN_PUSH", true);
        // With no stored time, the previous time is 0, so the elapsed value equals the current
        // epoch millis and exceeds any realistic interval.
        pre_IntervalTime = spf_pushTime.contains("PUSH_PERMISSION_CHECKINTERVAL") ? spf_pushTime.getLong("PUSH_PERMISSION_CHECKINTERVAL", 0) : 0;
        long difference_IntervalTime = current_Time - pre_IntervalTime;

        long saveIntervalTime = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.push_day * 60 * 60 * 24 * 1000;

        // && binds tighter than ||, so first use always shows the prompt, whatever openPush is.
        if (isFirstOpenPush || AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.openPush && difference_IntervalTime > saveIntervalTime) {


            // The time and first-use flag are saved before the dialog appears, so declining the
            // prompt still restarts the interval.
            SharedPreferences.Editor editor = spf_pushTime.edit();
            editor.putLong("PUSH_PERMISSION_CHECKINTERVAL", current_Time);
            editor.putBoolean("FIRST_OPEN_PUSH", false);
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
            Utility.showMessage(this, getResources().getString(R.string.open_push_permission_title), getResources().getString(R.string.open_push_permission_msg),
                    getString(R.string.open_push_ok), getString(R.string.open_push_no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utility.jumpNotificationSetting(AbstractHomeActivity.this);
                        }
                    }, false);
        }
    }


    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sign-in started from here hands back the interaction its member_ambush found.
        AmbushDetail ambushDetail = data == null ? null : (AmbushDetail) data.getSerializableExtra("ambushData");
        if (ambushDetail != null) {
            showInteractData(ambushDetail);
        }
    }


    public void changedTheme(int theme, int setValue) {
    }

    /**
     * A window with FLAG_FULLSCREEN reports 0 as its status bar colour; otherwise the superclass
     * decides.
     */
    @Override
    public int getStatusBarColor() {
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return 0;
        } else {

            return super.getStatusBarColor();
        }
    }

}
