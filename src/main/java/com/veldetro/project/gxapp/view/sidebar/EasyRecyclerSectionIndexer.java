package com.veldetro.project.gxapp.view.sidebar;

import java.util.List;

/**
 * RecyclerView的分类接口
 */
public interface EasyRecyclerSectionIndexer<T extends EasySection> {

    /**
     * 获取指定分类的position
     * @param sectionIndex  分类位置
     */
    int getPositionForSection(int sectionIndex);

    /**
     * 获取指定position属于哪个分类
     */
    int getSectionForPosition(int position);

    /**
     * 获取适配器持有的分类数组
     * @return  返回EasySection的集合，需要包好EasySection和它的扩展类
     */
    List<T> getSections();

}
