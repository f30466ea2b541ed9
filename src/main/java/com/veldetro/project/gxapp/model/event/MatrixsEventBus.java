package com.veldetro.project.gxapp.model.event;

//政务新闻
public class MatrixsEventBus {
}
