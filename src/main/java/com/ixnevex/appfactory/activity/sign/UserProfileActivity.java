/*
 * Shows the signed-in user's profile and lets them change nickname, mobile, avatar, signature
 * text, social-account binding and an area-display toggle. onCreate creates appConfig and then
 * builds the views once through initView, and onResume refills name, mobile and avatar from the
 * stored UserInfo. Each row click goes through one onClick that opens a child screen. The picked
 * image and the mobile change come back through onActivityResult, and a changed mobile logs the
 * user out and sends them to login. The area toggle is shown on two switch widgets, saved through
 * AppConfig, and may start a location lookup that fills the shared coordinates in
 * AppFactoryGlobalConfig.
 */
package com.ixnevex.appfactory.activity.sign;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.baiduloc_androidsdklibs.utils.BaiduLocationUtils;
import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.sdk.model.sdk_activity.SDKUserTransfer;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.appfactory.view.Switchview;
import com.ixnevex.assembly.util.AppfactoryPermissionUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.CircularImageViewX;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.utils.JiNanLiveSDKRefelect;
import com.ixnevex.model.view.WebBrowserCookie;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.OtherFunctionBean;
import com.ixnevex.reslib.util.JiNanTenant;
import com.youzan.androidsdk.YouzanSDK;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionUtils;

/**
 * 用户个人信息设置界面
 */
public class UserProfileActivity extends BaseBackActivity4NoDetail implements OnClickListener {

    /**
     * Request code for the image picker; onActivityResult matches it and passes the chosen Uri on
     * to cropping.
     */
    public static final int CHOOSE_NATIVE_IMAGE = 1;
    public static final int PHOTO_REQUEST_CUT = 2;
    /**
     * Request code for ModifyPhoneActivity; a RESULT_OK reply under it forces logout and re-login.
     */
    public static final int ModifyMobile = 3;

    protected CircularImageViewX userIcon;
    protected View modifyPswLayout;
    protected View userNameLayout;
    protected View phoneNumLayout;
    protected View showAreaLayout;
    protected View userIconLayout;
    /**
     * Custom switch that shows the same area-display state as viewSwitch; setAreaSwitch and
     * getLocation update both.
     */
    protected Switchview showAreaSwitch;

    protected TextView phoneNum;
    protected TextView userName;
    private ImageView imageBack;
    private ImageView imageShare;
    /**
     * Must exist before initView runs, since setShowArea reads the saved area-display choice from
     * it.
     */
    AppConfig appConfig;
    private RelativeLayout rvSocialAccountBinding;
    private LinearLayout linearSocialAccountBinding;
    private Switch viewSwitch;
    /**
     * Used only to build the remaining-count label for the signature field.
     */
    private int maxIntroduceNumber = 60;
    private TextView tvUserIntroduceNumber;
    private EditText edUserIntroduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = new AppConfig(this);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume, not only in onCreate, picks up what the nickname and phone
        // screens changed; when logged out the fields keep their earlier text.
        if (UserInfo.isLogin(this)) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            userName.setText(userInfo.getNickname());
            phoneNum.setText(userInfo.getMobile());
            setUserImage();
        }
    }

    protected void setUserImage() {
        // Resets the icon to its default drawable before loading the stored user's avatar;
        // onResume calls this only while logged in.
        UserInfo userInfo = UserInfo.getUserInfo(this);
        userIcon.checkFilesuffix = false;
        userIcon.setDefaultRes();
        userIcon.load(userInfo.getAvatar());
    }

    protected void initView() {
        setTitle(R.string.profile_data);
        modifyPswLayout = Utility.findViewById(mRootView, R.id.modifyPswLayout);
        phoneNumLayout = Utility.findViewById(mRootView, R.id.phoneNumLayout);
        userNameLayout = Utility.findViewById(mRootView, R.id.userNameLayout);
        userIconLayout = Utility.findViewById(mRootView, R.id.userIconLayout);
        showAreaLayout = Utility.findViewById(mRootView, R.id.showAreaLayout);
        userNameLayout.setOnClickListener(this);
        modifyPswLayout.setOnClickListener(this);
        userIconLayout.setOnClickListener(this);
        phoneNumLayout.setOnClickListener(this);
        showAreaSwitch = (Switchview) Utility.findViewById(mRootView, R.id.showArea_switch);
        viewSwitch = (Switch) Utility.findViewById(mRootView, R.id.switch_Switch);
        findViewById(R.id.biometrics).setOnClickListener(this);
        phoneNum = (TextView) Utility.findViewById(mRootView, R.id.phoneNum);
        userName = (TextView) Utility.findViewById(mRootView, R.id.userName);
        userIcon = (CircularImageViewX) Utility.findViewById(mRootView, R.id.userIcon);
        // The transparent background and default logo are set first because setDefaultRes applies
        // them.
        userIcon.defaultBackGroundColor = 0x00000000;
        userIcon.defaultRes = R.drawable.new_user_logo_login1;
        userIcon.setDefaultRes();
        // Needs showAreaLayout found above and appConfig from onCreate.
        setShowArea();
        imageBack = (ImageView) Utility.findViewById(mRootView, R.id.image_back);
        imageBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageShare = (ImageView) Utility.findViewById(mRootView, R.id.image_share);
        imageShare.setVisibility(View.GONE);

        rvSocialAccountBinding = (RelativeLayout) Utility.findViewById(mRootView, R.id.rv_social_account_binding);
        rvSocialAccountBinding.setOnClickListener(this);
        linearSocialAccountBinding = (LinearLayout) Utility.findViewById(mRootView, R.id.linear_social_account_binding);
        //第三方社会化登录
        try {
            // A null config or nested value throws into the catch, which hides the binding
            // section. A non-null config with no QQ, WeChat or Weibo login set to 1 leaves the
            // visibility as the layout sets it.
            OtherFunctionBean otherFunction = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
            if (otherFunction != null) {
                if (otherFunction.getLogin().getQq() == 1 || otherFunction.getLogin().getWechat() == 1 || otherFunction.getLogin().getWeibo() == 1) {
                    linearSocialAccountBinding.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            linearSocialAccountBinding.setVisibility(View.GONE);
        }

        //个性签名
        tvUserIntroduceNumber = (TextView) Utility.findViewById(mRootView, R.id.tv_user_introduction_number);
        edUserIntroduce = (EditText) Utility.findViewById(mRootView, R.id.ed_user_introduction);
        edUserIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole text after each edit; with the limit of 60 and 15 characters
                // typed the label shows 45.
                int length = edUserIntroduce.getText().toString().length();
                tvUserIntroduceNumber.setText(String.format("还可输入%s字", maxIntroduceNumber - length));
            }
        });

    }

    /**
     * 区域显示相关
     */
    protected void setShowArea() {
        // An Is_area value of 0 hides the whole area row, and any other value sets up both
        // switches.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_area() == 0) {
            showAreaLayout.setVisibility(View.GONE);
        } else {
            setAreaSwitch();
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent serves whichever row was clicked. Rows held in fields are matched by view
        // identity, and the biometrics row, which has no field, by its id.
        Intent intent = new Intent();
        if (modifyPswLayout == v) {
            intent.setClass(this, RestPswActivity.class);
            startActivity(intent);
        } else if (userNameLayout == v) {
            intent.setClass(this, ModifyNickNameActivity.class);
            startActivity(intent);
        } else if (phoneNumLayout == v) {
            intent.setClass(this, ModifyPhoneActivity.class);
            // Started for a result so that onActivityResult can force a re-login after a
            // successful mobile change.
            startActivityForResult(intent, ModifyMobile);
        } else if (userIconLayout == v) {
            chooseNativeImage();
        } else if (rvSocialAccountBinding == v) {
            intent.setClass(this, SocialAccountBindingActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.biometrics) {
            intent.setClass(this, BiometricsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 触发从本地选取图片
     */
    protected void chooseNativeImage() {
        // Wrapped in a chooser; the pick returns under CHOOSE_NATIVE_IMAGE.
        Intent sIntent = new Intent(Intent.ACTION_PICK);
        sIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(sIntent, getResources().getString(R.string.ChoosePhoto)), CHOOSE_NATIVE_IMAGE);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the picker only a returned Intent carrying a Uri is needed before going to cropping.
        if (requestCode == CHOOSE_NATIVE_IMAGE && data != null && data.getData() != null) {
            gotoCrop(data.getData());
        } else if (requestCode == ModifyMobile && resultCode == RESULT_OK) {//修改手机成功，强制退出重新登录
            // Clears the stored login, then web cookies, then the tenant's live SDK session, and
            // then opens login and closes this screen; finish then broadcasts the logged-out
            // state.
            UserInfo.loginOut(this);
            WebBrowserCookie.clearCookie(this);
            if (JiNanTenant.isJiNanQunCheng(this)) {
                JiNanLiveSDKRefelect.signOut();
            }
            in2login();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        refreshUserIntroduce();
        super.onDestroy();
    }

    private void refreshUserIntroduce() {
        String autograph = edUserIntroduce.getText().toString();

    }

    @Override
    public void finish() {
        // Runs on every close, including the forced logout. When the stored user is no longer
        // logged in it also signs out of the Youzan SDK and the SDK user transfer. It then
        // broadcasts the login state and posts a LoginEvent so listeners can refresh.
        super.finish();
        // 登陆状态广播发出去
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (!userInfo.isLogin()) {
            YouzanSDK.userLogout(this);
            SDKUserTransfer.mofunLoginOut();
        }
        LoginBroadcast.sendLoginStatusBorad(userInfo, this, true);
        EventBus.getDefault().post(new LoginEvent());
    }

    protected void in2login() {
        // Shows the re-login notice before handing over to the login flow.
        ToastUtil.show(this, R.string.update_userinfo_relogin);
        LoginUtils.invokeLogin(this);
    }

    protected void gotoCrop(Uri uri) {

        Intent intent = new Intent();
        // The picked Uri goes under the "data" extra for CropUserHeadActivity to read.
        intent.putExtra("data", uri);
        intent.setClass(this, CropUserHeadActivity.class);
        startActivity(intent);
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_profile;
    }

    protected PopupWindow popWindow;

    /**
     * Builds a centred popup whose text joins two notice strings around the app name, and its sure
     * button dismisses it. Each call creates a new PopupWindow and stores it in popWindow.
     */
    protected void iniDialog() {
        View popContent = View.inflate(this, R.layout.dialog_layout, null);
        TextView sureButton = (TextView) popContent.findViewById(R.id.sureButton);
        TextView dialog_notice = (TextView) popContent.findViewById(R.id.dialog_notice);

        Resources resources = getResources();
        String dialogNotice1 = resources.getString(R.string.dialog_notice_1);
        String dialogNotice2 = resources.getString(R.string.dialog_notice_2);
        String appName = resources.getString(R.string.app_name);
        dialog_notice.setText(dialogNotice1 + " " + appName + " " + dialogNotice2);
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        // The last argument makes the popup focusable so it takes touches and the back key, and
        // the transparent background drawable lets taps outside it dismiss it.
        popWindow = new PopupWindow(popContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.anim.anim_pop_dialog);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
    }

    protected void setAreaSwitch() {
        // Without both coordinates in AppFactoryGlobalConfig, both switches start off whatever the
        // saved choice is; otherwise they show the saved choice.
        final Boolean isShowArea = appConfig.isShowArea();
        if (TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) || TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
            showAreaSwitch.toggleSwitch(false);
            viewSwitch.setChecked(false);
        } else {
            showAreaSwitch.toggleSwitch(isShowArea);
            viewSwitch.setChecked(isShowArea);
        }
        // The platform Switch has already flipped when the click arrives, so isChecked gives the
        // new state. Turning on without coordinates turns the custom switch back off and asks for
        // location instead of saving, and getLocation saves true only once a location is found.
        viewSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewSwitch.isChecked()) {
                    if (TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) || TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
                        showAreaSwitch.toggleSwitch(false);
                        checkLocationPermission();
                    } else {
                        appConfig.saveShowAreaStatus(true);
                        showAreaSwitch.toggleSwitch(true);
                    }
                } else {
                    appConfig.saveShowAreaStatus(false);
                    showAreaSwitch.toggleSwitch(false);
                }
            }
        });
        // Follows the same rules as the Switch click for the custom switch, but this listener does
        // not update viewSwitch.
        showAreaSwitch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview switchview) {
                if (TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) || TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
                    showAreaSwitch.toggleSwitch(false);
                    // The custom switch stays off while the permission check and location lookup
                    // run.
                    checkLocationPermission();
                } else {
                    appConfig.saveShowAreaStatus(true);
                    showAreaSwitch.toggleSwitch(true);
                }
            }

            @Override
            public void toggleToOff(Switchview switchview) {
                appConfig.saveShowAreaStatus(false);
                showAreaSwitch.toggleSwitch(false);
            }
        });
    }

    protected void getLocation() {
        // A new location helper for each call; both callbacks dispose it first so it stops after
        // one result.
        final BaiduLocationUtils baiduLocationUtils = new BaiduLocationUtils();
        baiduLocationUtils.start(this, new BaiduLocationUtils.BaiduLocationListener() {
            @Override
            public void getLocationSuccess(BaiduLocationUtils.BaiduLocationModel model) {
                baiduLocationUtils.dispose();
                // Fills the shared address and coordinates that the area switches check, so later
                // toggles save directly without another lookup.
                AppFactoryGlobalConfig.locationAddress = model.address;
                AppFactoryGlobalConfig.latitude = model.latitude;
                AppFactoryGlobalConfig.longitude = model.longitude;
                showAreaSwitch.toggleSwitch(true);
                viewSwitch.setChecked(true);
                // Saves the enabled state through a fresh AppConfig for this activity.
                AppConfig appConfig = new AppConfig(UserProfileActivity.this);
                appConfig.saveShowAreaStatus(true);
            }

            @Override
            public void getLocationFailed() {
                baiduLocationUtils.dispose();
                showAreaSwitch.toggleSwitch(false);
                viewSwitch.setChecked(false);
                // From Android 6.0 a failure shows a toast. Below that, where permissions are
                // granted at install, the notice popup is shown instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ToastUtil.show(UserProfileActivity.this, "定位失败");
                } else {
                    iniDialog();
                }
            }
        });
    }

    /**
     * 如果定位权限没有打开，首先检测权限是否已经获取
     */
    protected void checkLocationPermission() {
        // From Android 6.0 location is fetched only when the app's normal permission list is not
        // empty and every permission from getNormalPermissons is granted; if they are not granted,
        // the notice popup is shown. Below 6.0 permissions come with the install, so location is
        // fetched directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = AppfactoryPermissionUtils.getSplashNormalPermissions(this);
            if (permissions.length > 0) {
                if (PermissionUtils.hasSelfPermissions(this, getNormalPermissons())) {
                    getLocation();
                } else {
                    iniDialog();
                }
            }
        } else {
            getLocation();
        }
    }

}
