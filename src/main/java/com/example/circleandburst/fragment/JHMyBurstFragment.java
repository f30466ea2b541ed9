/*
 * Shows the current user's reports for one tenant in a paged list with pull-to-refresh and
 * load-more. The tenant id comes from the fragment arguments under JH_TENANT_ID. requestData sends
 * it with the user id and page number as request code 1, and dataBack either replaces or extends
 * the rows depending on whether page 1 was asked for. mEntity keeps the metadata of the last page
 * received, and its total decides whether load-more may fetch another page.
 */
package com.example.circleandburst.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.circleandburst.R;
import com.example.circleandburst.activity.JHBurstDetailActivity;
import com.example.circleandburst.adapter.JHMyBurstAdapter;
import com.example.circleandburst.bean.JHMyBurstBean;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHAppUtil;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:我的爆料fragment
 */
public class JHMyBurstFragment extends JHABaseFragment {


  /**
   * Argument key a caller must set to a non-empty tenant id; without it every request is refused
   * with a toast.
   */
  public static final String JH_TENANT_ID = "jh_main_tenant_id";

  /**
   * Page number starting at 1; refresh resets it to 1, so the next response replaces the list
   * instead of adding to it.
   */
  private int mCurIndex = 1;
  private int mPageSize = 6;

  private ViewHolder mViewHolder;
  private JHMyBurstAdapter mAdapter;
  private List<JHMyBurstBean.DataBean.RowsBean> mDataList;
  private JHMyBurstBean.DataBean mEntity;

  private String mTenantId;


  @Override
  protected int getLayout() {
    return R.layout.jh_fragment_my_burst;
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
    // More pages are fetched while the server total exceeds the rows held; with a page size of 6,
    // a total of 14 and 12 rows loaded, this asks for page 3.
    if (mEntity != null && mEntity.getTotal() > mDataList.size()) {
      mCurIndex++;
      requestData();
    } else {
      getRefresh().finishLoadMore();
      showToast("已经是最后一页了");
    }
  }

  /**
   * Shares a fixed sample title, text, image and link through the platform type carried by the
   * tapped share item.
   */
  @Override
  public void onClickShare(JHShareGridBean bean) {
    SocialShareInfo shareContentEntity = new SocialShareInfo();
    //下载地址
    shareContentEntity.shareUrl = "https://download.example/app";
    //图片Url
    shareContentEntity.imageUrl = "http://images.example/avatar.jpg";
    //标题
    shareContentEntity.shareTitle = "分享标题";
    //内容
    shareContentEntity.shareContent = "分享内容";
    SocialShareControl.share(getActivity(), bean.getType(), shareContentEntity);
  }

  private void initView() {
    getTvTitle().setText("我的爆料");
    getImRight().setVisibility(View.GONE);
    mViewHolder = new ViewHolder(mRootView);
    mDataList = new ArrayList<>();
    mAdapter = new JHMyBurstAdapter(this);
    mViewHolder.mLvMyBurst.setAdapter(mAdapter);
  }

  private void initData() {
    //获取到是哪个租户下的
    Bundle bundle = getArguments();
    if (bundle != null && !TextUtils.isEmpty(bundle.getString(JH_TENANT_ID))) {
      mTenantId = bundle.getString(JH_TENANT_ID);
    }
    requestData();
  }


  private void initEvent() {
    mViewHolder.mLvMyBurst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (JHAppUtil.isFastClick()) {
          return;
        }
        // Opens the detail screen without passing the tapped row.
        openActivity(JHBurstDetailActivity.class);
      }
    });
  }

  /**
   * Without a tenant id no request is sent, and no loading indicator is shown.
   */
  private void requestData() {
    if (TextUtils.isEmpty(mTenantId)) {
      showToast("租户ID不能为空");
      return;
    }
    Map<String, String> params = new HashMap<String, String>();
    params.put("tenantId", mTenantId);
    params.put("tipUserId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
    params.put("pageNum", mCurIndex + "");
    params.put("pageSize", mPageSize + "");
    showLoading();
    JHHttpRequest.getInstance(getContext()).getMyBurst(this, params, 1);
  }


  @Override
  public void dataBack(String dataResult, int requestCode) {
    super.dataBack(dataResult, requestCode);
    switch (requestCode) {
      case 1:
        JHMyBurstBean bean = JSONObject.parseObject(dataResult, JHMyBurstBean.class);
        // A null body or missing data leaves the list and its views as they were.
        if (bean != null && bean.getData() != null) {
          mEntity = bean.getData();
          if (mEntity.getRows() != null && mEntity.getRows().size() > 0) {
            // Page 1 replaces the earlier rows; later pages are added after them.
            if (mCurIndex == 1) {
              mDataList.clear();
            }
            mDataList.addAll(mEntity.getRows());
            mViewHolder.mLvMyBurst.setVisibility(View.VISIBLE);
            mViewHolder.mLinError.setVisibility(View.GONE);
            mAdapter.setListData(mDataList);
            mAdapter.notifyDataSetChanged();
          } else {
            // An empty page clears all rows and shows the error view, even when it is a later
            // page.
            mDataList.clear();
            mViewHolder.mLvMyBurst.setVisibility(View.GONE);
            mViewHolder.mLinError.setVisibility(View.VISIBLE);
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Finds the list, the error text and the error container by id in the root view.
   */
  class ViewHolder {

    View view;
    ListView mLvMyBurst;
    TextView mTvDataError;
    LinearLayout mLinError;

    ViewHolder(View view) {
      this.view = view;
      mLvMyBurst = (ListView) view.findViewById(R.id.lv_my_burst);
      mTvDataError = (TextView) view.findViewById(R.id.tv_data_error);
      mLinError = (LinearLayout) view.findViewById(R.id.lin_error);
    }

  }

}
