/*
 * Reuses the default image-and-text row holder for micro-live articles, and reports the server's
 * micro-live list style setting as text, such as "3", for its style key.
 */
package com.ixnevex.newsmodule.adaptor.microlive;

import android.content.Context;
import android.view.View;

import com.ixnevex.newsmodule.adaptor.imgtxt.ImageTxtListViewDefaultStyleHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class MicroLiveDefaultStyleHolder extends ImageTxtListViewDefaultStyleHolder {
    public MicroLiveDefaultStyleHolder(View container) {
        super(container);
    }

    @Override
    public String getNewsTypeListStyle(Context context) {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_micro_live() + "";
    }
}
