// Small replacement of library Matisse (zhihu) for this app: only the members the app calls.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** Media types a pick may include. */
public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/x-ms-bmp"), WEBP("image/webp"),
    MPEG("video/mpeg"), MP4("video/mp4"), QUICKTIME("video/quicktime"), THREEGPP("video/3gpp"),
    THREEGPP2("video/3gpp2"), MKV("video/x-matroska"), WEBM("video/webm"), TS("video/mp2ts"), AVI("video/avi");

    private final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
