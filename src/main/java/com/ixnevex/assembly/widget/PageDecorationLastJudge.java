package com.ixnevex.assembly.widget;

/**
 * @description: 检查分页中的最后一个Item，常用于是否添加下划线的判断
 * <p>
 */
public interface PageDecorationLastJudge {
    /**
     * 检查position分页中的最后一个Item
     */
    boolean isPageLast(int position);

    /**
     * 检查layoutPosition是否分页中的最后一行
     */
    boolean isLastRow(int layoutPosition);

    /**
     * 检查layoutPosition是否分页中的最后一列
     */
    boolean isLastColumn(int layoutPosition);

}
