package com.pelrelia.live.sdk.interfaces;

/**
 * Supplies the picture, title and share URL that the room, push and room-item types inherit.
 */
public interface IShareItem {
    public String getTask_pic();

    public void setTask_pic(final String task_pic);

    public String getTask_title();

    public void setTask_title(final String task_title);

    public String getShare_url();

    public void setShare_url(final String share_url);
}
