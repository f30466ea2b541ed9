package com.ixnevex.assembly.adapter;

/**
 * Supplies the title text shown for an adapter entry.
 */
public interface IAdapterTitle {
    /**
     * 实现标题的方法
     * @return 返回一个标题
     */
    CharSequence getTitle();
}
