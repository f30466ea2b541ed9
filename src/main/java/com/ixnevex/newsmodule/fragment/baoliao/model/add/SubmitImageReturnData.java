/*
 * Adds a list of ImageReturnData entries to the BaseBeen fields; the list is stored and returned
 * as given.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.add;

import java.util.List;

public class SubmitImageReturnData extends BaseBeen {

    private List<ImageReturnData> data;

    public List<ImageReturnData> getData() {
        return data;
    }

    public void setData(List<ImageReturnData> data) {
        this.data = data;
    }
}
