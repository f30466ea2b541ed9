/*
 * Holds the file URL returned for an uploaded image, as the IImageUploadData payload.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.IImageUploadData;

public class LiveImageUploadData implements IImageUploadData {
    private String file_url;



    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
