/*
 * Loads paged article lists for a category and can enrich them before the caller sees them. Each
 * loader hands DataInvokeUtil one of two callbacks: the shared receiver built in the constructor,
 * or a fresh AdvDataInvkeTask when ads are wanted. That task works on its own thread. It fetches
 * per-user support flags, fills every ad slot from the SSP ad API in parallel, then posts the
 * finished list to the main thread.
 */
package com.ixnevex.newsmodule.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelrelia.admode.IAdResultItem;
import com.pelrelia.admode.ssp.bean.SSPAdModel;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.ArticleListDataWithAdv;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.AdApiUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.ThreadPool;

import org.json.JSONObject;

public class NewsListDataInvoker extends BaseDataInvoker {


    public NewsListDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callback) {
        initDataReciver(callback);
    }

    /**
     * Protected so a subclass can install another receiver; the cast is unchecked, so the caller
     * must pass a callback that accepts ArticleListData.
     */
    protected void initDataReciver(DataInvokeCallBack<? extends BaseMessageReciver> callback) {
        dataReciver = new BaseNewsListDataReciver<ArticleListData>((DataInvokeCallBack<ArticleListData>) callback);
    }

    /**
     * Shorthand that always takes the ad-enriched path (showAd true) with no related-article id.
     */
    public void getArticleListById(String catId, int pageIndex, int pageSize) {
        getArticleListById(catId, pageIndex, pageSize, true);
    }

    /**
     * Same as the shorter overload but carries userId, which only the ad path uses to fetch
     * support flags.
     */
    public void getArticleListById(String catId, String userId, int pageIndex, int pageSize) {
        getArticleListById(catId, userId, pageIndex, pageSize, true);
    }

    /**
     * 直播的列表不需要显示广告
     * @param catId
     * @param pageIndex
     * @param pageSize
     */
    public void getLiveArticleListById(String catId, int pageIndex, int pageSize) {
        getArticleListById(catId, pageIndex, pageSize, false);
    }

    /**
     * With showAd false the shared receiver gets a plain ArticleListData. With showAd true each
     * call builds its own AdvDataInvkeTask, since a Thread can be started only once, and asks for
     * ArticleListDataWithAdv so an ad list is present.
     */
    public void getArticleListById(String catId, int pageIndex, int pageSize, boolean showAd) {
        if (!showAd) {
            DataInvokeUtil.getArticleListById(catId, pageIndex, pageSize, null, dataReciver, new ArticleListData());
        } else {
            DataInvokeUtil.getArticleListById(catId, pageIndex, pageSize, null, new AdvDataInvkeTask(), new ArticleListDataWithAdv());
        }
    }

    /**
     * userId reaches only AdvDataInvkeTask; the plain branch sends the same request as the
     * overload without it.
     */
    public void getArticleListById(String catId, String userId, int pageIndex, int pageSize, boolean showAd) {
        if (!showAd) {
            DataInvokeUtil.getArticleListById(catId, pageIndex, pageSize, null, dataReciver, new ArticleListData());
        } else {
            DataInvokeUtil.getArticleListById(catId, pageIndex, pageSize, null, new AdvDataInvkeTask(userId), new ArticleListDataWithAdv());
        }
    }

    public void getArticleListById(String catId, int pageIndex, int pageSize, boolean showAd, String relateId) {
        if (!showAd) {
            DataInvokeUtil.getArticleListById(catId, pageIndex, pageSize, relateId, dataReciver, new ArticleListData());
        } else {
            DataInvokeUtil.getArticleListById(catId, pageIndex, pageSize, relateId, new AdvDataInvkeTask(), new ArticleListDataWithAdv());
        }
    }

    public void getArticleListById(String catId, String userId, int pageIndex, int pageSize, boolean showAd, String relateId) {
        if (!showAd) {
            DataInvokeUtil.getArticleListById(catId, pageIndex, pageSize, relateId, dataReciver, new ArticleListData());
        } else {
            DataInvokeUtil.getArticleListById(catId, pageIndex, pageSize, relateId, new AdvDataInvkeTask(userId), new ArticleListDataWithAdv());
        }
    }

    /**
     * Lets the caller supply the result object to fill, used by both branches instead of a new
     * ArticleListData or ArticleListDataWithAdv.
     */
    public <T extends ArticleListData> void getArticleListById(String catId, int pageIndex, int pageSize, boolean showAd, T t) {
        if (!showAd) {
            DataInvokeUtil.getArticleListById(catId, pageIndex, pageSize, null, dataReciver, t);
        } else {
            DataInvokeUtil.getArticleListById(catId, pageIndex, pageSize, null, new AdvDataInvkeTask(), t);
        }
    }

    /**
     * 获取CMS栏目文章列表
     */
    public void getCMSArticleListById(String groupid, String CatId, int pageIndex,
                                      String isAdv, boolean showAd) {
        // isAdv is passed through to the request as given; showAd alone decides whether the
        // enrichment task handles the response.
        if (!showAd) {
            DataInvokeUtil.getCMSArticleListById(groupid, CatId, pageIndex, isAdv, dataReciver, new ArticleListData());
        } else {
            DataInvokeUtil.getCMSArticleListById(groupid, CatId, pageIndex, isAdv, new AdvDataInvkeTask(), new ArticleListDataWithAdv());
        }
    }

    /**
     * Serves as both the network callback and the worker thread: Suceess stores the response and
     * starts the thread, whose run method enriches it and posts it back.
     */
    class AdvDataInvkeTask extends Thread implements LoadNetworkBack<ArticleListDataWithAdv> {
        ArticleListDataWithAdv result;
        public String userId;

        public AdvDataInvkeTask() {
        }

        public AdvDataInvkeTask(String userId) {
            this.userId = userId;
        }

        @Override
        public void run() {
            super.run();
            if (!TextUtils.isEmpty(userId)) {
                //invoke support num when current user viewed article.
                StringBuffer itemIds = new StringBuffer();
                // Joins article ids with commas and no trailing comma, so ids 7, 8 and 9 become
                // "7,8,9".
                for (int i=0; i<result.articleList.size(); i++) {
                    if (i == result.articleList.size() - 1) {
                        itemIds.append(result.articleList.get(i).getId() + "");
                    } else {
                        itemIds.append(result.articleList.get(i).getId() + ",");
                    }
                }

                String reslut = null;
                try {
                    // Runs synchronously on this worker thread; any failure in the request or JSON
                    // parsing is caught below and the list is still delivered.
                    reslut = DataInvokeUtil.getArticleSupport(itemIds.toString(), userId, 1, 1, null);
                    if (!TextUtils.isEmpty(reslut)) {
                        JSONObject jsonObject = new JSONObject(reslut);
                        // data maps each article id to its support value; ids absent from it get
                        // 0.
                        if (jsonObject.optBoolean("state", false)) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            for (ArticleItem articleItem : result.articleList) {
                                articleItem.setIsSupport(dataObject.optInt(articleItem.getId() + "", 0));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // One pool job per ad item; each fills its own item in place, so list order is kept.
            if (result.adlist.size() > 0) {
                ThreadPool pool = new ThreadPool();

                for (ArticleItem articleItem : result.adlist) {
                    AdvItemInvokeThread advItemInvokeThread = new AdvItemInvokeThread();
                    advItemInvokeThread.articleItem = articleItem;
                    pool.submit(advItemInvokeThread);
                }
                pool.shutDown();

                // Polls every 200 ms until all ad jobs finish, so the callback never sees a
                // half-filled ad list; an interrupt is logged and polling goes on.
                while (!pool.isTerminated()) {
                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callOutReciver(result);
                }
            });

        }

        /**
         * Delivers only when both the receiver and the callback reference it holds are non-null;
         * otherwise the result is dropped.
         */
        protected void callOutReciver(ArticleListDataWithAdv result) {
            if (dataReciver != null && dataReciver.getReference() != null)
                dataReciver.getReference().success(result);
        }

        @Override
        public void Suceess(ArticleListDataWithAdv result) {
            // With no ads and no user there is nothing to enrich, so the result is delivered on
            // the calling thread and the worker is never started.
            if (result.adlist.size() <= 0 && TextUtils.isEmpty(userId)) {
                callOutReciver(result);
            } else {
                this.result = result;
                start();
            }
        }

        /**
         * Failure and otherData bypass the worker and go straight to the shared receiver.
         */
        @Override
        public void Failure(Object msg) {
            if (dataReciver != null)
                dataReciver.Failure(msg);
        }

        @Override
        public void otherData(String data) {
            if (dataReciver != null) {
                dataReciver.otherData(data);
            }

        }
    }

    /**
     * Fills one ad slot in place: requests image ad data for the item's id with SSP_ID and copies
     * the first ad's jump url, image url and title into the item.
     */
    class AdvItemInvokeThread implements Runnable {
        ArticleItem articleItem;
        @Override
        public void run() {
            try {
                SSPAdModel sspAdModel = AdApiUtils.parseResponse(AdApiUtils.getAdApi()
                        .getImgAdData(AdApiUtils.parseSSPParam("" + articleItem.getId(), AdApiUtils.SSP_ID)).execute(),
                        SSPAdModel.class);
                articleItem.setLinkNews(false);
                articleItem.setExtendField(sspAdModel);
                // If the response has no ad results this throws and is caught, leaving the link
                // flag and extend field set but url, logo and title unchanged.
                IAdResultItem iAdResultItem = sspAdModel.getAdResults().get(0);
                articleItem.setUrl(iAdResultItem.getClickJumpUrl());
                articleItem.setLogo(iAdResultItem.getSrcUrl());
                articleItem.setTitle(iAdResultItem.getAdTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
