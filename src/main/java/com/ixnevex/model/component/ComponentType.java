/*
 * Lists the integer type codes for page components, most of them in the 9999-prefixed form that
 * ComponentItem.setFuckHammerType produces, and logs every public constant when the class loads.
 */
package com.ixnevex.model.component;

import android.util.Log;

import java.lang.reflect.Field;

public class ComponentType {
    public static final int TABLE_NAV_GRID = 999911;//宫格样式
    public static final int TABLE_NAV_EQUALS = 999912;
    public static final int SMALL_VIDEO_TABLE = 999913;//小视频列表
    public static final int Type17 = 999917;//娱乐 视频
    public static final int Type16 = 999916;//娱乐 视频
    public static final int Type19 = 999919;//娱乐 视频
    public static final int Type20 = 999920;//娱乐 视频
    public static final int Type21 = 999921;//娱乐 视频
    public static final int Type22 = 999922;//娱乐 视频
    public static final int Type23 = 999923;//娱乐 视频

    public static final int Scrollbroadcast=999910;//轮播
    public static final int gongge = 99991;
    public static final int Groupingpalace = 99992;
    public static final int Equalbanner = 99993;//两张
    public final static int CatalogEssenceListStyle = 99996;//list 吧
    public final static int TongLanStyle = 99997;//同蓝专题
    public final static int AloneTitle = 99994;//独立标题
    public final static int SliceLine = 99995;//分割线
    /**
     * Already 1000 or more, so ComponentItem.setWidget stores it without remapping.
     */
    public final static int CatalogEssenceGridStyle = 1000008;//grid

    public static final int ScrollbroadcastStyle = 99999;//带阴影轮播
    public static final int ComponetLength;
    public static final int TongLanHengFu = 99998;//横幅


    public static final int GuangXiXinWen14 = 14;
    public static final int GuangXiXinWen15 = 15;
    static {
        int length = ComponentType.class.getDeclaredFields().length;
        // Counts every declared field, ComponetLength included, and subtracts two; adding or
        // removing a constant changes this value.
        ComponetLength = length - 2;
        Field[] fields = ComponentType.class.getFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {

                // getFields returns only public fields, which here means every constant. They are
                // static, so the argument to getInt is ignored, and ComponetLength is already
                // assigned by this point.
                Log.w("CP", field.getName() + ":" + field.getInt(ComponentType.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
