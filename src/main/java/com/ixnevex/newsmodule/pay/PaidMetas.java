package com.ixnevex.newsmodule.pay;

/**
 * The content unlocked by a purchase (api/pay/article, data.meta): the article text, and the
 * video and audio addresses as JSON arrays.
 */
public class PaidMetas {
    private String content;
    /**
     * video and audio stay JSON array text, unparsed here; each is null when the reply leaves it
     * out.
     */
    private String video;
    private String audio;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
