/*
 * Lets an implementer be handed the current comment count as a long.
 */
package com.ixnevex.model.interfaces;

/**
 * Description:设置评论数
 */
public interface InterfaceCommentSet {
    void setCommmentNum(long num);
}
