/*
 * Callback told the old and new theme ints; implementations may throw any Exception.
 */
package com.ixnevex.model.interfaces;

/**
 * 该接口为建议接口 规范部分class的变动情况
 * 提供回调的修改
 */
public interface IChangeTheme {

    void changedTheme(int oldTheme,int curTheme) throws Exception;
}
