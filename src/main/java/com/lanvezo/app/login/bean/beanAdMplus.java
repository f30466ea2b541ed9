/*
 * Holds two ad slot entries, one for pre-play and one for pause. Each entry has a type, two
 * strings, a list of material records (URL, length, width, height, text) and a list of tracking
 * records that pair an event string with a list of URL strings.
 */
package com.lanvezo.app.login.bean;

import java.util.ArrayList;

public class beanAdMplus {
    public beanAdMplusItem _AID_PLAYER_PRE;
    public beanAdMplusItem _AID_PLAYER_PAUSE;

    public class beanAdMplusItem {
        public String type;
        public String cu;
        public String btu;
        public ArrayList<bean_mtr> mtr;
        public ArrayList<bean_tracking> tracking;

        public class bean_mtr {
            public String type;
            public String url;
            public int len;
            public int w;
            public int h;
            public String text;
            public String tsr;
        }

        public class bean_tracking {
            public String et;
            public ArrayList<String> tku;
        }
    }
}
