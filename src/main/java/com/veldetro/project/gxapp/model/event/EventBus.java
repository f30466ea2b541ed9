package com.veldetro.project.gxapp.model.event;

//回复成功
public class EventBus {
}
