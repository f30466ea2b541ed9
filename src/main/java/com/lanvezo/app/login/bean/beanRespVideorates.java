/*
 * Response whose data lists live streams, each with a bitrate, a name, a URL and an is_vip int
 * flag, next to a code and an error string.
 */
package com.lanvezo.app.login.bean;

import java.util.ArrayList;

public class beanRespVideorates {
    public int code;
    public bean_data data;
    public String error;

    public class bean_data {
        public ArrayList<bean_livestream> livestream;

        public class bean_livestream {
            public String bitrate;
            public String name;
            public String url;
            public int is_vip;
        }
    }
}
