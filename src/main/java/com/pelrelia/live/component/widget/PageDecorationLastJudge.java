package com.pelrelia.live.component.widget;

/**
 * recyclerView 网格布局 分割线 功能辅助
 */
public interface PageDecorationLastJudge {
    /**
     * 判断position是否是界面中最后一个item
     * @param position position
     */
    boolean isPageLast(int position);

    /**
     * 判断一个item是否是某列最后的item(竖直方向)
     * @param position position
     */
    boolean isLastColumn(int position);

    /**
     * 判断一个item是否是某行最后的item(水平方向)
     * @param position position
     */
    boolean isLastRow(int position);
}
