package com.veldetro.project.gxapp.model.event;

//实名认证成功
public class RealNameEventBus {
}
