/*
 * Sends news-search and hot-search requests through DataInvokeUtil. Every result goes to one
 * BaseDataReciverHandler that wraps the callback given to the constructor. Each request creates
 * its own BaseMessageReciver, so separate calls share only that handler.
 */
package com.pelrelia.nav2;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class SearchDataInvoker extends BaseDataInvoker {


    public static final int HOT_WORDS = 1;
    public static final int HOT_NEWS = 2;
    public static final int HOT_BOTH = -1;
    protected final String SearchData = "sarch.txt";


    public SearchDataInvoker(DataInvokeCallBack<BaseMessageReciver> mockDataInvokeCallBack) {
        // dataReciver is inherited from BaseDataInvoker, and both request methods hand it to
        // DataInvokeUtil, so it must be set here before either is called.
        dataReciver = new BaseDataReciverHandler<>(mockDataInvokeCallBack);
    }

    public void search(String searchkey, int aid, int pageNum) {
        BaseMessageReciver searchNews = new BaseMessageReciver();
        // The key, aid and page number are passed on as received, with no checks here.
        DataInvokeUtil.searchNews(searchkey, aid, pageNum, dataReciver, searchNews);
    }

    /**
     * 热点词 获取
     *
     * @param type -1 : 获取两种搜索词， 1 ： 热点关键词 ，2 ：热点新闻
     */
    public void getSearchHot(int type) {
        // Mapping traced: 1 gives "1" and 2 gives "2". HOT_BOTH (-1) and any other value keep the
        // initial empty string, which is passed on unchanged.
        String hotType = "";
        switch (type) {
            case HOT_WORDS:
                hotType = "1";
                break;
            case HOT_NEWS:
                hotType = "2";
                break;
            case HOT_BOTH:
                break;

        }
        BaseMessageReciver searchHot = new BaseMessageReciver();
        DataInvokeUtil.hotSearch(hotType, dataReciver, searchHot);
    }

}
