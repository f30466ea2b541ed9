package com.lanmelor.event;

/** The self-media page's life cycle for its video rows: 1 paused, 2 resumed. */
public class ZiMeitOwnerLifeCycle {
    private final int flag;

    public ZiMeitOwnerLifeCycle(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
