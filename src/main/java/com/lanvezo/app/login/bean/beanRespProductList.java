/*
 * Response with a code, an error string and a list of products, each with a name, an id and a
 * price kept as a string.
 */
package com.lanvezo.app.login.bean;

import java.util.ArrayList;

public class beanRespProductList {
    public int code;
    public ArrayList<bean_data> data;
    public String error;

    public class bean_data {
        public String product_name;
        public String product_id;
        public String price;
    }
}
