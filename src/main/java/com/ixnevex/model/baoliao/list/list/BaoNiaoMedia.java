/*
 * Turns a list item's video and image strings into one ordered media list, where each entry has a
 * cover image and, for videos, the parsed video JSON.
 */
package com.ixnevex.model.baoliao.list.list;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaoNiaoMedia {
    public String img;
    public boolean isVideo;
    public JSONObject videoObj;

    /**
     * Videos come first, then images. Any exception, such as a malformed video string, stops
     * parsing and returns the entries built so far, so the images after it are lost.
     */
    public static List<BaoNiaoMedia> parseBaoLiaoMediaList(BaoNiaoListItem object) {
        List<BaoNiaoMedia> medias = new ArrayList<>();
        try {
            if (object.getVideo() != null && object.getVideo().size() > 0) {
                for (String videoStr : object.getVideo()) {
                    JSONObject videoObject = new JSONObject(videoStr);
                    BaoNiaoMedia media = new BaoNiaoMedia();
                    media.isVideo = true;
                    media.videoObj = videoObject;
                    media.img = videoObject.optString("poster");
                    medias.add(media);
                }
            }
            if (object.getImage() != null && object.getImage().size() > 0) {
                for (String img : object.getImage()) {
                    BaoNiaoMedia media = new BaoNiaoMedia();
                    media.img = img;
                    medias.add(media);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return medias;
    }
}
