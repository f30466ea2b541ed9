package com.veldetro.project.gxapp.model.event;

//政务跳转
public class MatrixEventBus {
}
