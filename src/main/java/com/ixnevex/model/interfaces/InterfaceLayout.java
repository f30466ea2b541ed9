/*
 * Single getter that exposes an int layout resource ID chosen by the implementer.
 */
package com.ixnevex.model.interfaces;

/**
 * 这个接口一般配合adapter使用，当需要动态刷新布局的时候
 * 例如支持内容切换是新闻 | 视频的一种操作
 */
public interface InterfaceLayout {

    int getLayoutResID();
}
