/*
 * Provides a common base screen: onCreate sets a shared frame layout, then init registers the
 * activity, tints the status bar, wires the title bar, inflates the subclass layout from getLayout
 * into the frame's content container, and calls initView and then initData. Title-bar helpers
 * show, hide and swap the back button and the left and right texts and icons of that frame.
 * Network, refresh and share callbacks are empty defaults for subclasses to override. Lifecycle
 * overrides report resume and pause to Umeng analytics and unregister the screen on finish, and
 * helpers start other activities with string extras keyed "data" and "type".
 */
package com.veldetro.project.gxapp.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.api.HttpCent;
import com.veldetro.project.gxapp.model.api.myinterface.DataCallBack;
import com.veldetro.project.gxapp.model.utils.ActivityGroupUtils;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.model.utils.Tools;
import com.veldetro.project.gxapp.view.popup.PopupShare;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, DataCallBack, PullToRefreshBase.OnRefreshListener2, PopupShare.MyClickListener {

    private Context context; // 上下文
    private Activity activity;

    protected View rootView; // 根布局

    public HttpCent httpCent; // 网络数据

    private LinearLayout contentLayout; // 布局的父容器

    private LayoutInflater layoutInflater; // 布局填充器

    private RelativeLayout.LayoutParams layoutParams; // 子视图的布局

    private RelativeLayout rlTopBar;

    private ImageView imgBack;
    private TextView tvTitle;
    private TextView tvTitleCenter;
    private ImageView imgTitle;
    private TextView tvLeft;
    private ImageView imgLeft;
    private TextView tvRight;
    private ImageView imRight;

    private SharedPreferences preferences; // 存储Preferences

    public PopupShare popupShare; // 分享弹框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame layout has to be set before init, because init looks up content_layout and the
        // title-bar views inside it.
        setContentView(R.layout.activity_base);
        init();
    }

    /**
     * Steps run in a fixed order: the title bar is wired before the subclass layout is inflated,
     * so initView can already call setTitle or showRightText, and initView runs before initData,
     * so data loading can fill views that are already found.
     */
    private void init() {
        context = this;
        activity = this;

        // Every subclass is locked to portrait here.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        httpCent = HttpCent.getInstance(this);
        ActivityGroupUtils.addActivity(this);

        setTitleBarColor(R.color.theme_color);

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        layoutInflater = LayoutInflater.from(this);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // 标题栏
        initTitleBar();
        // 初始化子类布局
        rootView = layoutInflater.inflate(getLayout(), null);
        // rootView is kept so getRootView and subclasses can find their own views under the
        // inflated layout rather than the whole frame.
        contentLayout.addView(rootView, layoutParams);

        // 初始化控件
        initView();
        // 初始化数据
        initData();

        // The share popup is created only after initView and initData return, so popupShare is
        // still null inside both of them.
        popupShare = new PopupShare(this);
        popupShare.setMyClickListener(this);
    }

    // 获取主视图布局
    protected abstract int getLayout();

    // 初始化控件
    public abstract void initView();

    // 初始化数据
    public abstract void initData();

    /**
     * Empty default for the share popup's click listener; a subclass overrides it to act on the
     * chosen platform.
     */
    @Override
    public void share(SHARE_MEDIA share_media) {
    }

    public View getRootView() {
        return rootView;
    }

    public void setTitleBarColor(int colors) {
        ImmersionBar.with(this).statusBarColor(colors).init();
    }

    /**
     * 初始化标题栏
     */

    public void initTitleBar() {
        // The bar container is searched inside contentLayout, while its buttons are searched on
        // the whole window.
        rlTopBar = (RelativeLayout) contentLayout.findViewById(R.id.top_bar);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleCenter = (TextView) findViewById(R.id.tv_title_center);
        imgTitle = (ImageView) findViewById(R.id.img_title);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        imgLeft = (ImageView) findViewById(R.id.img_left);
        imRight = (ImageView) findViewById(R.id.img_right);

        // Only the back and left icons get this activity as listener, which routes their taps to
        // the close branch of onClick.
        imgBack.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
    }

    /**
     * 设置标题
     * @param title
     */

    @Override
    public void setTitle(int title) {
        // Every setTitle variant first calls showTitleBar, so setting a title undoes an earlier
        // hideTitleBar.
        showTitleBar();
        tvTitle.setText(getString(title));
    }

    public void setTitle(String title) {
        showTitleBar();
        tvTitle.setText(title);
    }

    public void setCenterTitle(String title) {
        showTitleBar();
        tvTitleCenter.setText(title);
    }

    public void setTitleHideBack(String title) {
        showTitleBar();
        tvTitle.setText(title);
        // Same as setTitle(String) but also removes the back arrow, for screens that should not be
        // closed from the bar.
        imgBack.setVisibility(View.GONE);
    }

    public void setTitleBackground(int id) {
        rlTopBar.setBackgroundResource(id);
    }

    /**
     * 显示或隐藏左上角返回和关闭按钮
     */

    public void showLeftText(String title, View.OnClickListener onClickListener) {
        // The back arrow is swapped for a text button; taps go to the caller's listener, not to
        // onClick, so closing is up to that listener.
        imgBack.setVisibility(View.GONE);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(title);
        tvLeft.setOnClickListener(onClickListener);
    }

    public void showRightText(String title, View.OnClickListener onClickListener) {
        imRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(title);
        tvRight.setOnClickListener(onClickListener);
    }

    /**
     * Hides both the left text and the back arrow, and replaces the listener set in initTitleBar,
     * so the left icon no longer closes the screen unless the caller's listener does.
     */
    public void showImageLeft(int idLeft, View.OnClickListener onClickListener) {
        tvLeft.setVisibility(View.GONE);
        imgBack.setVisibility(View.GONE);
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setImageResource(idLeft);
        imgLeft.setOnClickListener(onClickListener);
    }

    public void showImageRight(int idLeft, View.OnClickListener onClickListener) {
        // Only the right text is hidden, so a later showRightText hides this icon again; the two
        // right-side controls replace each other.
        tvRight.setVisibility(View.GONE);
        imRight.setImageResource(idLeft);
        imRight.setVisibility(View.VISIBLE);
        imRight.setOnClickListener(onClickListener);
    }

    /**
     * 显示标题栏
     */
    public void showTitleBar() {
        if (rlTopBar.getVisibility() != View.VISIBLE) {
            rlTopBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitleBar() {
        if (rlTopBar.getVisibility() != View.GONE) {
            rlTopBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The activity leaves ActivityGroupUtils' registry only when it ends through finish.
        ActivityGroupUtils.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Both close buttons hide the soft keyboard before finishing so it is dismissed together
        // with the screen.
        int id = v.getId();
        if (id == R.id.img_back) {
            Tools.hideSoftInput(BaseActivity.this);
            finish();
        } else if (id == R.id.img_left) {
            Tools.hideSoftInput(BaseActivity.this);
            finish();
        }
    }

    /**
     * DataCallBack methods are empty defaults; a subclass overrides just the results, errors or
     * completion it handles, using the int tag to tell requests apart.
     */
    @Override
    public void solve(String tag) {

    }


    /**
     * 返回值
     */

    @Override
    public void dataBack(Object object, int tag) {

    }

    @Override
    public void finishBack() {
    }

    /**
     * 出错时
     */

    @Override
    public void errorBack(String errorDesp, int tag) {

    }

    /**
     * 获取EditText的内容
     *
     * @param editText
     * @return
     */

    public String getEditString(EditText editText) {
        // The text is trimmed, so input of only spaces comes back as "".
        return editText.getText().toString().trim();
    }

    /**
     * 公用Toast
     *
     * @param msg
     */

    public void mToast(String msg) {
        // Null or empty messages are dropped; showInfo, by contrast, shows whatever text it gets.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MyUtils.mToast(activity, msg);
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard again on destroy, covering screens that close without a tap on the
        // bar buttons.
        Tools.hideSoftInput(getActivity());
    }

    /**
     * 简单的提示
     *
     * @param msg
     */

    public void showInfo(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 跳转页面
     *
     * @param cls
     */

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(BaseActivity.this, cls));
    }

    public void openActivity(Class<?> cls, String val) {
        Intent intent = new Intent(BaseActivity.this, cls);
        // The receiving activity reads this string under the key "data", and under "type" for the
        // three-argument overload.
        intent.putExtra("data", val);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls, Parcelable parcelable) {
        Bundle b = new Bundle();
        b.putParcelable("", parcelable);
        // Started through the context field, which init set to this activity.
        context.startActivity(new Intent(context, cls).putExtras(b));
    }

    public void openActivity(Class<?> cls, String val, String type) {
        Intent intent = new Intent(BaseActivity.this, cls);
        intent.putExtra("data", val);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause report this activity's session to Umeng analytics in pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 设置刷新控件的几个方法
     * @param pullToRefreshBase
     */

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {

    }
}
