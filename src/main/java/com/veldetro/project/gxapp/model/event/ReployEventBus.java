/*
 * Event object carrying one CommentBean, which setBean can replace after the event is created.
 */
package com.veldetro.project.gxapp.model.event;

import com.veldetro.project.gxapp.model.beans.CommentBean;

//回复添加成功
public class ReployEventBus {

    private CommentBean bean;
    public ReployEventBus(CommentBean bean) {
        this.bean = bean;
    }
    public CommentBean getBean() {
        return bean;
    }

    public void setBean(CommentBean bean) {
        this.bean = bean;
    }
}
