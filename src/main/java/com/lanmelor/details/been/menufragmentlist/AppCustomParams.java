package com.lanmelor.details.been.menufragmentlist;

import java.util.List;

/**
 * The CMS custom parameters of an article: customStyle.imgSize holds the cover in several sizes,
 * each entry a JSON object by ratio, e.g. {"16_9": url, "4_3": url}.
 */
public class AppCustomParams {
    private CustomStyle customStyle;

    public CustomStyle getCustomStyle() {
        return customStyle;
    }

    public void setCustomStyle(CustomStyle customStyle) {
        this.customStyle = customStyle;
    }

    public static class CustomStyle {
        /**
         * Each entry is a JSON object kept as a string, which the reader parses by ratio key. The
         * list is null when the key is absent.
         */
        private List<String> imgSize;

        public List<String> getImgSize() {
            return imgSize;
        }

        public void setImgSize(List<String> imgSize) {
            this.imgSize = imgSize;
        }
    }
}
