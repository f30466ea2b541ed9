/*
 * Lists the circles the current user has joined, page by page, and lets the user leave one.
 * requestData fetches a page with request code 1, and dataBack replaces the rows on page 1 or adds
 * to them on later pages. onClickTvExit sends the user id and circle id with request code 2, and a
 * successful reply reloads the list from page 1. mEntity holds the metadata of the last page
 * received, whose hasNextPage flag controls load-more.
 */
package com.example.circleandburst.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.activity.JHCircleDetailActivity;
import com.example.circleandburst.adapter.JHMyCircleAdapter;
import com.example.circleandburst.bean.JHCircleAlreadyBean;
import com.example.circleandburst.bean.JHRequestResultBean;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHAppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:我的圈子fragment-已经加入的圈子
 */
public class JHMyCircleFragment extends JHABaseFragment {

  /**
   * Page number starting at 1, sent as pageNumber; refresh and a successful exit reset it to 1.
   */
  private int mCurIndex = 1;
  private int mPageSize = 6;

  private ViewHolder mViewHolder;
  private JHMyCircleAdapter mAdapter;
  private List<JHCircleAlreadyBean.DataBean.PageRecordsBean> mDataList;
  private JHCircleAlreadyBean.DataBean mEntity;

  @Override
  protected int getLayout() {
    return R.layout.jh_fragment_my_circle;
  }

  @Override
  protected void init() {
    initView();
    initData();
    initEvent();
  }

  @Override
  public void onBaseRefresh() {
    super.onBaseRefresh();
    mCurIndex = 1;
    requestData();
  }

  @Override
  public void onBaseLoadMore() {
    super.onBaseLoadMore();
    // Paging relies on the server's hasNextPage flag rather than on counting the rows held.
    if (mEntity != null && mEntity.isHasNextPage()) {
      mCurIndex++;
      requestData();
    } else {
      getRefresh().finishLoadMore();
      showToast("已经是最后一页了");
    }
  }

  private void initView() {
    getTvTitle().setText("我的圈子");
    getImRight().setVisibility(View.GONE);
    mViewHolder = new ViewHolder(mRootView);
    mDataList = new ArrayList<>();
    mAdapter = new JHMyCircleAdapter(this);
    mViewHolder.mLvCircleAll.setAdapter(mAdapter);
  }

  private void initData() {
    requestData();
  }

  private void initEvent() {
    mViewHolder.mLvCircleAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (JHAppUtil.isFastClick()) {
          return;
        }
        // Passes the tapped row's circle id to the detail screen under the key detail_circle.
        JHCircleAlreadyBean.DataBean.PageRecordsBean bean = (JHCircleAlreadyBean.DataBean.PageRecordsBean) mAdapter
            .getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("detail_circle", bean.getCircleId());
        openActivity(JHCircleDetailActivity.class, bundle);
      }
    });
  }


  /**
   * An empty user id starts the same implicit intent used elsewhere for a missing login and sends
   * nothing. Otherwise the change goes out as request code 2, and dataBack handles its reply.
   */
  public void onClickTvExit(JHCircleAlreadyBean.DataBean.PageRecordsBean bean) {
    if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
      Intent intent = new Intent();
      intent.setAction("com.evvaren.core");
      startActivity(intent);
      return;
    }
    JSONObject json = new JSONObject();
    try {
      json.put("userId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
      json.put("circleId", bean.getCircleId());
    } catch (JSONException e) {
      // A JSONException is only logged, and the request is still sent with whatever fields were
      // already put.
      e.printStackTrace();
    }
    showLoading();
    JHHttpRequest.getInstance(getContext())
        .changeCircleStatus(this, json, 2);
  }


  private void requestData() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("userId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
    params.put("pageSize", mPageSize + "");
    params.put("pageNumber", mCurIndex + "");
    showLoading();
    JHHttpRequest.getInstance(getContext()).requestCircleFollow(this, params, 1);
  }


  @Override
  public void dataBack(String dataResult, int requestCode) {
    super.dataBack(dataResult, requestCode);
    switch (requestCode) {
      case 1:
        // A parse error is caught and logged and leaves bean null, which leads to the data-format
        // toast below.
        JHCircleAlreadyBean bean = null;
        try {
          bean = com.alibaba.fastjson.JSONObject.parseObject(dataResult, JHCircleAlreadyBean.class);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (null != bean && null != bean.getData()) {
          mEntity = bean.getData();
          if (mEntity.getPageRecords() != null && mEntity.getPageRecords().size() > 0) {
            // Page 1 replaces the earlier rows; later pages are added after them.
            if (mCurIndex == 1) {
              mDataList.clear();
            }
            mDataList.addAll(mEntity.getPageRecords());
            mViewHolder.mLvCircleAll.setVisibility(View.VISIBLE);
            mViewHolder.mLinError.setVisibility(View.GONE);
            mAdapter.setListData(mDataList);
            mAdapter.notifyDataSetChanged();
          } else {
            // An empty page clears all rows and shows the error view, even on a later page.
            mDataList.clear();
            mViewHolder.mLvCircleAll.setVisibility(View.GONE);
            mViewHolder.mLinError.setVisibility(View.VISIBLE);
          }
        } else {
          showToast("数据格式异常");
        }
        break;
      case 2:
        JHRequestResultBean resultBean = null;
        try {
          resultBean = com.alibaba.fastjson.JSONObject.parseObject(dataResult, JHRequestResultBean.class);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (resultBean != null && resultBean.isSuccess() && resultBean.getState() == 200) {
          showToast("操作成功");
          // After a successful change the list is fetched again from page 1, so page 1 replaces
          // all rows.
          mCurIndex = 1;
          requestData();
        } else {
          showToast("操作失败");
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onClickShare(JHShareGridBean bean) {

  }

  /**
   * Finds the list, the error text and the error container by id in the root view.
   */
  class ViewHolder {

    View view;
    ListView mLvCircleAll;
    TextView mTvDataError;
    LinearLayout mLinError;

    ViewHolder(View view) {
      this.view = view;
      mLvCircleAll = (ListView) view.findViewById(R.id.lv_circle_all);
      mTvDataError = (TextView) view.findViewById(R.id.tv_data_error);
      mLinError = (LinearLayout) view.findViewById(R.id.lin_error);
    }

  }


}
