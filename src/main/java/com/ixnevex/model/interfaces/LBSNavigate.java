/*
 * Getter and setter pair for whether the choose-location control is shown.
 */
package com.ixnevex.model.interfaces;

/**
 * 该接口为地图导航的接口，控制选择位置的显示
 */
public interface LBSNavigate {

    void setChooseLocationVisible(boolean visible);

    boolean getChooseLocationVisible();
}
