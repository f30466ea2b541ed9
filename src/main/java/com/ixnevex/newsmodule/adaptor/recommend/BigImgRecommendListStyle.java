/*
 * Holds view-type codes for the big-image list: default style 0 and ad style 1.
 */
package com.ixnevex.newsmodule.adaptor.recommend;

public class BigImgRecommendListStyle {

    public static class ExtraStyle {

    }

    public static class DefaultStyle {

        public final static int DefaultStyle1 = 0;
        public final static int AdvStyle = 1;

    }
}
