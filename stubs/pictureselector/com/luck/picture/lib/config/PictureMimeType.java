// Small replacement of library PictureSelector v2 (LuckSiege) for this app: only the members the app calls.
package com.luck.picture.lib.config;

/** Which media a gallery shows. */
public final class PictureMimeType {
    public static int ofAll() {
        return PictureConfig.TYPE_ALL;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    /** The PictureConfig type of a MIME type such as "video/mp4". */
    public static int isPictureType(String pictureType) {
        if (pictureType == null) return PictureConfig.TYPE_IMAGE;
        if (pictureType.startsWith("video")) return PictureConfig.TYPE_VIDEO;
        if (pictureType.startsWith("audio")) return PictureConfig.TYPE_AUDIO;
        return PictureConfig.TYPE_IMAGE;
    }

    private PictureMimeType() {
    }
}
