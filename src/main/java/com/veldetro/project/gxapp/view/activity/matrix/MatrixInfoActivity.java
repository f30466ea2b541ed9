/*
 * Shows one author's profile page: a header with avatar, background image, description, nickname
 * and a subscribe button, above a pull-to-refresh list of that author's articles. The author id
 * comes from the "data" intent extra. Every request goes through the shared httpCent helper with a
 * request code: 1 for the profile, 4 for a page of articles, 3 to subscribe and 2 to unsubscribe.
 * dataBack routes each reply by its code, filling the header, updating matrixInfoBean or merging
 * list pages. The page field is shared by both refresh gestures and the list reply, and finishBack
 * stops the refresh indicator.
 */
package com.veldetro.project.gxapp.view.activity.matrix;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.MatrixInfoBean;
import com.veldetro.project.gxapp.model.beans.MatrixListBean;
import com.veldetro.project.gxapp.model.event.MatrixEventBus;
import com.veldetro.project.gxapp.model.utils.FAST;
import com.veldetro.project.gxapp.model.utils.GlideCircleTransform;
import com.veldetro.project.gxapp.model.utils.ImageTools;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.model.utils.SizeUtils;
import com.veldetro.project.gxapp.view.adapter.MatrixInfoAdapter;
import com.veldetro.project.gxapp.view.base.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MatrixInfoActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    /**
     * The views are looked up in init and stay null until it runs.
     */
    PullToRefreshListView listView;
    ImageView ivTitle;
    ImageView ivBg;
    TextView tvContent;
    TextView tvAttention;
    TextView tv_u;
    TextView tv_n;
    RelativeLayout llHeader;
    RelativeLayout rlConten;
    RelativeLayout rlIms;
    ImageView iv_back;
    ImageView iv_share;

    /**
     * The adapter is built on the list below, and dataBack clears or appends to that same list
     * before calling notifyDataSetChanged.
     */
    private MatrixInfoAdapter matrixInfoAdapter;
    private List<MatrixListBean> list = new ArrayList<>();
    /**
     * Author id from the "data" extra, passed to the profile, list and subscribe requests; it
     * stays null if the extra is absent.
     */
    private String hisUserId;
    /**
     * Null until the code-1 reply is parsed, so onClick and share return early before the profile
     * has loaded.
     */
    private MatrixInfoBean matrixInfoBean;

    /**
     * One-based page number for spiderList; pull-down resets it to 1 and pull-up increments it
     * before each request.
     */
    private int page = 1;

    /**
     * Binds the views and sends taps on back, share and the subscribe button to onClick; initView
     * calls it first because the later steps use these fields.
     */
    private void init() {
        hideTitleBar();
        listView = findViewById(R.id.listView);
        ivTitle = findViewById(R.id.iv_title);
        ivBg = findViewById(R.id.iv_bg);
        tvContent = findViewById(R.id.tv_content);
        tvAttention = findViewById(R.id.tv_Attention);
        tv_u = findViewById(R.id.tv_u);
        tv_n = findViewById(R.id.tv_n);
        llHeader = findViewById(R.id.ll_head);
        rlConten = findViewById(R.id.rl_conten);
        rlIms = findViewById(R.id.rl_ims);
        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            // Posts an empty MatrixEventBus event on the default bus before the screen closes.
            EventBus.getDefault().post(new MatrixEventBus());
            this.finish();
        } else if (v.getId() == R.id.iv_share) {
            popupShare.showPopupWindow();
        } else if (v.getId() == R.id.tv_Attention) {
            // A user who is not logged in is sent to login, and no subscribe request goes out.
            if (MyUtils.getUserInfo(this).isLogin()) {
                // matrixInfoBean is only set when the code-1 reply arrives, so taps before the
                // header loads are ignored.
                if (matrixInfoBean == null) {
                    return;
                }
                // The current flag chooses the request: already subscribed sends unAttention with
                // code 2, otherwise attention with code 3, and dataBack flips the flag when the
                // reply arrives.
                if (matrixInfoBean.isHasAttention()) {
                    httpCent.unAttention(hisUserId, this, 2);
                } else {
                    httpCent.attention(hisUserId, this, 3);
                }
            } else {
                LoginUtils.invokeLogin(this);
            }
        }
    }

    @Override
    public void errorBack(String msg, int requestCode) {
        super.errorBack(msg, requestCode);
        // Any failure of code 2 or 3 shows the same fixed toast whatever msg says; other codes are
        // left to the base class.
        switch (requestCode) {
            case 2:
            case 3:
                mToast("不支持用户自己关注自己");
                break;
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_matrix_info;
    }

    @Override
    public void initView() {
        init();
        setTitleBarColor(R.color.black);
        hisUserId = getIntent().getStringExtra("data");
        matrixInfoAdapter = new MatrixInfoAdapter(this, list);
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(matrixInfoAdapter);
        listView.setOnRefreshListener(this);
        // llHeader's top margin and ivBg's height both use 280, so change them together to keep
        // them matching.
        SizeUtils.setRelativeLayoutMargin(rlConten, 0, 190, 0, 0);
        SizeUtils.setRelativeLayoutMargin(llHeader, 0, 280, 0, 0);
        SizeUtils.setLayoutSizeHeight(rlIms, 120);
        SizeUtils.setLayoutSizeHeight(ivBg, 280);
        SizeUtils.setTextSize(tvContent, 24);
        SizeUtils.setTextSize(tv_u, 24);
        SizeUtils.setTextSize(tv_n, 18);
        SizeUtils.setTextSize(tvAttention, 22);

        SizeUtils.setLayoutSize(ivTitle,120,120);

    }

    @Override
    public void initData() {
        getData();
        getList();
    }

    private void getList() {
        httpCent.spiderList(page, hisUserId, this, 4);

    }

    /**
     * A logged-in user with a non-null token gets loginHeHome; any other user, including one who
     * is logged in without a token, gets heHome. Both reply with code 1.
     */
    private void getData() {
        if (MyUtils.getUserInfo(this).isLogin()) {
            if (MyUtils.getToken(getActivity()) == null) {
                httpCent.heHome(hisUserId, this, 1);
            } else {
                httpCent.loginHeHome(hisUserId, this, 1);
            }
        } else {
            httpCent.heHome(hisUserId, this, 1);
        }
    }

    @Override
    public void dataBack(Object json, int requestCode) {
        switch (requestCode) {
            case 1:
                // Parsing the profile here is what lets the subscribe button and share act.
                matrixInfoBean = FAST.parseObject((String) json, MatrixInfoBean.class);
                // The avatar is cropped to a circle and shows default_icon while it loads or if
                // loading fails.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.default_icon)
                        .error(R.mipmap.default_icon)
                        .priority(Priority.HIGH)
                        .transform(new GlideCircleTransform());
                Glide.with(this).load(matrixInfoBean.getUserImage()).apply(options).into(ivTitle);
                ImageTools.getNotCircularOptions(matrixInfoBean.getBackgroundImageUrl(), ivBg, R.color.blue_deep);
                tvContent.setText(matrixInfoBean.getDescription());
                tv_u.setText(matrixInfoBean.getUserNickName());
                isAttention();
                break;
            case 2:
                mToast("已取消订阅");
                // Only the local flag and the button change; the profile is not fetched again.
                matrixInfoBean.setHasAttention(false);
                isAttention();
                break;
            case 3:
                mToast("订阅成功");
                matrixInfoBean.setHasAttention(true);
                isAttention();
                break;
            case 4:
                try {
                    // Page 1 replaces the list and later pages append to it.
                    if (page == 1) {
                        list.clear();
                    }
                    JSONObject o = new JSONObject((String) json);
                    // Articles come from the "meta" array and the count shown in tv_n from
                    // paging.total.
                    List<MatrixListBean> list1 = FAST.parseArray(o.getJSONArray("meta").toString(), MatrixListBean.class);
                    list.addAll(list1);
                    tv_n.setText("已发文章" + o.getJSONObject("paging").getString("total") + "条");
                    // The check runs after merging, so on page 2 and later the earlier pages keep
                    // the list non-empty and no toast appears, even if the new page is empty.
                    if (list == null || list.size() == 0) {
                        mToast("暂无资讯");
                    }
                    matrixInfoAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // The base handler runs after every case, unknown codes included.
        super.dataBack(json, requestCode);
    }

    /**
     * Draws the button from matrixInfoBean. Its callers run only after that bean has been set: the
     * code-1 reply sets it, and codes 2 and 3 come only from taps that checked it was non-null.
     */
    public void isAttention() {
        if (matrixInfoBean.isHasAttention()) {
            tvAttention.setText("已订阅");
            tvAttention.setTextColor(getResources().getColor(R.color.gray_light));
            tvAttention.setBackgroundResource(R.drawable.shape_gray_45);
        } else {
            tvAttention.setText("+订阅");
            tvAttention.setTextColor(getResources().getColor(R.color.blue_middle));
            tvAttention.setBackgroundResource(R.drawable.shape_blue_middle_45);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Going back to 1 makes the reply clear the list before adding the results.
        page = 1;
        getList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // For example, once page 1 is loaded, one pull-up requests page 2 and its items are
        // appended.
        page++;
        getList();
    }

    @Override
    public void finishBack() {
        super.finishBack();
        // The null check covers the case where listView has not been bound yet.
        if (null != listView) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void share(SHARE_MEDIA platform) {
        super.share(platform);
        // Nothing is shared until the profile has loaded.
        if (matrixInfoBean == null) {
            return;
        }
        // Each blank field has a fallback: an empty description uses the app name as the text, an
        // empty nickname uses the app name as the title, and an empty home page URL or avatar uses
        // a fixed default address.
        String text = "";
        if (TextUtils.isEmpty(matrixInfoBean.getDescription())) {
            text = getString(R.string.app_name);
        } else {
            text = matrixInfoBean.getDescription();
        }

        SocialShareInfo socialShareInfo = new SocialShareInfo(
                TextUtils.isEmpty(matrixInfoBean.getPersonHomePageUrl()) ? "https://www.media-cloud.example/" : matrixInfoBean.getPersonHomePageUrl(), TextUtils.isEmpty(matrixInfoBean.getUserNickName()) ? getString(R.string.app_name) : matrixInfoBean.getUserNickName(),
                text, TextUtils.isEmpty(matrixInfoBean.getUserImage()) ? "https://static.example/icon.png" : matrixInfoBean.getUserImage());
        SocialShareControl.share(this, platform, socialShareInfo);
    }
}
