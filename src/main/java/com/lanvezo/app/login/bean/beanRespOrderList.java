/*
 * Response with a code, an error string and a list of orders, each holding its name, payment
 * status, expiry date and subject as strings.
 */
package com.lanvezo.app.login.bean;

import java.util.ArrayList;

public class beanRespOrderList {
    public int code;
    public ArrayList<bean_list> list;
    public String error;

    public class bean_list {
        public String product_name;
        public String pay_status;
        public String expire_date;
        public String subject;
    }
}
