package com.ixnevex.model.interfaces;

import android.os.Bundle;

import com.ixnevex.interactsdk.model.Ambush;

/**
 * Description:界面互动运营接口
 */
public interface IInteractTrigger {
    /**
     * 根据Bundle数据触发埋点运营业务
     * @param data
     */
    void triggerAmbushAction(Bundle data);
    /**
     * Description:清除上一次的服务端Response结果，并且重置Action
     * **/
    void clearLastAction();
    /**
     * 埋点运营业务数据触发 Ambush
     * @param ambush Ambush
     */
    void triggerAmbushAction(Ambush ambush);
}
