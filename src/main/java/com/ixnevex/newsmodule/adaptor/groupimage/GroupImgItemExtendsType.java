/*
 * Holds a group-image display type and a fixed four-entry type mapping table.
 */
package com.ixnevex.newsmodule.adaptor.groupimage;

public class GroupImgItemExtendsType {

    /**
     * 多图展示类型
     */
    public int type;

    //多图展示类型映射表
    public static int[] TypeReflected = new int[]{
            4,
            2,
            1,
            3
    };



}
