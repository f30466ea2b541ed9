/*
 * Requests content-component list data through DataInvokeUtil.contentComponent. Results go to a
 * BaseNewsListDataReciver that wraps the caller's callback. The inherited dataReciver field is set
 * once in the constructor and reused for every request.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class ComponentRelativeInvoker extends BaseDataInvoker {

    /**
     * @param dataCallBack 数据请求类
     */
    public ComponentRelativeInvoker(DataInvokeCallBack<? extends BaseMessageReciver> dataCallBack) {
        // The receiver wraps the callback passed in, so replies reach the caller through it.
        this.dataReciver = new BaseNewsListDataReciver<>(dataCallBack);
    }

    public void getContentComponent(String navigate_id, String category, String catalog_type, String timeline, int catalog_id, int interface_version, int appid) {
        // Parses the reply into a fresh ArticleListData on each call.
        DataInvokeUtil.contentComponent(navigate_id, category, catalog_type, timeline, catalog_id, interface_version, appid, this.dataReciver, new ArticleListData());
    }

    public void getContentComponent(String navigate_id, String category, String catalog_type, String timeline, int catalog_id, int interface_version, int appid, BaseMessageReciver data) {
        // Same request, but the caller supplies the model object that the reply fills.
        DataInvokeUtil.contentComponent(navigate_id, category, catalog_type, timeline, appid, catalog_id, interface_version, this.dataReciver, data);
    }
}
