/*
 * Callbacks a view gets for article likes: a state update by type, then success or failure.
 */
package com.ixnevex.newsmodule.addnewslike.v;

import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;

/**
 * 文章点赞接口
 */
public interface ILikesNumUpdate {
    //更新点赞状态
    void updateLikesNum(int type);

    void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver result);

    void updateLikesFault(Object result);
}
