package com.ixnevex.model.news;

import java.io.Serializable;

/**
 * One player advert as the ad service lists it: src is the picture or video address, href the
 * click-through link, type 3 marks a video, time the seconds it is shown.
 */
public class AdvItem implements Serializable {
    /**
     * A fixed version id keeps older serialized copies loadable after fields are added.
     */
    private static final long serialVersionUID = 1L;

    public String src;
    public String href;
    public int type;
    public int time;
}
