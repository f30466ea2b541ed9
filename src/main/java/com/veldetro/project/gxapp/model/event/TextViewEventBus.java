package com.veldetro.project.gxapp.model.event;

//点击了滚动新闻的第几条
public class TextViewEventBus {
    /**
     * The index of the tapped row in the scrolling news.
     */
    private int position;

    public TextViewEventBus(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
