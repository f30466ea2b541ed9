package com.veldetro.project.gxapp.model.event;

//评论数
public class CountEventBus {
}
