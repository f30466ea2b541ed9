/*
 * Shows one topic as a list under a banner header. initOther reads the topic ArticleItem stored
 * under "topic" and builds the like presenter and the share panel. addBanner puts an image banner
 * and a lead-text view into the header. getNewsListData chooses the request by whether the topic
 * has a positive cid. TopicDataInvokeCallBack handles each response: on page 1 it rebuilds the
 * banner and clears the list, then it appends the new items. The topic item, the share panel and
 * the like presenter are used by initOther, the share listener, back handling and onDestroy.
 */
package com.ixnevex.newsmodule.fragment.topic;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.banner.NetImageBanner;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.model.news.TopicDetailDataReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.fragment.BaseNewsListFragment;
import com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.ixnevex.newsmodule.utils.CollectionUtils;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.TopicListDataInvoker;
import com.ixnevex.newsmodule.view.ResizeLoadImageBanner;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

public class TopicItemDetailFragment extends NewsListWidthBannerFragment implements ILikesNumUpdate {

    NewsLikePresenter newsLikePresenter;
    protected ArticleItem articleItem;
    protected SharePopGridWindow sharePopWindow;
    protected ShareGridDataUtil shareGridDataUtil;

    protected TextView mTopicLeadTxt;


    @Override
    protected void initOther(){
        super.initOther();
        // The fragment passes itself as the ILikesNumUpdate, so like results come back to the
        // update methods below.
        newsLikePresenter = new NewsLikePresenter(getActivity(),this);
        // getNewsListData and the share code use articleItem without a null check, so the
        // arguments must hold a "topic" entry.
        articleItem = saveInstanceArguments.getParcelable("topic");
        sharePopWindow = new SharePopGridWindow(getActivity());
        // The window gets its grid data only in showSharePanel, so the grid utility can be built
        // after the listener is set.
        sharePopWindow.setShareGirdListener(new ShareGirdItemListener());
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(getActivity());
        // The comment entry is removed from the grid, so the share panel never offers it.
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
    }


    @Override
    protected void addBanner(){


        // The view is inflated with no parent because addBanner adds it to headerViewContainer
        // itself, after the banner.
        View topicLeadTxtHeaderHomeView = LayoutInflater.from(getActivity()).inflate(R.layout.topicheader_leadtxt, null);

        mTopicLeadTxt = (TextView) Utility.findViewById(topicLeadTxtHeaderHomeView, R.id.mTopicLeadTxt);
        //添加Banner
        banner = new ResizeLoadImageBanner(getActivity());
        // Color.parseColor throws IllegalArgumentException if the server colour string can't be
        // parsed.
        int colorID = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
        banner.currentFocusItemColor = colorID;
        banner.defaultLoadBackground = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
        banner.DefaultDelta = 0.5f;
        // The banner height is half the screen width: a 1080 px wide screen gives 540 px.
        int bannerHeight = (int) (getResources().getDisplayMetrics().widthPixels * banner.DefaultDelta);
        banner.defaultHeight = bannerHeight;
        // The banner is added before the lead-text view, so the banner appears above the text.
        headerViewContainer.addView(banner);
        banner.bottomLabelLayout.setVisibility(View.GONE);
        //topic lead text
        headerViewContainer.addView(topicLeadTxtHeaderHomeView);
    }

    @Override
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass(){
        return TopicDataInvokeCallBack.class;
    }

    @Override
    protected void initDataInvoker(){
        dataInvoker = new TopicListDataInvoker(dataCallback);
    }


    @Override
    protected void getNewsListData(){
        // A positive cid requests the topic collection by cid. Otherwise the item is fetched as an
        // article, using its own id, the user id and its parent id. Both requests pass pageNum and
        // pageSize unchanged.
        if(articleItem.getCid() > 0){
            //如果是专题集合，采用该接口进行请求
            ((TopicListDataInvoker) dataInvoker).getTopicDetailById(String.valueOf(articleItem.getCid()), pageNum, pageSize);
        }
        else{
            //如果是专题列表项，则直接采用文章详情的接口。
            ((TopicListDataInvoker) dataInvoker).getArticleById(String.valueOf(articleItem.getId()), UserInfo.getUserInfo(getActivity()).getUserid(), articleItem.getParentId(),pageNum, pageSize);
        }
    }

    @Override
    protected void addLBSChosoeHeader(){

    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver){

    }

    @Override
    public void updateLikesFault(Object reciver){

    }

    public void updateLikesNum(int num){

    }

    /**
     * Relabels the collection entry to match whether the current user id has already collected
     * this topic, then gives the grid data to the window and shows it anchored at view. Nothing
     * happens if the window is null.
     */
    public void showSharePanel(View view){
        if(sharePopWindow != null){
            UserInfo userInfo = UserInfo.getUserInfo(getActivity());
            if(!userInfo.isLogin()){
                // When no user is logged in, the literal "UserInfo" is set as the user id, so the
                // collection lookup below uses that key.
                userInfo.setUserid("UserInfo");
            }
            boolean hadCollection = CollectionUtils.hadCollectionNewsItem(getActivity(),userInfo.getUserid(),articleItem);
            if(hadCollection){
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection,ShareGridDataUtil.CancelCollection);
            }
            else {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection,ShareGridDataUtil.Collection);
            }
            sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
            sharePopWindow.show(view);
        }

    }



    class ShareGirdItemListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id){
            // The raw grid position is passed on, and ShareGridClickUtil maps it to an entry of
            // shareGridDataUtil.
            ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil,position,articleItem,catalogItem,getActivity(),newsLikePresenter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The result is also forwarded to SocialShareControl so it can receive results of share
        // flows started from the panel.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onBackPressed(){
        // It returns false when the back press was used to dismiss the share panel, and true when
        // the caller should handle it.
        boolean result = true;
        if(sharePopWindow != null && sharePopWindow.isShowing()){
            sharePopWindow.dismiss();
            result = false;
        }
        return result;
    }



    public class TopicDataInvokeCallBack extends BaseNewsListFragment.BaseDataInvokeCallBack<TopicDetailDataReciver> {
        @Override
        public void success(TopicDetailDataReciver data){
            // A response that arrives before the adaptor exists is dropped, and isLoading is left
            // unchanged.
            if(adaptor == null){
                return;
            }
            isLoading = false;
            // On page 1 the banner is rebuilt from a single item that carries only the topic logo
            // and an empty title.
            if(pageNum == 1){
                mXSmartRefreshLayout.finishRefresh();
                bannerData.clear();
                ArticleItem item = new ArticleItem();
                item.setLogo(data.logo);
                item.setTitle("");
                bannerData.add(item);
                // The lead text uses prop1 when it is non-empty and otherwise falls back to the
                // catalog name.
                if (!TextUtils.isEmpty(data.prop1)){
                    mTopicLeadTxt.setText(data.prop1);
                }else {
                    mTopicLeadTxt.setText(catalogItem.getCatname());
                }
                refreshBanner();
                //刷新banner时，把原先数据源文章内容去除处理。
                if(adaptor.getListContentData() != null){
                    // The old list is cleared on page 1, so a refresh replaces the articles
                    // instead of appending to them.
                    adaptor.getListContentData().clear();
                }
            }
            // data.more decides whether load-more stays available or is closed with no more data.
            if(data.more){
                mXSmartRefreshLayout.finishLoadMore();
            }
            else {
                mXSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            if(adaptor.getListContentData() == null){
                // The first time, the adaptor takes the response list object itself; later pages
                // are appended into it.
                adaptor.setListContentData(data.articleList);
            }
            else {
                adaptor.getListContentData().addAll(data.articleList);
            }
            adaptor.notifyDataSetChanged();
            // When state is false, the no-content view is shown and the banner is set INVISIBLE,
            // so it keeps its space in the layout.
            if(!data.state){
                showStateView("noContent",false);
                banner.setVisibility(View.INVISIBLE);
            }
            else{
                closeStateView();
                banner.setVisibility(View.VISIBLE);
            }
        }
    }



    @Override
    protected void refreshBanner(){
        // It returns early when there are no items or the fragment is detached, because the code
        // below calls getActivity() to read resources.
        if (bannerData.size() == 0 || !attached) {
            return;
        }
        // The banner is cleared first, so repeated refreshes don't stack items.
        banner.cleanAll();
        for (ArticleItem item : bannerData) {
            // Each banner item gets its logo, a pay label built by payTips from string and
            // dimension resources, and the default placeholder image.
            banner.addItem(item.getLogo(), PayTipsUtilsKt.payTips(item,getActivity(), getActivity().getResources().getString(R.string.pay_a_pei),
                    getActivity().getResources().getDimension(R.dimen.pay_label_size),
                    (int) getActivity().getResources().getDimension(R.dimen.pay_label_bgradius)), AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        }
        banner.updateLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        super.onItemClick(parent, view, position, id);
    }


    @Override
    public void onClick(NetImageBanner netImageBanner, int position, Object data){
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(newsLikePresenter != null){
            // The presenter's like request invoker is destroyed when the fragment is destroyed.
            newsLikePresenter.addLikeDataInvoke.destory();
        }
    }
}
