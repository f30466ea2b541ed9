package com.torvarex.bstplayer.player;

/** One playback speed the player offers: the speed, its label (e.g. "1.0X"), a note, its index. */
public class VideoRate {
    public float rate;
    public String name;
    public String desc;
    public int index;

    /**
     * Stores the values unchecked; index need not match the rate's place in a list.
     */
    public VideoRate(float rate, String name, String desc, int index) {
        this.rate = rate;
        this.name = name;
        this.desc = desc;
        this.index = index;
    }
}
