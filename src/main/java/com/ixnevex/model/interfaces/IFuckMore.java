package com.ixnevex.model.interfaces;

/**
 * 可以为一些类中添加type 等一些数据
 */
public interface IFuckMore {

    /**
     * 设置类型
     * @param type
     */
    void setType(int type);


    /**
     * 获取类型
     *
     * @return
     */
    int getType();


}
