/*
 * Sample ad: by default a closable image ad with countdown 5. Callers overwrite the public fields
 * to turn it into a video ad.
 */
package com.ixnevex.cloud.ijkplayersdk;

import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;

public class Ad implements AdItem {
    public String url = "http://www.image-host.example//upload/Image/mrtp//2016/06/14/1_8374f375d6ef43b5af292f09bd101e31.jpg";
    public String linkUrl = "https://www.baidu.com/";
    public int countDown = 5;

    public boolean isVideo = false;


    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public int getCountDown() {
        return countDown;
    }

    @Override
    public boolean getIsVideo() {
        return isVideo;
    }

    /**
     * Every instance reports that it can be closed, whatever its fields hold.
     */
    @Override
    public boolean getCanClose() {
        return true;
    }
}
