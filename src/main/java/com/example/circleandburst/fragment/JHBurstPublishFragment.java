/*
 * Builds and sends a tip-off post. The tenant ID comes from the fragment arguments, and the list
 * of columns is loaded with request code 3. The user then fills in the form and attaches either
 * images or one video. submitBurst checks the form, then uploads any media that has not been
 * uploaded yet (code 1 for images, code 2 for a video) and returns. dataBack records each uploaded
 * file in mCommitResList and calls submitBurst again once every upload is back. That second pass
 * sends the post with code 4, and a state of 200 closes the page.
 */
package com.example.circleandburst.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.circleandburst.R;
import com.example.circleandburst.activity.JHPickVideoActivity;
import com.example.circleandburst.adapter.JHAddImgVideoAdapter;
import com.example.circleandburst.bean.JHPickVideoInfo;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.bean.JHUpLoadImgBean;
import com.example.circleandburst.bean.JHUpLoadVideoBean;
import com.example.circleandburst.bean.burst.JHBurstColumnBean;
import com.example.circleandburst.bean.burst.JHBurstSubmitBean;
import com.example.circleandburst.bean.burst.JHBurstSubmitResBean;
import com.example.circleandburst.bean.burst.JHPostResultBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHDialogUtils;
import com.example.circleandburst.utils.JHGlideUtils;
import com.example.circleandburst.view.JHNotScrollGridView;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 爆料发布页面
 */
public class JHBurstPublishFragment extends JHABaseFragment {
    private ViewHolder mViewHolder;
    private JHAddImgVideoAdapter mAdapter;
    /**
     * Local paths of the chosen images, shown in the grid. Its size is compared with
     * mCommitResList to tell whether every image upload has come back.
     */
    private List<String> mImgList;

    /**
     * Video returned by the picker. Choosing one clears the image list and any upload results.
     */
    private JHPickVideoInfo mCurVideoInfo;

    /**
     * Columns offered in the choice dialog. It stays empty until the code-3 response brings a
     * non-empty catalog.
     */
    private ArrayList<JHBurstColumnBean.DataBean.CatalogBean> mDialogList;
    /**
     * Stays null until the user picks a column, and submitBurst refuses to post while it is null.
     */
    private JHBurstColumnBean.DataBean.CatalogBean mCurSelectType;
    /**
     * Shown during uploads. The back key can close it, but a touch outside it cannot.
     */
    private ProgressDialog mProgressDialog;

    // 上传图片和视频返回的实体集合
    private ArrayList<JHBurstSubmitBean> mCommitResList;

    // 租户ID
    private String mTenantId;
    /**
     * Argument key that initData reads the tenant ID from.
     */
    public static final String JH_TENANT_ID = "jh_tenant_id";

    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_burst_publish;
    }

    /**
     * initView must run first, because initEvent uses the view holder that initView creates.
     */
    @Override
    protected void init() {
        initView();
        initData();
        initEvent();
    }

    /**
     * Uses fixed share text and links, and passes the platform type of the tapped grid item to the
     * share call.
     */
    @Override
    public void onClickShare(JHShareGridBean jhShareGridBean) {
        SocialShareInfo info = new SocialShareInfo();
        info.shareUrl = "https://share.example/app";
        info.imageUrl = "http://avatar.example/sample.jpg";
        info.shareTitle = "分享标题";
        info.shareContent = "分享内容";
        SocialShareControl.share(getActivity(), jhShareGridBean.getType(), info);
    }

    /**
     * Pull-to-refresh and load-more are both turned off, since this page is a form and not a list.
     */
    private void initView() {
        setTitleLayVisibile(View.GONE);
        getRefresh().setEnableLoadMore(false);
        getRefresh().setEnableRefresh(false);
        mViewHolder = new ViewHolder(mRootView);
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The adapter receives this fragment, and onClickDeleteImg is public to serve as its
        // delete callback.
        mAdapter = new JHAddImgVideoAdapter(this);
        mImgList = new ArrayList<>();
        mCommitResList = new ArrayList<>();
        mViewHolder.mGridImg.setAdapter(mAdapter);
    }

    private void initData() {
        mDialogList = new ArrayList<>();
        Bundle bundle = getArguments();
        // The tenant ID is kept only when the argument is non-empty. Otherwise it stays null, and
        // both getBurstType and submitBurst stop with a toast.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString(JH_TENANT_ID))) {
            mTenantId = bundle.getString(JH_TENANT_ID);
        }
        getBurstType();
    }

    private void initEvent() {
        mViewHolder.mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        mViewHolder.mImSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 1, 2 and 3 are passed as the permission request code, so
                // requestPermissionSuccess can resume the same action once access is granted.
                if (checkPermission(1)) {
                    selectPhoto();
                }
            }
        });

        mViewHolder.mImSelectVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission(2)) {
                    selectVideo();
                }
            }
        });
        mViewHolder.mImSelectVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission(3)) {
                    selectVoice();
                }
            }
        });
        mViewHolder.mTvSelectModule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceColumn();
            }
        });

        mViewHolder.mTvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBurst();
            }
        });

    }

    /**
     * 点击删除预览的图片
     */
    public void onClickDeleteImg(String url) {
        // Removes the first entry equal to url and redraws the grid. mCommitResList is not changed
        // here.
        mImgList.remove(url);
        mAdapter.setListData(mImgList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 权限判断
     */
    private boolean checkPermission(int requestCode) {
        // Returns true when read access to storage is already granted. Otherwise it asks for it
        // and returns false, and the action continues later in requestPermissionSuccess.
        if (isHavePermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            return true;
        }
        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    @Override
    public void requestPermissionSuccess(int requestCode) {
        super.requestPermissionSuccess(requestCode);
        // Each code matches the one passed to checkPermission by the button that asked for access.
        switch (requestCode) {
            case 1:// 选择图片
                selectPhoto();
                break;
            case 2:// 选择视频
                selectVideo();
                break;
            case 3:// 选择语音
                selectVoice();
                break;
        }
    }

    /**
     * 选择图片
     */
    private void selectPhoto() {
        // The adapter's item count is the number of images already shown, and nine is the limit.
        if (mAdapter.getCount() >= 9) {
            showToast("最多可上传9张图片");
            return;
        }
    }

    /**
     * 选择视频
     */
    private void selectVideo() {
        // Request code 2 is handled in the matching case of onActivityResult.
        openActivity(JHPickVideoActivity.class, 2);
    }

    /**
     * 选择语音
     */
    private void selectVoice() {

    }

    /**
     * 弹出栏目选择框
     */
    private void showChoiceColumn() {
        // The list is empty until the column response arrives, or if the server returned no
        // columns.
        if (mDialogList.size() < 1) {
            showToast("没有可选的爆料栏目");
            return;
        }
        JHDialogUtils.showSingleChoiceList(getContext(), mDialogList, new JHDialogUtils.OnISingleChoiceListener() {
            @Override
            public void onItem(JHBurstColumnBean.DataBean.CatalogBean catalogBean, int position) {
                // The chosen column is kept for submission, and its name replaces the button text.
                mCurSelectType = catalogBean;
                mViewHolder.mTvSelectModule.setText(mCurSelectType.getName());
            }
        });
    }

    /**
     * 提交爆料
     */
    private void submitBurst() {
        // Drops a tap that comes too soon after the previous one.
        if (JHAppUtil.isFastClick()) {
            return;
        }
        // The checks run in this order, and the first one that fails shows its toast and stops the
        // submission.
        if (TextUtils.isEmpty(mTenantId)) {
            showToast("租户ID不能为空");
            return;
        }
        if (mCurSelectType == null) {
            showToast("请选择爆料栏目");
            return;
        }
        String postContent = mViewHolder.mEdtPostContent.getText().toString();
        if (TextUtils.isEmpty(postContent)) {
            showToast("请输入爆料内容");
            return;
        }
        String phone = mViewHolder.mEdtPhotoNum.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入爆料手机号");
            return;
        }
        String location = mViewHolder.mEdtLocation.getText().toString();
        if (TextUtils.isEmpty(location)) {
            showToast("请输入爆料地址");
            return;
        }
        String name = mViewHolder.mEdtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入真实姓名");
            return;
        }
        // Upload phase. Suppose there are 3 images and nothing uploaded yet: three code-1 uploads
        // start and this call returns. After the third response, mCommitResList holds 3 entries,
        // so 3 == 3 and the next call goes past this block.
        if (mImgList.size() > 0) {
            if (mCommitResList.size() != mImgList.size()) {
                mProgressDialog.setMessage("正在上传图片");
                mProgressDialog.show();
                for (String url : mImgList) {
                    JHHttpRequest.getInstance(getContext()).upLoadImg(this, url, 1);
                }
                return;
            }
        } else if (mCurVideoInfo != null && mCommitResList.size() == 0) {
            mProgressDialog.setMessage("正在上传视频");
            mProgressDialog.show();
            JHHttpRequest.getInstance(getContext()).upLoadVideo(this, mCurVideoInfo.getPath(), 2);
            return;
        }

        // At this point every attached file has an upload result, or no files were attached.
        JHBurstSubmitResBean bean = new JHBurstSubmitResBean();
        bean.setTenantID(mTenantId);
        bean.setTitle(postContent);
        bean.setCatalogId(mCurSelectType.getId());
        bean.setPhone(phone);
        bean.setAddress(location);
        bean.setTenantID(mTenantId);
        bean.setRealName(name);
        // Account fields are filled in only for a logged-in user, meaning one with a non-empty
        // user ID.
        if (!TextUtils.isEmpty(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
            bean.setUid(JHUserInfoManger.getUserInfo(getContext()).getUserid());
            bean.setToken(JHUserInfoManger.getUserInfo(getContext()).getToken());
            bean.setNickName(JHUserInfoManger.getUserInfo(getContext()).getNickname());
            bean.setUserName(JHUserInfoManger.getUserInfo(getContext()).getUsername());
            bean.setLogo(JHUserInfoManger.getUserInfo(getContext()).getAvatar());
        }
        if (mCommitResList.size() > 0) {
            // The uploaded files are sent as a JSON array string, and only when there is at least
            // one.
            bean.setResourceList(JSONArray.toJSONString(mCommitResList));
        }
        showLoading();
        JHHttpRequest.getInstance(getContext()).submitBurst(this, bean, 4);
    }

    /**
     * 获取爆料类型
     */
    private void getBurstType() {
        if (TextUtils.isEmpty(mTenantId)) {
            showToast("租户ID不能为空");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("TenantID", mTenantId);
        showLoading();
        // The response is handled as case 3 in dataBack.
        JHHttpRequest.getInstance(getContext()).getBurstType(this, map, 3);
    }

    @Override
    public void dataBack(String result, int requestCode) {
        super.dataBack(result, requestCode);
        JHPostResultBean resultBean;
        switch (requestCode) {
            case 1: {// 图片上传
                JHUpLoadImgBean entity = JSONObject.parseObject(result, JHUpLoadImgBean.class);
                // Only the first entry of the upload response is used. With an empty or unparsable
                // response, nothing is recorded and submitBurst is not called again.
                if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                    JHBurstSubmitBean bean = new JHBurstSubmitBean();
                    bean.setName(entity.getData().get(0).getFilename());
                    bean.setPath(entity.getData().get(0).getUrl());
                    // The type is "1" for an image and "2" for a video.
                    bean.setType("1");
                    mCommitResList.add(bean);
                    // The response that brings the count up to the number of images closes the
                    // dialog and starts the second pass of submitBurst.
                    if (mCommitResList.size() == mImgList.size()) {
                        mProgressDialog.dismiss();
                        submitBurst();
                    }
                }
                break;
            }
            case 2: {// 视频上传
                JHUpLoadVideoBean videoBean = JSONObject.parseObject(result, JHUpLoadVideoBean.class);
                if (videoBean != null && videoBean.getData() != null && videoBean.getData().size() > 0) {
                    JHBurstSubmitBean bean = new JHBurstSubmitBean();
                    bean.setName(videoBean.getData().get(0).getFilename());
                    bean.setPath(videoBean.getData().get(0).getUrl());
                    bean.setType("2");
                    mCommitResList.add(bean);
                    mProgressDialog.dismiss();
                    submitBurst();
                }
                break;
            }
            case 3:// 获取栏目
                JHBurstColumnBean columnBean = JSONObject.parseObject(result, JHBurstColumnBean.class);
                if (columnBean != null && columnBean.getData() != null
                        && columnBean.getData().getCatalog() != null
                        && columnBean.getData().getCatalog().size() > 0) {
                    // The columns are replaced only when the response has at least one entry, so
                    // an empty reply keeps the earlier list.
                    mDialogList.clear();
                    mDialogList.addAll(columnBean.getData().getCatalog());
                }
                break;
            case 4:// 提交爆料
                resultBean = JSONObject.parseObject(result, JHPostResultBean.class);
                if (resultBean != null) {
                    // The server message is shown whatever the state, but only state 200 closes
                    // the page.
                    showToast(resultBean.getMessage());
                    if (resultBean.getState() == 200) {
                        finishPage();
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 2 matches the request code used in selectVideo.
        switch (requestCode) {
            case 2:// 选择视频回调
                if (data != null) {
                    mCurVideoInfo = data.getParcelableExtra("jh_choice_video");
                    if (mCurVideoInfo != null) {
                        // 选择视频后清空已选图片
                        mCommitResList.clear();
                        mImgList.clear();
                        mAdapter.setListData(mImgList);
                        mAdapter.notifyDataSetChanged();
                        mViewHolder.mGridImg.setVisibility(View.GONE);
                        // Stops any video already playing before the player is set up with the new
                        // file.
                        JZVideoPlayer.releaseAllVideos();
                        mViewHolder.mVideoplayer.setVisibility(View.VISIBLE);
                        mViewHolder.mVideoplayer.setUp(mCurVideoInfo.getPath(), 0, "");
                        // The thumbnail is loaded from the video file's own path.
                        JHGlideUtils.loadRadioImg(getContext(), mCurVideoInfo.getPath(), mViewHolder.mVideoplayer.thumbImageView);
                    }
                }
                break;
        }
    }

    /**
     * Holds the views found once in the fragment's root view.
     */
    class ViewHolder {
        TextView mTvCancel;
        TextView mTvPublish;
        TextView mTvSelectModule;
        EditText mEdtPostContent;
        JHNotScrollGridView mGridImg;
        ImageView mImSelectPhoto;
        ImageView mImSelectVideo;
        ImageView mImSelectVoice;
        EditText mEdtPhotoNum;
        EditText mEdtLocation;
        EditText mEdtName;
        JZVideoPlayerStandard mVideoplayer;

        View view;

        ViewHolder(View view) {
            this.view = view;
            mTvCancel = view.findViewById(R.id.tv_cancel);
            mTvPublish = view.findViewById(R.id.tv_publish);
            mTvSelectModule = view.findViewById(R.id.tv_select_module);
            mEdtPostContent = view.findViewById(R.id.edt_post_content);
            mGridImg = view.findViewById(R.id.grid_img);
            mImSelectPhoto = view.findViewById(R.id.im_select_photo);
            mImSelectVideo = view.findViewById(R.id.im_select_video);
            mImSelectVoice = view.findViewById(R.id.im_select_voice);
            mEdtPhotoNum = view.findViewById(R.id.edt_photo_num);
            mEdtLocation = view.findViewById(R.id.edt_location);
            mEdtName = view.findViewById(R.id.edt_name);
            mVideoplayer = view.findViewById(R.id.videoplayer);
        }
    }
}
