package com.dralania.model;

import com.dralania.model.list.PoliticstaskDtoList;

import java.util.List;

/** A question as the lists and the detail's title show it. */
public interface IPoliticsListItem {
    /** How many pictures and videos the question has. */
    int getMediaCount();

    /**
     * A number here, while reply ids are strings. The detail page is started with a long id too.
     */
    long getId();

    String getTitle();

    String getContent();

    /** "0": not pinned. */
    String getTopFlag();

    int getOperationStatus();

    /**
     * The _format getters return texts as the server formats them for display, not numbers to
     * calculate with.
     */
    String getHitCount_format();

    String getCommentCount_format();

    String getPushTime_format();

    String getCreateTime_format();

    String getModifyTime_format();

    String getVirtualHitCount_format();

    String getCardinalNumber_format();

    long getPraiseCount();

    String getPraiseCount__format();

    long getPraiseCount_format();

    /** What the entry is (a question, or an ad / component row in a mixed list). */
    int getContentType();

    String getShareUrl();

    String getLogo();

    /** The offices the question was passed to. */
    List<PoliticstaskDtoList> getPoliticstaskDtoList();
}
