package com.ixnevex.newsmodule.drama;

import com.loopj.android.http.RequestParams;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.HTTPClient;
import com.ixnevex.reslib.util.RequestParamsX;

/**
 * Asks api/content/drama-info for one part's video (article_id, catalog_id); the callback gets the
 * DramaVideoHelper parsed from the reply.
 */
public class DramaItemVideoUtils extends BaseDataInvoker<DramaVideoHelper> {

    public DramaItemVideoUtils(DataInvokeCallBack<DramaVideoHelper> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    public void getDramaVideoInfo(String articleId, String catalogId) {
        // Both ids go as query parameters. A null id is passed to RequestParams as given.
        RequestParams params = new RequestParamsX();
        params.put("article_id", articleId);
        params.put("catalog_id", catalogId);
        // This is the same endpoint as the series info, but with these two ids the reply is parsed
        // as one episode's video.
        new HTTPClient().getNetData(dataReciver, DataInvokeUtil.ServerURL + "api/content/drama-info", new DramaVideoHelper(), params);
    }
}
