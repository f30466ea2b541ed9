/*
 * Exposes a single read-write file URL string for an uploaded image.
 */
package com.pelrelia.live.sdk.interfaces;

public interface IImageUploadData {
    public String getFile_url();

    public void setFile_url(final String file_url);
}
