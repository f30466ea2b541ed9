package com.ixnevex.newsmodule.pay;

import java.util.List;

/**
 * The membership goods on sale (api/pay/vip-goods, data.meta), as the member page and the
 * tip dialog list them.
 */
public class VipGoods {
    /**
     * meta is null when the reply has none; each VipGood's price sits under goods_attr_info.price.
     */
    private List<VipGood> meta;

    public List<VipGood> getMeta() {
        return meta;
    }

    public static class VipGood {
        /**
         * The ids are kept as text.
         */
        private String goods_id;
        private String spu_id;
        private String goods_name;
        private String goods_desc;
        private Goods_attr_info goods_attr_info;

        public String getGoods_id() {
            return goods_id;
        }

        public String getSpu_id() {
            return spu_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public Goods_attr_info getGoods_attr_info() {
            return goods_attr_info;
        }
    }

    public static class Goods_attr_info {
        private Price price;

        public Price getPrice() {
            return price;
        }
    }

    /** Price by platform, as the text shown after the currency sign. */
    public static class Price {
        /**
         * The price for each platform is text; either side is null when the reply leaves it out.
         */
        private String android;
        private String ios;

        public String getAndroid() {
            return android;
        }

        public String getIos() {
            return ios;
        }
    }
}
