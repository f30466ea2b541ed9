/*
 * Shows one circle's introduction page. The header and text come from a detail request (code 1)
 * for the circle id passed under CIRCLE_ID, and a recommended-circles list comes from a separate
 * request (code 3) built from the saved groupId and the current user id. The join button sends a
 * circle-status request (code 2); on success both the detail and the recommendations are reloaded.
 * Tapping a recommendation sets result 2 on the host activity, opens that circle and closes this
 * page. Load-more is off; refresh and the logout broadcast reload only the recommendations.
 * mCircleDetailBean, set by a valid detail reply, gates joining.
 */
package com.example.circleandburst.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.circleandburst.R;
import com.example.circleandburst.activity.JHCircleDetailActivity;
import com.example.circleandburst.adapter.JHCircleIntroduceAdapter;
import com.example.circleandburst.bean.JHCircleDetailBean;
import com.example.circleandburst.bean.JHCircleRecommendBean;
import com.example.circleandburst.bean.JHRequestResultBean;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.receiver.BroadCastManager;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHGlideUtils;
import com.example.circleandburst.utils.JHPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子详情介绍页
 */
public class JHCircleIntroduceFragment extends JHABaseFragment {

    /**
     * Argument key for the circle id. Without a non-empty value, no detail request is made.
     */
    public static final String CIRCLE_ID = "introduce_circle_id";

    private ViewHolder mViewHolder;
    private JHCircleIntroduceAdapter mAdapter;

    /**
     * Read once from the arguments and sent as circleId in the detail request.
     */
    private String mCircleId; //圈子ID
    /**
     * Null until a detail reply passes its checks. The join button and onClickAdd read it.
     */
    private JHCircleDetailBean.DataBean mCircleDetailBean;

    /**
     * Sent as count and also formatted into the recommendation URL.
     */
    private int mPageSize = 6; //推荐拉取条数

    private LogoutReceiver mLogoutReceiver;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //注册监听
        IntentFilter intentFilter = new IntentFilter("logout_receiver");
        // The receiver stored here is the one onDestroy unregisters.
        mLogoutReceiver = new LogoutReceiver();

        BroadCastManager.getInstance().registerReceiver(
                getContext(), mLogoutReceiver, intentFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the recommendations are reloaded on logout; the detail header is left as is.
            requestCircleRecommend();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLogoutReceiver);
    }
    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_circle_introduce;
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

        // Refresh reloads only the recommendations, not the circle header.
        requestCircleRecommend();
    }

    @Override
    public void onClickShare(JHShareGridBean shareBean) {

    }

    private void initView() {
        getTvTitle().setText("圈子介绍");
        // The right title icon is hidden because this page's share handler does nothing.
        getImRight().setVisibility(View.GONE);
        //禁用加载更多
        getRefresh().setEnableLoadMore(false);

        mViewHolder = new ViewHolder(mRootView);

        mAdapter = new JHCircleIntroduceAdapter(this);
        mViewHolder.mLvCircleIntroduce.setAdapter(mAdapter);
    }

    private void initData() {
        // Recommendations do not depend on the circle id, so they load even when the argument is
        // missing.
        requestCircleRecommend();

        Bundle bundle = getArguments();

        // A missing bundle or empty id leaves mCircleDetailBean null, so the join button later
        // shows 圈子信息获取失败.
        if (bundle == null || TextUtils.isEmpty(bundle.getString(CIRCLE_ID))) {
            showToast("圈子ID获取失败");
            return;
        }
        mCircleId = bundle.getString(CIRCLE_ID);
        //请求圈子信息
        requestCircleDetail();
    }

    private void initEvent() {
        mViewHolder.mLvCircleIntroduce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (JHAppUtil.isFastClick()) {
                    return;
                }

                JHCircleRecommendBean.DataBean dataBean =
                        (JHCircleRecommendBean.DataBean) mAdapter.getItem(position);

                // The result is set before finishPage so the calling activity receives code 2 when
                // this page closes.
                if (getActivity() != null && !getActivity().isFinishing())
                    getActivity().setResult(2);

                //跳转到另外的圈子
                Bundle bundle = new Bundle();
                // JHCircleDetailActivity receives the chosen circle under the key "detail_circle".
                bundle.putString("detail_circle", dataBean.getCircleId());
                openActivity(JHCircleDetailActivity.class, bundle);
                finishPage();
            }
        });

        mViewHolder.mTvCircleAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null here means no detail reply has succeeded, so there is nothing to join.
                if (mCircleDetailBean != null) {
                    // Logged-out users are sent to the "com.evvaren.core" action instead of
                    // joining.
                    if("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                        Intent intent = new Intent();
                        intent.setAction("com.evvaren.core");
                        startActivity(intent);
                        return;
                    }

                    // Status "1" means join. onClickAdd reads mCircleDetailBean without a null
                    // check, which this branch guarantees.
                    onClickAdd(mCircleDetailBean.getCircleId(), "1");
                } else {
                    showToast("圈子信息获取失败");
                }
            }
        });
    }

    private void requestCircleDetail() {
        Map<String, String> paramsMap = new HashMap<>();
        // Logged-out users are sent as userId "0".
        if("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
            paramsMap.put("userId", "0");
        } else {
            paramsMap.put("userId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
        }
        paramsMap.put("circleId", mCircleId);
        //网络请求
        showLoading();

        // The endpoint comes from a string resource rather than from JHHttpRequest.
        String url = getResources().getString(R.string.request_circle_detail);

        JHHttpRequest.getInstance(getContext()).requestCircleDetail(
                this, url, paramsMap, 1);
    }

    private void requestCircleRecommend() {
        String groupId = JHPreferencesUtils.getString(getActivity(), "groupId");

        Map<String, String> paramsMap = new HashMap<>();
        if("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
            paramsMap.put("userId", "0");
        } else {
            paramsMap.put("userId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
        }
        paramsMap.put("count", "" + mPageSize);
        paramsMap.put("groupId", groupId);
        showLoading();

        // The resource is a format string with two slots: count, then userId. For a logged-out
        // user with count 6, the slots become "6" and "0". The params map carries the same values.
        String url = String.format(getResources().getString(R.string.request_circle_recommend), ""
                + mPageSize, ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0":JHUserInfoManger.getUserInfo(getContext()).getUserid()));
        JHHttpRequest.getInstance(getContext()).requestCircleRecommend(
                this, url, paramsMap, 3);
    }
    public void onClickAdd(String circleId, String status) {
        // Joining an already-joined circle is stopped locally. Any status other than "1" still
        // sends the request.
        if(mCircleDetailBean.isIsFocus() && status.equals("1")) {
            showToast("您已加入该圈子");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        //加入该圈子
        try {
            if("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                jsonObject.put("userId", "0");
            } else {
                jsonObject.put("userId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
            }
            jsonObject.put("circleId", circleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoading();
        // Request code 2 routes the reply to the join-result branch of dataBack.
        JHHttpRequest.getInstance(getContext()).changeCircleStatus(this, jsonObject, 2);
    }
    @Override
    public void dataBack(String result, int requestCode) {
        super.dataBack(result, requestCode);

        switch (requestCode) {
            case 1:
                JHCircleDetailBean requestBean = com.alibaba.fastjson.JSONObject.parseObject(result,
                        JHCircleDetailBean.class);

                // The reply is accepted only with data present and state 200; otherwise the header
                // keeps its previous content.
                if (requestBean == null || requestBean.getData() == null ||
                        requestBean.getState() != 200) {
                    showToast("数据异常");
                    return;
                }

                mCircleDetailBean = requestBean.getData();

                //圈子图片
                JHGlideUtils.loadNetImg(mViewHolder.mImCircleImg, mCircleDetailBean.getImg());
                mViewHolder.mTvCircleName.setText(mCircleDetailBean.getName());
                mViewHolder.mTvCircleDesc.setText(mCircleDetailBean.getIntroduce());
                // The empty-string prefix passes the count as text; a bare int would be taken by
                // setText as a string resource id.
                mViewHolder.mTvCirclePeople.setText("" + mCircleDetailBean.getMemberCount());
                mViewHolder.mTvCircleRead.setText("" + mCircleDetailBean.getPostCount());

                // The introduction text fills both the header description and the introduction
                // section.
                mViewHolder.mTvIntroduce.setText(mCircleDetailBean.getIntroduce());
                mViewHolder.mTvNotice.setText(mCircleDetailBean.getNotice());

                // The focus flag picks the gray "已加入" style or the red "+加入" style, and onClickAdd
                // checks the same flag.
                if(mCircleDetailBean.isIsFocus()) {
                    mViewHolder.mTvCircleAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_gray);

                    mViewHolder.mTvCircleAdd.setText("已加入");
                } else {
                    mViewHolder.mTvCircleAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_red);

                    mViewHolder.mTvCircleAdd.setText("+加入");
                }

                break;

            case 2:
                JHRequestResultBean requestResultBean = com.alibaba.fastjson.JSONObject.parseObject(result, JHRequestResultBean.class);

                if(requestResultBean != null && requestResultBean.isSuccess() == true && requestResultBean.getState() == 200) {
                    showToast("操作成功");

                    // Both are reloaded: the detail updates the joined flag and member count, and
                    // the recommendations are fetched again.
                    requestCircleDetail();
                    requestCircleRecommend();
                } else {
                    showToast("操作失败");
                }
                break;

            case 3:
                JHCircleRecommendBean recommendBean = com.alibaba.fastjson.JSONObject.parseObject(
                        result, JHCircleRecommendBean.class);

                // A missing reply, missing data or an empty list hides the list and shows the
                // error layout.
                if (recommendBean == null || recommendBean.getData() == null ||
                        recommendBean.getData().size() <= 0) {

                    mViewHolder.mLvCircleIntroduce.setVisibility(View.GONE);
                    mViewHolder.mLinError.setVisibility(View.VISIBLE);
                    return;
                }

                mViewHolder.mLvCircleIntroduce.setVisibility(View.VISIBLE);

                mViewHolder.mLinError.setVisibility(View.GONE);

                // The whole recommendation list is replaced on each reply; nothing is appended.
                mAdapter.setListData(recommendBean.getData());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Holds the header, introduction and recommendation views found by id in the root view.
     */
    static class ViewHolder {
        //头部部分
        ImageView mImCircleImg;
        TextView mTvCircleName;
        TextView mTvCircleDesc;
        TextView mTvCirclePeople;
        TextView mTvCircleRead;
        TextView mTvCircleAdd;

        //介绍部分
        TextView mTvIntroduce;
        TextView mTvNotice;

        LinearLayout mLinRecommend;
        ListView mLvCircleIntroduce;
        TextView mTvDataError;
        LinearLayout mLinError;

        View view;

        ViewHolder(View view) {
            this.view = view;

            mImCircleImg = (ImageView) view.findViewById(R.id.im_circle_img);
            mTvCircleName = (TextView) view.findViewById(R.id.tv_circle_name);
            mTvCircleDesc = (TextView) view.findViewById(R.id.tv_circle_desc);
            mTvCirclePeople = (TextView) view.findViewById(R.id.tv_circle_people);
            mTvCircleRead = (TextView) view.findViewById(R.id.tv_circle_read);
            mTvCircleAdd = (TextView) view.findViewById(R.id.tv_circle_add);

            mTvIntroduce = (TextView) view.findViewById(R.id.tv_introduce);
            mTvNotice = (TextView) view.findViewById(R.id.tv_notice);

            mLinRecommend = (LinearLayout) view.findViewById(R.id.lin_recommend);
            mLvCircleIntroduce = (ListView) view.findViewById(R.id.lv_circle_introduce);
            mTvDataError = (TextView) view.findViewById(R.id.tv_data_error);
            mLinError = (LinearLayout) view.findViewById(R.id.lin_error);
        }
    }
}
