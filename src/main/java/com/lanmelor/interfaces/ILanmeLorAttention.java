package com.lanmelor.interfaces;

/** Outcome of following (true) or unfollowing (false) an account. */
public interface ILanmeLorAttention {
    void updateAttention(boolean attention);

    void updateAttentionError(String message);

    void updateAttentionError();
}
