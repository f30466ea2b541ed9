/*
 * Base for fragments that sit inside a shared shell layout with a title bar, a pull-to-refresh
 * container and a frame that receives the subclass's own layout. onCreateView inflates the shell,
 * wires the refresh, load-more, back and right-icon listeners, then hands control to the
 * subclass's init(). The class also implements the network, share and permission callback
 * interfaces. Request results, share outcomes and permission answers therefore end in toasts,
 * dialog dismissal, refresh completion or overridable hooks. The mIsShowLoading flag links refresh
 * gestures to showLoading, so a pull gesture does not also pop up the loading dialog.
 */
package com.example.circleandburst.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.circleandburst.R;
import com.example.circleandburst.adapter.JHShareGridAdapter;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.net.JHRequestCallBack;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHDialogUtils;
import com.example.circleandburst.utils.JHInitUtils;
import com.example.circleandburst.utils.JHToastUtils;
import com.example.circleandburst.view.JHShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Fragment BaseClass
 */
public abstract class JHABaseFragment extends Fragment implements JHRequestCallBack, SocialShareControl.SocialShareListener, EasyPermissions.PermissionCallbacks {

    /**
     * UI
     */
    FrameLayout mFlRoot; //root container
    SmartRefreshLayout mRefreshLayout; //refresh root
    ImageView mImRight; //right icon
    TextView mTvRight; //right word
    Button mBtnBack;
    RelativeLayout mRlTitle;
    TextView mTvTitle;

    /**
     * control whether show dialog at refresh or not
     */
    boolean mIsShowLoading=true;
    public   View mRootView; //Fragment root-view
    AlertDialog mLoadingDialog; // loading dialog
    JHShareDialog mShareDialog;
    JHShareGridAdapter mShareAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shell layout holds the title bar, the refresh container and fl_root; the subclass's
        // content is added into fl_root afterwards by initView.
        mRootView = inflater.inflate(R.layout.jh_fragment_base, null);
        //init share config
        JHInitUtils.initShare(getContext());
        // Order matters: initView must assign the view fields before initEvent attaches listeners
        // to them, and init() runs last so subclasses can use every view, including their own
        // inflated content.
        initView(mRootView);
        initEvent();
        initData();
        init();
        return mRootView;
    }

    private void initData() {

    }


    private void initView(View v) {
        mRefreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);
        mFlRoot = (FrameLayout) v.findViewById(R.id.fl_root);
        mBtnBack = v.findViewById(R.id.btn_back);
        mTvTitle = v.findViewById(R.id.tv_title);
        mImRight = v.findViewById(R.id.im_right);
        mTvRight = v.findViewById(R.id.tv_right);
        mRlTitle = v.findViewById(R.id.rl_title);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // getLayout() is called here during onCreateView, so subclasses must return a valid layout
        // id before their own init() has run.
        View contentView = inflater.inflate(getLayout(), null);
        mFlRoot.addView(contentView);
        //init share adapter
        mShareAdapter = new JHShareGridAdapter(getContext());
        // The share list is built once here; showShareDialog rebuilds it only if the adapter is
        // still null.
        mShareAdapter.setListData(generateShareData());

    }
    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh and load-more go through overridable methods; the base versions
                // only end the gesture, so subclasses override them to load data.
                onBaseRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onBaseLoadMore();
            }
        });
        //back click event
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored when JHAppUtil.isFastClick() reports true, so a rapid double
                // tap cannot close the page twice.
                if (JHAppUtil.isFastClick()){
                    return;
                }
                finishPage();
            }
        });

        mImRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JHAppUtil.isFastClick()){
                    return;
                }
                onClickImRight();
            }
        });
    }

    public void finishPage(){
        // getActivity() is null once the fragment is detached, and finishing an activity that is
        // already finishing is skipped.
        if (getActivity() !=null && !getActivity().isFinishing()){
            getActivity().finish();
        }
    }

    /**
     * right icon click
     */
    public void onClickImRight(){
        // By default the right icon opens the share dialog; subclasses override this to give the
        // icon another action.
        showShareDialog();
    }
    /**
     * show share dialog
     */
    public void showShareDialog(){
        if( mShareAdapter == null){
            mShareAdapter = new JHShareGridAdapter(getContext());
            mShareAdapter.setListData(generateShareData());
        }
        // A new dialog is created on every call and replaces the previous reference, so
        // dismissShare only reaches the most recent one.
        mShareDialog = new JHShareDialog(getActivity(), mShareAdapter, new JHShareDialog.onSelectShare() {
            @Override
            public void onSelect(JHShareGridBean bean) {
                // The chosen entry goes to the subclass's onClickShare, which decides how to share
                // with that entry's SHARE_MEDIA type.
                onClickShare(bean);
            }
        });
        mShareDialog.show();
    }

    /**
     * set title layout visibility
     * @param visibility
     */
    public void setTitleLayVisibile(int visibility){
        // Takes View.VISIBLE, View.GONE or View.INVISIBLE and hides or shows the whole title bar
        // row.
        mRlTitle.setVisibility(visibility);
    }

    /**
     * get title back button view
     * @return
     */
    public Button getBtnBack(){
        return mBtnBack;
    }

    /**
     * get title view
     * @return
     */
    public TextView getTvTitle(){
        return mTvTitle;
    }
    /**
     * get right text view
     * @return
     */
    public TextView getTvRight(){
        return mTvRight;
    }
    /**
     * get right icon
     * @return
     */
    public ImageView getImRight(){
        return mImRight;
    }

    /**
     * get refresh object
     * @return
     */
    public SmartRefreshLayout getRefresh(){
        return mRefreshLayout;
    }


    /**
     * get layout
     * @return
     */
    protected abstract int getLayout();
    /**
     * Called once at the end of onCreateView, after the shell and the content layout are inflated
     * and all listeners are attached.
     */
    protected abstract void init();
    public abstract void onClickShare(JHShareGridBean shareFlag);
    /**
     * refresh and load more event
     */
    public void onBaseRefresh(){
        // Clearing the flag makes the next showLoading call skip the dialog, since the refresh
        // header already shows progress.
        mIsShowLoading = false;
        // Ends the gesture after 3000 ms and marks it as failed, so the header stops spinning even
        // if no request calls finishBack.
        mRefreshLayout.finishRefresh(3000,false);
    }
    public void onBaseLoadMore(){
        mIsShowLoading = false;
        // Same as refresh: after 3000 ms, load-more ends as failed and is not marked as having no
        // more data.
        mRefreshLayout.finishLoadMore(3000,false,false);
    }

    /**
     * show toast ui util
     * @param msg toast msg
     */
    public void showToast(String msg){
        JHToastUtils.showToast(getContext(),msg);
    }

    /**
     * show loading dialog
     * @param msg loading dialog text
     */
    public void showLoading(String msg){
        // Trace: pull-to-refresh sets the flag to false, so the request's showLoading shows
        // nothing and resets the flag to true, and a later button-driven request shows the dialog
        // again.
        if(mIsShowLoading ){
            if(mLoadingDialog != null){
                mLoadingDialog.show();
            }else{
                // The message is used only when the dialog is first created; later calls reuse the
                // existing dialog and keep its original text.
                mLoadingDialog = JHDialogUtils.loadingDialog(getContext(),msg,true);
            }
        }
        // The flag is reset on every call, so a cleared flag suppresses only one loading dialog.
        mIsShowLoading = true;
    }

    public void showLoading(){
        if(mIsShowLoading ){
            if(mLoadingDialog != null){
                mLoadingDialog.show();
            }else{
                mLoadingDialog = JHDialogUtils.loadingDialog(getContext(),"",true);
            }
        }
        mIsShowLoading = true;
    }
    /**
     * dismiss loading dialog
     */
    public void dismissLoading(){
        // Checking isShowing first makes this a no-op when nothing is showing; finishBack and
        // onPause both rely on that.
        if(mLoadingDialog!=null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

    /**
     * dismiss share dialog
     */
    public void dismissShare(){
        if(mShareDialog!=null && mShareDialog.isShowing() ){
            mShareDialog.dismiss();
        }
    }
    /**
     * finish refresh or load
     */
    private void finishLoadOrRefresh(){
        // Ends both gestures as successful without delay; if a 3000 ms timeout from onBaseRefresh
        // is still pending, this finishes earlier.
        if(mRefreshLayout!=null ){
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
        }
    }
    /**
     * open page
     *
     * @param className
     */
    public void openActivity(Class<?> className) {
        Intent intent = new Intent(getContext(), className);
        startActivity(intent);
    }

    /**
     * open page with requestCode
     *
     * @param className
     * @param requestCode
     */
    public void openActivity(Class<?> className, int requestCode) {
        Intent intent = new Intent(getContext(), className);
        startActivityForResult(intent, requestCode);
    }

    /**
     * open page with requestCode
     *
     * @param requestCode
     * @param intent
     */
    public void openActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * open page
     *
     * @param intent
     */
    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * @param className
     * @param bundle
     */
    public void openActivity(Class<?> className, Bundle bundle) {
        Intent intent = new Intent(getContext(), className);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //Request Data Return Main Entrance
    @Override
    public void dataBack(String result, int requestCode) {
        // A null or empty response shows a toast and stops; for non-empty results the base does
        // nothing, so subclasses override this to parse data.
        if(TextUtils.isEmpty(result)){
            showToast("数据异常");
            return;
        }


    }

    @Override
    public void errorBack(String msg, int requestCode) {
        showToast(msg);
    }

    @Override
    public void finishBack() {
        // Runs after a request completes, whether it succeeded or failed, and clears both the
        // loading dialog and any refresh or load-more spinner.
        dismissLoading();
        finishLoadOrRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page dismisses the loading dialog, refresh spinners and the share dialog, so
        // none of them stays attached to a paused fragment.
        dismissLoading();
        finishLoadOrRefresh();
        dismissShare();
    }

    //check permission
    public boolean isHavePermission(String[] perms){
        return EasyPermissions.hasPermissions(getContext(), perms);
    }
    //request permissions
    public void requestPermission(String[] perms,int requestCode){
        //动态权限
        EasyPermissions.requestPermissions(
                new PermissionRequest.Builder(this, requestCode, perms)
                        .setRationale("没有该权限，此应用程序可能无法正常工作。打开应用设置界面以修改应用权限")
                        .setPositiveButtonText("授权")
                        .setNegativeButtonText("拒绝")
                        .build());
    }

    /**
     * Empty hook that subclasses override to continue the action that needed the permissions,
     * keyed by the requestCode they passed to requestPermission.
     */
    public  void requestPermissionSuccess(int requestCode){

    }
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions reports granted and denied permissions separately, so on a mixed answer
        // both this method and onPermissionsDenied may run.
        requestPermissionSuccess(requestCode);

    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        requestPermissionFail(perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without forwarding to EasyPermissions here, the system answer would never reach
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    public void requestPermissionFail(List<String> list){
        // Only permissions denied with "don't ask again" open the app-settings dialog; an ordinary
        // denial does nothing further.
        if(EasyPermissions.somePermissionPermanentlyDenied(this, list)){
            new AppSettingsDialog.Builder(this)
                    .build()
                    .show();
        }
    }

    @Override
    public void shareCancel(String shareFlag) {
        // Cancel, completion and error all close the share dialog, so the user returns to the page
        // whatever the outcome.
        dismissShare();
    }

    @Override
    public void shareComplete() {

        dismissShare();
    }

    @Override
    public void shareError(String shareFlag, Throwable t) {
        dismissShare();
    }



    private ArrayList<JHShareGridBean> generateShareData() {
        ArrayList<JHShareGridBean> list = new ArrayList<>();
        // Each platform is enabled by a string resource whose value must be exactly "1"; any other
        // value leaves that platform out.
        String qqShare = getString(R.string.openQQShare);
        String weixinShare = getString(R.string.openWeiXinShare);
        String weiboShare = getString(R.string.openSinaShare);
        String weixinCirclerShare = getString(R.string.openWeiXinCircleShare);

        // Entries are added in a fixed order: WEIXIN, WEIXIN_CIRCLE, QQ, SINA. For example, if
        // only openQQShare and openSinaShare are "1", the grid shows QQ and then SINA.
        if(weixinShare.equals("1")){
            JHShareGridBean shareMedia = new JHShareGridBean();
            shareMedia.setName("微信");
            shareMedia.setType(SHARE_MEDIA.WEIXIN);
            shareMedia.setResImg(R.drawable.details_share_weixin);
            list.add(shareMedia);
        }
        if(weixinCirclerShare.equals("1")){
            JHShareGridBean shareMedia = new JHShareGridBean();
            shareMedia.setName("朋友圈");
            shareMedia.setType(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareMedia.setResImg(R.drawable.details_share_pengyouquan);
            list.add(shareMedia);
        }
        if(qqShare.equals("1")){
            JHShareGridBean shareMedia = new JHShareGridBean();
            shareMedia.setName("QQ");
            shareMedia.setType(SHARE_MEDIA.QQ);
            shareMedia.setResImg(R.drawable.details_share_qq);
            list.add(shareMedia);
        }
        if(weiboShare.equals("1")){
            JHShareGridBean shareMedia = new JHShareGridBean();
            shareMedia.setName("新浪微博");
            shareMedia.setType(SHARE_MEDIA.SINA);
            shareMedia.setResImg(R.drawable.details_share_weibo);
            list.add(shareMedia);
        }
        // If no flag is "1", the list is empty and the share dialog opens with no entries.
        return list;
    }

}
