/*
 * Wraps a DataInvokeUtil token request for the YouZan SDK, delivering the parsed YouZanMsgReciver
 * to the callback given at construction through a BaseDataReciverHandler held in dataReciver.
 */
package com.ixnevex.newsmodule.fragment.youzan;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.YouZanMsgReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class YouZanDataInvoker extends BaseDataInvoker {

    public YouZanDataInvoker(DataInvokeCallBack<YouZanMsgReciver> imp){
        dataReciver = new BaseDataReciverHandler<>(imp);
    }

    public void getYouZanToken(String access_token){
        DataInvokeUtil.getYouZanToken(access_token,dataReciver,new YouZanMsgReciver());
    }
}
