package com.ixnevex.model.interfaces;

/**
 * 动态申请权限
 */
public interface IPersmissonsAction {
    /**
     * 动态权限,权限允许之后 会调用该方法
     */
    void afterCreateView();

    /**
     * 权限请求被拒绝 通知请求权限失败
     *
     */
    void someOnePermissionDenied();

    /**
     * 普通权限
     * @return
     */
    String[] getNormalPermissons();

    /**
     * 必须权限
     * @return
     */
    String[] getMustPermissons();

    /**
     * 有的Activity需要初始化View 这块内嵌了
     * {@link #afterCreateView()}
     */
    void initView();

}
