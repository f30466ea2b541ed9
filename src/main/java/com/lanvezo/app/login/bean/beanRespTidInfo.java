/*
 * Response whose data gives one play URL and a schedule. The schedule is a list of days, and each
 * day holds a list of entries that pair a play URL with a time string.
 */
package com.lanvezo.app.login.bean;

import java.util.ArrayList;

public class beanRespTidInfo {
    public int code;
    public bean_data data;
    public String error;

    public class bean_data {
        public String playurl;
        public ArrayList<bean_tvs> tvs;

        public class bean_tvs {
            public String day;
            public ArrayList<bean_list> list;

            public class bean_list {
                public String playurl;
                public String time;
            }
        }
    }
}
