package com.lanmelor.utils;

import android.content.Context;
import android.content.Intent;

import com.lanmelor.activity.LanmeLorAttentionDetail;
import com.lanmelor.model.listitem.LanmeLorListItem;

/** Opens a self-media dynamic of a list on its detail page. */
public class LanmeLorItemClick {

    public static void OpenLanmeLorItem(Context context, LanmeLorListItem item) {
        Intent intent = new Intent(context, LanmeLorAttentionDetail.class);
        intent.putExtra("data", item);
        context.startActivity(intent);
    }
}
