/*
 * Builds and submits a forum post from a title, body text, an optional outside link, a topic
 * chosen on another screen and up to nine picked images. A tap on the post button calls post(),
 * which checks the form. If images are picked but their uploaded URLs are not all in hand, it
 * uploads each local path with request code 1 and stops there. dataBack adds one URL per upload to
 * mImgUrlList, and once that list is as long as mImgPathList it calls post() again, which now
 * skips the upload step and sends the post with request code 2. Any change to the number of picked
 * images starts a full re-upload on the next send.
 */
package com.example.circleandburst.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.example.circleandburst.R;
import com.example.circleandburst.activity.JHHotDiscussTitleActivity;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class JHCommunityPushPostFragment extends JHABaseFragment implements
    JHShowImgDeleteAdapter.OnDeleteImg {

  private static final int EXTERNAL_STORAGE_REQ_CODE = 30;
  /**
   * Request code for the Matisse picker, matched in onActivityResult, while the topic screen uses
   * the literal 2.
   */
  private static final int REQUEST_CODE_CHOOSE = 40;

  private ViewHolder mViewHolder;
  private JHShowImgDeleteAdapter mAdapter;
  /**
   * Local file paths of the picked images, in pick order; the adapter is handed this same list.
   */
  private List<String> mImgPathList;
  private ProgressDialog mProgressDialog;
  /**
   * Server URLs from the uploads, added in the order the responses arrive; they count as complete
   * only when this list is the same size as mImgPathList.
   */
  private List<String> mImgUrlList;
  /**
   * Id and name of the topic returned by the topic screen; post() refuses to send while the id is
   * empty.
   */
  private String mCurSelectHotId;
  private String mCurSelectHotName;

  @Override
  protected int getLayout() {
    return R.layout.jh_fragment_hot_publish_post;
  }

  /**
   * initView must run first, because initEvent attaches listeners to the views and adapter it
   * creates.
   */
  @Override
  protected void init() {
    initView();
    initData();
    initEvent();
    // 动态申请权限
    if (ActivityCompat.checkSelfPermission(getContext(),
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != android.content.pm.PackageManager.PERMISSION_GRANTED) {
      // 申请外部存储读写权限
      ActivityCompat.requestPermissions(getActivity(),
          new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
          EXTERNAL_STORAGE_REQ_CODE);
    }
  }

  private void initView() {
    getTvTitle().setText("发布帖子");
    getImRight().setVisibility(View.GONE);
    getRefresh().setEnableRefresh(false);
    getRefresh().setEnableLoadMore(false);
    // Progress dialog shown across a whole batch of uploads; the back key can close it but a touch
    // outside cannot.
    mProgressDialog = new ProgressDialog(getContext());
    mProgressDialog.setCancelable(true);
    mProgressDialog.setCanceledOnTouchOutside(false);
    mProgressDialog.setMessage("正在上传图片");
    mViewHolder = new ViewHolder(mRootView);
    mAdapter = new JHShowImgDeleteAdapter(getContext());
    // Registers this fragment so that onDeleteImg receives the path of an image removed from the
    // grid.
    mAdapter.setOnClickDeleteImg(this);
    mImgPathList = new ArrayList<>();
    mImgUrlList = new ArrayList<>();
    mViewHolder.mGridImg.setAdapter(mAdapter);
  }


  private void initEvent() {
    mViewHolder.mTvAddImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (JHAppUtil.isFastClick()) {
          return;
        }
        // Blocks opening the picker once the grid holds nine images; post() checks the count
        // again, since one pick can add up to nine more.
        if (mAdapter.getCount() >= 9) {
          showToast("最多可上传9张图片");
        } else {
          //matisse打开图片选择器
          Matisse.from(JHCommunityPushPostFragment.this)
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
      public void onClick(View view) {
        showChoiceCircle();
      }
    });
    mViewHolder.mTvPost.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (JHAppUtil.isFastClick()) {
          return;
        }
        // An empty user id is treated as not logged in. An implicit intent with the
        // "com.evvaren.core" action is sent instead of posting.
        if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
          Intent intent = new Intent();
          intent.setAction("com.evvaren.core");
          startActivity(intent);
          return;
        }
        post();
      }
    });
  }

  /**
   * Removes the first matching path and refreshes the grid. mImgUrlList is left as it was, so the
   * sizes no longer match and the next post() uploads every remaining image again.
   */
  @Override
  public void onDeleteImg(String path) {
    mImgPathList.remove(path);
    mAdapter.setListData(mImgPathList);
    mAdapter.notifyDataSetChanged();
  }

  private void initData() {

  }

  /**
   * 选择的要发帖的模块
   */
  private void showChoiceCircle() {
    // Opens the topic list with request code 2; onActivityResult reads the chosen id and name from
    // its result.
    openActivity(JHHotDiscussTitleActivity.class, 2);
  }

  /**
   * Checks run in this order: topic, title, content, image count, upload, link. Each check stops
   * at the first failure and shows its message. Length limits apply to the trimmed text, so a
   * 52-character title ending in three spaces counts as 49 and passes. The empty checks use the
   * untrimmed text, so a title made only of spaces passes them.
   */
  private void post() {
    String title = mViewHolder.mEdtPostTitle.getText().toString();
    if (TextUtils.isEmpty(mCurSelectHotId)) {
      showToast("请选择要发布的话题");
      return;
    }
    if (TextUtils.isEmpty(title)) {
      showToast("请输入帖子标题");
      return;
    }
    if (title.trim().length() > 50) {
      showToast("您的标题最多能输入50字");
      return;
    }
    String content = mViewHolder.mEdtPostContent.getText().toString();
    if (TextUtils.isEmpty(content)) {
      showToast("请输入帖子内容");
      return;
    }
    if (content.trim().length() > 200) {
      showToast("您的内容最多能输入200个字");
      return;
    }
    if (mImgPathList.size() > 0 && mAdapter.getCount() > 9) {
      showToast("最多可以选择9张图片");
      return;
    }

    // When any image lacks a URL, the URL list is cleared and every path is uploaded again with
    // request code 1. This call then returns, and dataBack calls post() again after the last
    // response. For example, with three images and two URLs, all three are sent again.
    if (mImgPathList.size() > 0 && mImgUrlList.size() != mImgPathList.size()) {
      mImgUrlList.clear();
      mProgressDialog.show();
      for (String path : mImgPathList) {
        JHHttpRequest.getInstance(getContext()).upLoadImg(this, path, 1);
      }
      return;
    }
    String link = mViewHolder.mEdtOutLink.getText().toString();
    if (!TextUtils.isEmpty(link)) {
      // The untrimmed link must match in full either an http, https or ftp address with an
      // optional port and path, or a www address ending in a two-to-four-letter suffix with an
      // optional port and path.
      Pattern pattern = Pattern
          .compile(
              "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\-.]+(?::(\\d+))?"
                  + "(?:(?:/[a-zA-Z0-9\\-._?,'+\\&%$=~*!():@\\\\]*)+)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)");
      Matcher matcher = pattern.matcher(link);
      if (!matcher.matches()) {
        showToast("请输入正确的链接格式,如:https://或http://");
        return;
      }
    }
    // The group id comes from shared preferences under the key groupId, not from the form.
    String groupId = JHPreferencesUtils.getString(getActivity(), "groupId");
    JSONObject object = new JSONObject();
    try {
      object.put("hotId", mCurSelectHotId);
      object.put("hotTitle", mCurSelectHotName);
      object.put("title", title);
      object.put("content", content);
      object.put("fromPhone", JHAppUtil.getPhoneModel());
      object.put("createName", JHUserInfoManger.getUserInfo(getContext()).getNickname());
      object.put("createImg", JHUserInfoManger.getUserInfo(getContext()).getAvatar());
      object.put("createId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
      object.put("groupId", groupId);
      // imgs is added only when uploads produced URLs, and the URLs are joined into one string by
      // JHStringUtil.listToString.
      if (mImgUrlList.size() > 0) {
        object.put("imgs", JHStringUtil.listToString(mImgUrlList));
      }
      // The url field uses the trimmed link, while the pattern check above used the untrimmed
      // text.
      String outLink = mViewHolder.mEdtOutLink.getText().toString().trim();
      if (!TextUtils.isEmpty(outLink)) {
        object.put("url", outLink);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    showLoading();
    JHHttpRequest.getInstance(getContext()).hotPost(this, object, 2);
  }

  @Override
  public void onClickShare(JHShareGridBean bean) {

  }

  /**
   * Only RESULT_OK results are handled, so a cancelled picker or topic screen leaves all state
   * unchanged.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_CHOOSE:
          if (data != null) {
            List<String> path = Matisse.obtainPathResult(data);
            if (path != null) {
              // New picks are added after the existing paths, so picking the same image again adds
              // it twice.
              mImgPathList.addAll(path);
              mAdapter.setListData(mImgPathList);
              mAdapter.notifyDataSetChanged();
            }
          }
          break;
        // 2 is the topic screen's request code from showChoiceCircle; missing extras are stored as
        // null, and post() then asks for a topic again.
        case 2:
          if (data != null) {
            mCurSelectHotName = data.getStringExtra("hot_discuss_name");
            mCurSelectHotId = data.getStringExtra("hot_discuss_id");
            mViewHolder.mTvSelectModule.setText(mCurSelectHotName);
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Request code 1 is the response to one image upload and 2 the response to the post; fastjson
   * parses both into beans.
   */
  @Override
  public void dataBack(String dataResult, int requestCode) {
    super.dataBack(dataResult, requestCode);
    switch (requestCode) {
      case 1:
        JHUpLoadImgBean bean = com.alibaba.fastjson.JSONObject
            .parseObject(dataResult, JHUpLoadImgBean.class);
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
          // Only the first URL in each upload response is kept.
          mImgUrlList.add(bean.getData().get(0).getUrl());
          // Re-submitting only when the counts are equal; a failed or empty upload response
          // dismisses the progress dialog and leaves the post unsent.
          if (mImgUrlList.size() == mImgPathList.size()) {
            mProgressDialog.dismiss();
            post();
          }
        } else {
          // URLs collected so far are kept after a failed upload, so the counts differ and the
          // next send uploads every image again.
          mProgressDialog.dismiss();
          showToast("图片上传失败");
        }
        break;
      case 2:
        JHRequestResultBean resultBean = com.alibaba.fastjson.JSONObject
            .parseObject(dataResult, JHRequestResultBean.class);
        // Success needs both the success flag and state 200; finishPage then closes the screen.
        if (resultBean.isSuccess() && resultBean.getState() == 200) {
          showToast("发布成功");
          finishPage();
        } else {
          showToast("操作失败");
        }
        break;
      default:
        break;
    }
  }

  /**
   * Looks up the form's views once, by id, from the fragment's root view.
   */
  class ViewHolder {

    View view;
    EditText mEdtPostTitle;
    EditText mEdtPostContent;
    JHNotScrollGridView mGridImg;
    TextView mTvAddImg;
    EditText mEdtOutLink;
    TextView mTvPost;
    TextView mTvSelectModule;

    ViewHolder(View v) {
      view = v;
      mEdtPostTitle = (EditText) v.findViewById(R.id.edt_post_title);
      mEdtPostContent = (EditText) v.findViewById(R.id.edt_post_content);
      mGridImg = (JHNotScrollGridView) v.findViewById(R.id.grid_img);
      mTvAddImg = (TextView) v.findViewById(R.id.tv_add_img);
      mEdtOutLink = (EditText) v.findViewById(R.id.edt_out_link);
      mTvPost = (TextView) v.findViewById(R.id.tv_post);
      mTvSelectModule = (TextView) v.findViewById(R.id.tv_select_module);
    }
  }
}
