/*
 * Collects a new circle post from the form, validates it, uploads any chosen images and then
 * submits it. Images are picked through Matisse and a circle through JHCircleAlreadyActivity, and
 * both come back in onActivityResult. When images are attached, post() runs twice. On the first
 * pass there are fewer uploaded URLs than local paths, so it starts one upload per path with
 * request code 1 and returns. dataBack collects each returned URL, and once the two counts match
 * it calls post() again, which sends the post with request code 2. mImgPathList and mImgUrlList
 * are the shared state that links these steps.
 */
package com.example.circleandburst.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.example.circleandburst.R;
import com.example.circleandburst.activity.JHCircleAlreadyActivity;
import com.example.circleandburst.adapter.JHShowImgDeleteAdapter;
import com.example.circleandburst.bean.JHRequestResultBean;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.bean.JHUpLoadImgBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHGlide4Engine;
import com.example.circleandburst.utils.JHPreferencesUtils;
import com.example.circleandburst.utils.JHStringUtil;
import com.example.circleandburst.view.JHNotScrollGridView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：圈子 发布帖子
 */
public class JHCirclePushPostFragment extends JHABaseFragment implements JHShowImgDeleteAdapter.OnDeleteImg {
    /**
     * Request code passed with the storage permission prompt in init.
     */
    private static final int EXTERNAL_STORAGE_REQ_CODE = 30;
    /**
     * Local paths of the picked images in the order they were added; the grid adapter shows this
     * list.
     */
    private List<String> mImgPathList;
    /**
     * Server URLs returned by the uploads, in the order the responses are handled; its size is
     * compared with mImgPathList to tell whether all uploads have finished.
     */
    private List<String> mImgUrlList;

    private JHShowImgDeleteAdapter mAdapter;

    private static final int REQUEST_CODE_CHOOSE = 40;

    class ViewHolder {
        EditText mEdtPostTitle;
        EditText mEdtPostContent;
        JHNotScrollGridView mGridImg;

        TextView mTvAddImg;
        EditText mEdtOutLink;
        TextView mTvPost;

        TextView mTvSelectModule;
        View view;


        ViewHolder(View view) {
            this.view = view;
            mEdtPostTitle = (EditText) view.findViewById(R.id.edt_post_title);
            mEdtPostContent = (EditText) view.findViewById(R.id.edt_post_content);
            mGridImg = (JHNotScrollGridView) view.findViewById(R.id.grid_img);
            mTvAddImg = (TextView) view.findViewById(R.id.tv_add_img);
            mEdtOutLink = (EditText) view.findViewById(R.id.edt_out_link);
            mTvPost = (TextView) view.findViewById(R.id.tv_post);
            mTvSelectModule = (TextView) view.findViewById(R.id.tv_select_module);
        }
    }

    private ViewHolder mViewHolder;

    /**
     * Shown while images upload; the back key can cancel it, but a touch outside cannot.
     */
    private ProgressDialog mProgressDialog;

    /**
     * 当前选择的圈子id
     */
    private String mCurSelectCircleId;

    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_circle_publish_post;
    }

    @Override
    protected void init() {
        initView();
        initData();
        initEvent();
        // Requests write-storage permission only when it is not already granted.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
        }
    }

    private void initView() {
        getTvTitle().setText("发布帖子");
        getImRight().setVisibility(View.GONE);
        // The base refresh layout is switched off in both directions for this form page.
        getRefresh().setEnableLoadMore(false);
        getRefresh().setEnableRefresh(false);

        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("正在上传图片");
        mViewHolder = new ViewHolder(mRootView);
        mAdapter = new JHShowImgDeleteAdapter(getContext());
        mAdapter.setOnClickDeleteImg(this);
        mImgPathList = new ArrayList<>();

        mImgUrlList = new ArrayList<>();

        mViewHolder.mGridImg.setAdapter(mAdapter);
    }

    private void initData() {

    }

    private void initEvent() {
        mViewHolder.mTvAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JHAppUtil.isFastClick()) return;
                // The button is refused once 9 images are shown; below that, the picker allows up
                // to 9 selections per visit, and post() checks the total again.
                if (mAdapter.getCount() >= 9) {
                    showToast("最多上传9张图片");
                } else {
                    Matisse.from(JHCirclePushPostFragment.this)
                            .choose(MimeType.ofAll())
                            .countable(true)
                            .maxSelectable(9)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new JHGlide4Engine())
                            .forResult(REQUEST_CODE_CHOOSE);
                }
            }
        });

        mViewHolder.mTvSelectModule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceCircle();
            }
        });
        mViewHolder.mTvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                // An empty user id means not logged in; the implicit "com.evvaren.core" intent
                // opens the login screen instead of posting.
                if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                    Intent intent = new Intent();
                    intent.setAction("com.evvaren.core");
                    startActivity(intent);
                } else {
                    post();
                }
            }
        });

    }

    @Override
    public void onClickShare(JHShareGridBean item) {

    }

    @Override
    public void onDeleteImg(String path) {
        mImgPathList.remove(path);
        mAdapter.setListData(mImgPathList);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 打开页面选择要发布的圈子
     */
    private void showChoiceCircle() {
        // Request code 2 brings the chosen circle's id and name back through onActivityResult.
        openActivity(JHCircleAlreadyActivity.class, 2);
    }

    /**
     * 发布帖子
     */
    private void post() {
        String title = mViewHolder.mEdtPostTitle.getText().toString();
        // Checks run in this order: circle, title, title length, content, content length, image
        // count and link; the first failure shows a toast and stops.
        if (TextUtils.isEmpty(mCurSelectCircleId)) {
            showToast("请选择圈子");
            return;
        }
        if (TextUtils.isEmpty(title)) {
            showToast("请先填写发布的帖子标题");

            return;
        }
        // Length is counted after trimming; for example, a 52-character title ending in 3 spaces
        // counts as 49 and passes.
        if (title.trim().length() > 50) {
            showToast("您的标题最多能输入50字");
            return;
        }
        String content = mViewHolder.mEdtPostContent.getText().toString();
        if (TextUtils.isEmpty(content)) {

            showToast("请输入内容");
            return;
        }

        if (content.trim().length() > 200) {
            showToast("您的内容最多能输入200个字");
            return;
        }
        // With no images, the upload step is skipped and the post is sent directly.
        if (mImgPathList.size() > 0) {
            if (mAdapter.getCount() > 9) {
                showToast("最多可以选择9张图片");
                return;
            }
            // Any mismatch restarts every upload from scratch. For example, with 3 paths and 0
            // URLs, three uploads start and post() returns. The third response brings the URL
            // count to 3 and calls post() again, which then passes this check.
            if (mImgUrlList.size() != mImgPathList.size()) {
                mProgressDialog.show();
                mImgUrlList.clear();
                for (String path : mImgPathList) {
                    JHHttpRequest.getInstance(getContext()).upLoadImg(this, path, 1);
                }
                return;
            }
        }

        //判断超链接地址格式
        String link = mViewHolder.mEdtOutLink.getText().toString();
        if (!TextUtils.isEmpty(link)) {
            Pattern pattern = Pattern.compile("((http[s]{0,1}|ftp)://[a-zA-Z0-9\\-.]+(?::(\\d+))?(?:(" +
                    "?:/[a-zA-Z0-9\\-._?,'+\\&%$=~*!():@\\\\]*)+)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(" +
                    "/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)");
            if (!pattern.matcher(link).matches()) {
                showToast("请输入正确的链接格式,如:https://或http://");
                return;
            }
        }
        JSONObject jsonObject = new JSONObject();
        // Read from preferences under "groupId" and sent unchanged.
        String groupId = JHPreferencesUtils.getString(getActivity(), "groupId");
        try {
            jsonObject.put("circleId", mCurSelectCircleId);
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("fromPhone", JHAppUtil.getPhoneModel());
            jsonObject.put("createName", JHUserInfoManger.getUserInfo(getContext()).getNickname());
            jsonObject.put("createImg", JHUserInfoManger.getUserInfo(getContext()).getAvatar());
            jsonObject.put("createId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
            jsonObject.put("groupId",groupId);
            // Image URLs are sent as one string joined by JHStringUtil.listToString, and only when
            // at least one exists.
            if (mImgUrlList.size() > 0) {
                jsonObject.put("imgs", JHStringUtil.listToString(mImgUrlList));
            }
            // The trimmed link is sent, and only when it is not empty.
            String url = mViewHolder.mEdtOutLink.getText().toString().trim();
            if (!TextUtils.isEmpty(url)) {
                jsonObject.put("url", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        // Request code 2 sends the result to the publish branch of dataBack.
        JHHttpRequest.getInstance(getContext()).circlePost(this, jsonObject, 2);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or chooser leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    if (data != null) {
                        List<String> list = Matisse.obtainPathResult(data);
                        if (list != null) {
                            // New picks are added after earlier ones rather than replacing them.
                            mImgPathList.addAll(list);
                            mAdapter.setListData(mImgPathList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Here request code 2 is the circle chooser; it stores the id that post() requires
                // and shows the circle's name.
                case 2:

                    if (data != null) {
                        String alreadyCircleName = data.getStringExtra("already_circle_name");
                        mCurSelectCircleId = data.getStringExtra("already_circle_id");
                        mViewHolder.mTvSelectModule.setText(alreadyCircleName);
                    }

                    break;
            }
        }
    }

    @Override
    public void dataBack(String content, int requestCode) {
        super.dataBack(content, requestCode);
        switch (requestCode) {
            case 1:
                JHUpLoadImgBean entity = com.alibaba.fastjson.JSONObject.parseObject(content, JHUpLoadImgBean.class);
                // Each upload response adds only the first URL of its data list; a response
                // without data adds nothing to the URL list.
                if (entity != null && entity.getData() != null && entity.getData().size() > 0) {

                    mImgUrlList.add(entity.getData().get(0).getUrl());

                    //图片上传完毕 进行帖子发布
                    if (mImgUrlList.size() == mImgPathList.size()) {
                        // The upload dialog closes before the second post() call, which shows the
                        // base loading indicator instead.
                        mProgressDialog.dismiss();
                        post();
                    }
                }

                break;
            case 2:

                JHRequestResultBean entity1 = com.alibaba.fastjson.JSONObject.parseObject(content, JHRequestResultBean.class);
                // Publishing counts as done only when success is true and state is 200; the page
                // then closes.
                if (entity1.isSuccess()) {
                    if (entity1.getState() == 200) {
                        showToast("发布成功");
                        finishPage();
                    } else {
                        showToast("操作失败");
                    }
                } else {
                    showToast("操作失败");
                }
                break;
        }
    }
}
