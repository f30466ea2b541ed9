/*
 * Shows a topic's article list, with or without a banner. initView picks the adaptor from the
 * catalog style, and addBanner leaves out the banner for any positive style.
 * TopicListInvokeCallBack turns the float window on or off and sets every item type except 1001011
 * to 8. On page 1 it moves up to maxBannerSize leading items into the banner, then it fills the
 * list. Taps on list rows and on banner items both open the item through NewsItemClickUtils.
 */
package com.ixnevex.newsmodule.fragment.topic;

import android.view.View;
import android.widget.AdapterView;

import com.ixnevex.assembly.banner.NetImageBanner;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.ixnevex.newsmodule.adaptor.topic.TopicNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.fragment.BaseNewsListFragment;
import com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import org.json.JSONObject;

public class TopicListFragment extends NewsListWidthBannerFragment{

    @Override
    public void initView(){
        super.initView();
        // The default is the topic style adaptor, and catalog style 51 replaces it with the
        // big-image adaptor.
        adaptor = new TopicNewsListItemStyleAdaptor(getActivity(), catalogItem);
        if (catalogItem.getCatalogStyle() == 51){
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem,this);
        }
        mCatalogContentItemListView.setAdapter(adaptor);
    }


    @Override
    protected void addBanner(){
        // A null catalogItem counts as style 0, so the banner is still added.
        int catalogStyle = catalogItem != null?catalogItem.getCatalogStyle():0;
        if (catalogStyle > 0){
            haveBanner = false;
        }else {
            super.addBanner();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // List positions include the header views, so these are subtracted. A negative index means
        // a header was tapped, and it is ignored.
        int adapterInx = position - mCatalogContentItemListView.getHeaderViewsCount();
        if(adapterInx < 0){
            return;
        }
        ArticleItem item = (ArticleItem) adaptor.getItem(adapterInx);
        // The parent id is cleared before the item is opened.
        item.setParentId(null);
        //专题列表项除小视频外均按文章类型打开
        if(item.getType() != 1001011){
            // Every type other than 1001011 is changed to 8: an item of type 5, for example, opens
            // as type 8.
            item.setType(8);
        }
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
    }

    @Override
    public void onClick(NetImageBanner netImageBanner, int position, Object data){
        // The banner position is used directly as an index into bannerData.
        ArticleItem item = bannerData.get(position);
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
    }

    public class TopicListInvokeCallBack extends BaseNewsListFragment.BaseDataInvokeCallBack<ArticleListData> {
        @Override
        public void success(ArticleListData data){
            if(adaptor == null){
                return;
            }
            isLoading = false;
            // The float-window check reads the "data" object of the raw response JSON.
            JSONObject orginData = data.orginData.optJSONObject("data");
            if(FloatButtonGroup.haveFloatField(orginData)){
                initFloatWin(orginData);
            }else {
                hideFloatWin();
            }
            // Types are normalised here, before the items are split between banner and list, so
            // both hold the rewritten types.
            for(ArticleItem item:data.articleList){
                if(item.getType() != 1001011){
                    item.setType(8);
                }
            }
            if(pageNum == 1){
                mXSmartRefreshLayout.finishRefresh();
                componetContainer.updateComponent(data.componentItems);
                if (haveBanner){
                    bannerData.clear();
                    // bannerSize is the smaller of the list size and maxBannerSize. With 7 items
                    // and a maximum of 5, five go to the banner and two stay in the list.
                    // remove(0) takes from the front each time, so the banner items are left out
                    // of the list.
                    int bannerSize = data.articleList.size()>=maxBannerSize?maxBannerSize:data.articleList.size();
                    for(int index = 0; index < bannerSize; ++index){
                        bannerData.add(data.articleList.remove(0));
                    }
                    refreshBanner();
                }

                //刷新banner时，把原先数据源文章内容去除处理。
                if(adaptor.getListContentData() != null){
                    adaptor.getListContentData().clear();
                }
            }
            if(data.more){
                mXSmartRefreshLayout.finishLoadMore();
            }
            else {
                mXSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            if(adaptor.getListContentData() == null){
                adaptor.setListContentData(data.articleList);
            }
            else {
                adaptor.getListContentData().addAll(data.articleList);
            }
            adaptor.notifyDataSetChanged();
            // The no-content view appears only when the banner, the list and the component list
            // are all empty.
            if(bannerData.size() == 0 && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0) && data.componentList.size() == 0){
                showStateView("noContent",false);
            }else {
                closeStateView();
            }
        }
    }

    @Override
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass(){
        // The returned class is the callback type that handles this fragment's list responses.
        return TopicListInvokeCallBack.class;
    }

}
