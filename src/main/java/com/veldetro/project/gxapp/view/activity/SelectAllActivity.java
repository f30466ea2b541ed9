/*
 * Shows one content item's paged list under a header with a back button, a large top image and a
 * share button. initView reads the title, link, description and image from the intent, adds the
 * header and requests page 1 with 10 items per page (what 1). Each reply loads the item's logo
 * into the header and keeps it as the share image. It also hands the page to MyUtils.findPage,
 * whose returned DataList drives pull-up paging; pulling down reloads page 1.
 */
package com.veldetro.project.gxapp.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.ComponentBean;
import com.veldetro.project.gxapp.model.beans.DataList;
import com.veldetro.project.gxapp.model.beans.MoreBean;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.model.utils.SizeUtils;
import com.veldetro.project.gxapp.view.adapter.MoreAdapter;
import com.veldetro.project.gxapp.view.base.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SelectAllActivity extends BaseActivity
{
    PullToRefreshListView lvSelect;
    /**
     * pageNo is the page last requested; the page size 10 is passed separately to contentShow,
     * MyUtils.findPage and pageHasNext, and all three use the same value.
     */
    private int id_2, pageNo = 1;
    private String title, des, img, url;
    MoreAdapter adapter;
    DataList pageData;
    ImageView ivBack, ivTopShow, ivShare;
    ComponentBean.ElementBean bean;

    @Override
    protected int getLayout()
    {
        return R.layout.activity_select_all;
    }

    @Override
    public void initView()
    {
        hideTitleBar();
        lvSelect = (PullToRefreshListView) findViewById(R.id.lv_select);
        // id_2 selects the content on every request and is 0 when the extra is absent.
        id_2 = getIntent().getIntExtra("", 0);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        des = getIntent().getStringExtra("des");
        img = getIntent().getStringExtra("img");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = getLayoutInflater().inflate(R.layout.header_select_all, null);
        ivBack = view.findViewById(R.id.iv_back);
        ivTopShow = view.findViewById(R.id.iv_top_show);
        ivShare = view.findViewById(R.id.iv_share);
        SizeUtils.setLayoutSizeHeight(ivTopShow, 400.0);

        // The header goes into the inner ListView so it scrolls together with the rows.
        lvSelect.getRefreshableView().addHeaderView(view);

        ivBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popupShare.showPopupWindow();
            }
        });
        adapter = new MoreAdapter(getActivity());
        MyUtils.initListView(lvSelect, adapter, this);
        findPage(1);
    }

    @Override
    public void dataBack(Object json, int what)
    {
        super.dataBack(json, what);
        if (what == 1) {
            MoreBean bean = JSONObject.parseObject((String) json, MoreBean.class);
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_error_icon)
                    .error(R.mipmap.default_error_icon)
                    .priority(Priority.HIGH);
            Glide.with(this).load(bean.getSpecial().getLogo()).apply(options).into(ivTopShow);
            // The logo replaces the image from the intent, so sharing after a reply uses the logo.
            img = bean.getSpecial().getLogo();
            // findPage receives the previous DataList and the page number; its result replaces
            // pageData, which onPullUpToRefresh reads.
            pageData = MyUtils.findPage(pageData, pageNo, 10, lvSelect, adapter, bean);
        }
    }

    @Override
    public void initData()
    {

    }

    private void findPage(int currentPage)
    {
        httpCent.contentShow(id_2, currentPage, 10, this, 1);
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        super.onPullUpToRefresh(refreshView);
        // Before the first reply there is no paging data, so the pull is ended without a request.
        if (pageData == null) {
            MyUtils.closeRefresh(lvSelect);
            return;
        }
        // The next page comes from the server's current page, for example 2 after page 1, and is
        // requested only when pageHasNext allows it.
        pageNo = pageData.getPaging().getCurrentPage() + 1;
        if (MyUtils.pageHasNext(pageData, 10, lvSelect)) {
            findPage(pageNo);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        super.onPullDownToRefresh(refreshView);
        // Pulling down reloads from page 1.
        pageNo = 1;
        findPage(pageNo);
    }

    @Override
    public void finishBack()
    {
        super.finishBack();
        // The list's refresh state is closed after the base finishBack runs.
        MyUtils.closeRefresh(lvSelect);
    }

    @Override
    public void share(SHARE_MEDIA share_media)
    {
        super.share(share_media);
        // Empty or missing extras fall back to the app name for the title and description, and to
        // a fixed default link and icon.
        String shareTitle = TextUtils.isEmpty(title) ? getString(R.string.app_name) : title;
        SocialShareInfo info = new SocialShareInfo(
                TextUtils.isEmpty(url) ? "https://www.portal.example/" : url,
                shareTitle,
                TextUtils.isEmpty(des) ? getString(R.string.app_name) : des,
                TextUtils.isEmpty(img) ? "https://assets.portal.example/icon.png" : img);
        SocialShareControl.share(this, share_media, info);
    }
}
