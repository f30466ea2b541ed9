package com.example.circleandburst.bean;


/**
 * Whether one user follows another: isFocus 0 not followed, 1 blacklisted, 2 followed.
 */
public class JHIsFollowBean extends JHRequestResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Holds 0, 1 or 2 as in the class comment. It is 0, meaning not followed, when the reply
         * omits it.
         */
        private int isFocus;

        public int getIsFocus() {
            return isFocus;
        }

        public void setIsFocus(int isFocus) {
            this.isFocus = isFocus;
        }

    }
}
