/*
 * Groups comment, attention, forward and like collection with one initialization call.
 */
package com.ixnevex.newsmodule.datacollect;

/**
 * 按钮点击数据收集接口
 * 按钮继承IButtonClick数据收集接口
 */
public interface IButtonClickDataCollect extends IButtonClickComment, IButtonClickAttention,
        IButtonClickForward, IButtonClickLike {

    void initButtonClick();
}
