/*
 * Holds two sets of int constants for the activity list adaptor. ItemTypeStyleIndex values, 0 to
 * 4, are the view types from getItemViewType and the keys in getLayoutResID. DefaultStyle values,
 * 0 to 3, are compared with the catalog style code.
 */
package com.ixnevex.newsmodule.adaptor.activity;

/**
 * 活动列表Item布局样式
 */

public class ActvityListStyle {

    /**
     * 布局样式索引，<br>
     * 注意此常量值用于记录getItemViewType(int position)方法的返回值，<br>
     * 和getLayoutResID(int typeStyleIndex)中switch的常量值
     */
    public static class ItemTypeStyleIndex{
            /**
             * DefaultStyle1的样式布局索引
             */
            public static final int  DefaultStyle1 = 0;
            /**
             * DefaultStyle2的样式布局索引
             */
            public static final int  DefaultStyle2 = 1;
            /**
             * DefaultStyle3的样式布局索引
             */
            public static final int DefaultStyle3 = 2;

            /**
             * DefaultStyle4的样式布局索引
             */
            public static final int DefaultStyle4 = 3;

            /**
             * Type index for ad rows. It must stay below the adaptor's getViewTypeCount of 5.
             */
            public static final int AdStyle = 4;

    }

    /**
     * Style codes read from the catalog. They share the values 0 to 3 with the first four type
     * indexes. getItemViewType maps between the two sets through an explicit switch, so changing
     * either set means checking that switch.
     */
    public static class DefaultStyle{
        /**
         * DefaultStyle1的样式布局索引
         */
        public static final int  DefaultStyle1 = 0;
        /**
         * DefaultStyle2的样式布局索引
         */
        public static final int  DefaultStyle2 = 1;
        /**
         * DefaultStyle3的样式布局索引
         */
        public static final int DefaultStyle3 = 2;

        public static final int DefaultStyle4 = 3;

    }
}
