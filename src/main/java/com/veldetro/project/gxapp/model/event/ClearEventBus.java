package com.veldetro.project.gxapp.model.event;

//点击清空广告显示
public class ClearEventBus {
}
