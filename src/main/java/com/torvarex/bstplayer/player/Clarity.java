package com.torvarex.bstplayer.player;

/**
 * One picture quality the player offers: its grade and resolution as shown (e.g. "HD", "720P")
 * and the stream address if it has its own. ext1 and ext2 carry what the page needs to switch to
 * it (the bitrate and the stream's rate index).
 */
public class Clarity {
    public String grade;
    public String p;
    public String videoUrl;
    /**
     * ext1 and ext2 are not set by the constructor and stay 0 until assigned.
     */
    public int ext1;
    public int ext2;

    public Clarity(String grade, String p, String videoUrl) {
        this.grade = grade;
        this.p = p;
        this.videoUrl = videoUrl;
    }
}
