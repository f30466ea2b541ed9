/*
 * Common base holder for plain views; it adds only the isEssenceList flag, which is false by
 * default.
 */
package com.ixnevex.newsmodule.adaptor.basenews;

import android.view.View;

import com.ixnevex.newsmodule.adaptor.component.BaseViewHolder;

/**
 * 很多地方需要Holder,但是，这些Holder都各自不一样，没有通用定义属性的地方，所以这个类作为普通View的Holder基类，
 * 然后再要扩展新View类型的Holder的时候，就可以继承于此类，设定一些通用的属性，而不用引用这么多ViewHolder了
 */
public class BaseCollectionStyleHolder extends BaseViewHolder {
    public boolean isEssenceList = false; //只有精华列表可能用到，例如下载列表不属于精华列表，滑动的时候可能不显示排序

    public BaseCollectionStyleHolder(View itemView) {
        super(itemView);
    }
}
