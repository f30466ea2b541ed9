/*
 * Sends party-info submissions and lookups through DataInvokeUtil and reports both to one shared
 * receiver that wraps the caller's callback.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.PartyInfoReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class PartyInfoInvoker extends BaseDataInvoker {
    /**
     * 构造函数
     *
     * @param dataReciver
     */
    public PartyInfoInvoker(DataInvokeCallBack<? extends BaseMessageReciver> dataReciver) {
        // Unchecked cast; the callback must accept both BaseMessageReciver and PartyInfoReciver
        // results, since both methods share this receiver.
        this.dataReciver = new BaseNewsListDataReciver<BaseMessageReciver>((DataInvokeCallBack<BaseMessageReciver>)dataReciver);
    }
    /**
     * Every argument is passed through unchanged; the response is parsed into a plain
     * BaseMessageReciver.
     */
    public void addPartyInfo(String userid,String postid,String userips,String userbrowsers,String groupnames,String groupids,String headimgs,String telphone,String address){
        DataInvokeUtil.addPartyInfoPost(userid,postid,userips,userbrowsers,groupnames,groupids,headimgs,telphone,address,dataReciver,new BaseMessageReciver());
    }
    /**
     * The result is parsed into a PartyInfoReciver.
     */
    public void getPartyInfo(String userid,String postid,String userips,String userbrowsers){
        DataInvokeUtil.getPartyInfo(userid,postid,userips,userbrowsers,dataReciver,new PartyInfoReciver());
    }
}
