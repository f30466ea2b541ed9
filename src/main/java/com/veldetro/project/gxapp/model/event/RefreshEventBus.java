package com.veldetro.project.gxapp.model.event;

//刷新频道
public class RefreshEventBus {
}
