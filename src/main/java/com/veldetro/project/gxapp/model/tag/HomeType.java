/*
 * Fixed integer codes for home list kinds, compared by value; the values are sparse, from 1 to 28.
 */
package com.veldetro.project.gxapp.model.tag;

public class HomeType {
    public static final int CHOOSE=1;//精选
    public static final int POLITICS=20;//政务
    public static final int LIVE = 26;
    public static final int MAP = 27;//地图
    public static final int MATRIX = 28;//矩阵
}
