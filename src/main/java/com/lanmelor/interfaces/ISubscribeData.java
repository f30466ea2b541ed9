package com.lanmelor.interfaces;

/** A row of the subscription lists: its view type and what it shows (an account, or a title). */
public interface ISubscribeData<T> {
    int getType();

    void setType(int type);

    T getDate();
}
