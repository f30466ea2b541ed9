package com.veldetro.project.gxapp.model.event;

//评论添加成功
public class CommentEventBus {
}
