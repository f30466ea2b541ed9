/*
 * Wrapper holding a single media file, stored and returned unchanged.
 */
package com.ixnevex.model.eventbus.mdoel.afpvideo;

public class MediaFiles {
    private MediaFile MediaFile;

    public MediaFile getMediaFile() {
        return MediaFile;
    }

    public void setMediaFile(MediaFile mediaFile) {
        MediaFile = mediaFile;
    }
}
