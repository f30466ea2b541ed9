/*
 * Defines list layout codes as constants grouped by content type: picture and text, image groups,
 * live, video, links and topics. Each type splits into SystemDefaultStyle, whose values are
 * strings, and ExtraCustomStyle, whose values are mostly ints. The same digit therefore means
 * different layouts in different groups, so a value has to be checked against the class for its
 * own content type.
 */
package com.ixnevex.reslib.enums;

/**
 * <p>列表样式值定义</p>
 */

public final class ListStyle {


    /**
     * Holds the per-content-type groups; TotoalStyle below is a separate group for image
     * placement.
     */
    public static final class NewsListStyle
    {
        /**
         * 这是图文组合 样式
         */
        public static class ImgTxtStyle
        {

            /**
             * String codes, so matching against a received value needs equals rather than ==.
             */
            public static class SystemDefaultStyle
            {
                //标题+摘要
                public static final String TitleWithDes="1";
                //只有标题
                public static final String OnlyTitle="2";

            }


            /**
             * 扩展支持样式
             */
            public static class ExtraCustomStyle
            {
            }
        }
        /**
         * 组图样式
         */
        public static class GroupImgStyle
        {

            /**
             * Here "2" means title with label and "3" means title only, whereas in ImgTxtStyle "2"
             * already means title only.
             */
            public static class SystemDefaultStyle
            {
                //标题+摘要
                public static final String TitleWithDesLabel="1";
                //标题+标签
                public static final String TitleWidthLabelNoDes="2";
                //只有标题
                public static final String OnlyTitle="3";
            }

            /**
             * Int codes 1 to 4 that are separate from the string codes above; the int 1 and the
             * string "1" never compare equal.
             */
            public static class ExtraCustomStyle
            {
                /**
                 * 三张图标签显示在最后一张图上面  有点击量，评论量
                 */
                public static final int ExtraStyle1=1;

                /**
                 * 两张图  标题显示在顶部  下面显示当前第几张图  下面有第一列专栏标题显示（有点击量，评论量）
                 */
                public static final int ExtraStyle2=2;
                /**
                 * 一张图标题显示在上面  底部分三列  下面有第一列专栏显示（有点击量，评论量）
                 */
                public static final int ExtraStyle3=3;
                /**
                 * 四张图标签显示在四张图上面，无标题标签 有点击量，评论量
                 */
                public static final int ExtraStyle4=4;
            }
        }


        /**
         *
         *直播列表样式
         */
        public static class LiveStyle
        {
            /**
             * Only two string codes for live lists, and both show a label.
             */
            public static class SystemDefaultStyle
            {
                //标题+摘要+标签
                public static final String TitleWithDesLabel="1";
                //标题+标签
                public static final String OnlyTitleLabelNoDes="2";
            }

            public static class ExtraCustomStyle
            {
                /**
                 * （添加时间，有标题，图片，直播中, 动画，（预告中，更新于），（预约，评论数））
                 */
                public static final int ExtraStyle1=1;

                /**
                 * （有标题，时间，直播中 动画，更新于）
                 */
                public static final int ExtraStyle2=2;
                /**
                 * Value 3 continues the numbering after ExtraStyle2.
                 */
                public static final int FuckNavPlayerStyle=3;
            }

        }

        /**
         *视频列表样式
         */
        public static class VodStyle
        {

            /**
             * Four string codes that differ in which of description, label and duration are shown.
             */
            public static class SystemDefaultStyle
            {
                //标题+标签+摘要
                public static final String TitleWithDesLabelNoDuraton="1";
                //标题+标签+不要摘要+不要时长
                public static final String OnlyTitleLabelNoDuraton="2";
                //标题+摘要+时长+（无标签）
                public static final String TitleWithDesDurationNoLabel="3";
                //标题+时长+(无标签,无摘要)
                public static final String TitleWithDurationNoLabel="4";

            }
            /**
             * A single int code for video lists.
             */
            public static class ExtraCustomStyle
            {
                /**
                 * 图标+ 时长   标题 （评论量，点击量）
                 */
                public static final int ExtraStyle1=1;
            }
        }
        /**
         * 外链列表样式
         */
        public static class LinkStyle
        {
            public static class SystemDefaultStyle
            {
                //标题+带摘要+（无标签）
                public static final String TitleWitdhImgDes="1";
                //标题+不带摘要
                public static final String TitleWitdhImgNoDes="2";
                //仅显示标题
                public static final String OnlyTitle="3";
            }

            /**
             * Declares no codes, so only the SystemDefaultStyle values exist for link lists.
             */
            public static class ExtraCustomStyle
            {

            }

        }


        /**
         * 话题样式
         */
        public static class TopicStyle
        {
            /**
             * Same values and meanings as the ImgTxtStyle defaults, but kept in a separate class.
             */
            public static class SystemDefaultStyle
            {
                //标题+摘要
                public static final String TitleWithDes="1";
                //只有标题
                public static final String OnlyTitle="2";

            }
            /**
             * ExtraStyle1 to ExtraStyle3 are ints.
             */
            public static class ExtraCustomStyle
            {
                /**
                 * 话题小图标+直播中 标题
                 * /  阅读xx
                 *  /点赞xx
                 */
                public static final int ExtraStyle1=1;

                /**
                 * 话题小图标+参与讨论
                 */
                public static final int ExtraStyle2=2;

                /**
                 * 话题小图标+进入话题
                 * 资讯list[前三个]  底部已加入xx
                 */
                public static final int ExtraStyle3=3;

                /**
                 * Unlike ExtraStyle1 to ExtraStyle3, this and ExtraStyle5 are strings, so they
                 * only match string values.
                 */
                public static final String ExtraStyle4="4";

                public static final String ExtraStyle5="5";
            }
        }
    }

    /**
     * Codes for which side carries the large image.
     */
    public static final class TotoalStyle
    {
        /**
         * "2" is right and "1" is left.
         */
        public final static  String RIGHT_IMAGE="2";//右侧大图
        public final static  String LEFT_IMAGE="1";//左侧大图

    }
}
