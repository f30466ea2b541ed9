package com.ixnevex.interactsdk.model;

import java.io.Serializable;

/**
 * What an interaction trigger leads to: the activity's name and its page.
 */
public class AmbushDetail implements Serializable {
    private String act_name;
    /**
     * The presenter shows a detail only when act_url is non-empty; act_name becomes the dialog
     * message.
     */
    private String act_url;

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public String getAct_url() {
        return act_url;
    }

    public void setAct_url(String act_url) {
        this.act_url = act_url;
    }
}
