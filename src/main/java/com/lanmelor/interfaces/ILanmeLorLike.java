package com.lanmelor.interfaces;

/** Outcome of liking (true) or unliking (false) a self-media post. */
public interface ILanmeLorLike {
    void updateLike(boolean like);

    void updateLikeError();
}
