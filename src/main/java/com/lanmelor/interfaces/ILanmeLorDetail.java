package com.lanmelor.interfaces;

import com.lanmelor.model.itemdetail.LanmeLorItemDetail;

/** A self-media post's detail, or nothing to show. */
public interface ILanmeLorDetail {
    void getVideoContent(LanmeLorItemDetail detail);

    void noData();
}
