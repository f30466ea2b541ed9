package com.dralania.model;

import java.util.List;

/** A reply to a question, with its sub-replies and its pictures. */
public interface IPoliticsReplyContent extends IPoliticsDetail {
    /**
     * A string, unlike the question's numeric id. PoliticsReplyActivity loads a conversation by
     * this id.
     */
    String getId();

    /** The question (interaction) the reply belongs to. */
    String getInteractionId();

    /** The reply this one answers. */
    String getReplyedId();

    /** 1: the office's answer; otherwise a user's reply. */
    int getType();

    String getNickName();

    String getAvatar();

    String getContent();

    String getCreateTime_format();

    /**
     * The sub-replies are the same type, so a reply can carry a whole thread.
     */
    List<IPoliticsReplyContent> getReplyList();

    IPoliticsMedia getReplyImage();
}
