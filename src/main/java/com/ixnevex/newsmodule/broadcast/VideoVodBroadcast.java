/*
 * Hands the ArticleItem parcelled under "data" to clickHandle for any intent received, without
 * checking the action; the item is null when the extra is absent.
 */
package com.ixnevex.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnevex.model.news.ArticleItem;

public class VideoVodBroadcast extends BroadcastReceiver {
    public static final String VodAction = "VideoVodBroadcast";
    public VodItemClickHandle clickHandle;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (clickHandle != null) {
            ArticleItem item = intent.getParcelableExtra("data");
            clickHandle.itemClick(item);
        }
    }

    public interface VodItemClickHandle {
        public void itemClick(ArticleItem item);
    }
}
