package com.dralania.model;

import java.util.List;

/** Something with pictures or a video attached. */
public interface IPoliticsMedia {
    /**
     * Can be read without the list.
     */
    int getMediaCount();

    /**
     * May be null; PoliticsMediaTypeHolder shows an empty grid then.
     */
    List<RichMedia> getAlbumUrls();
}
