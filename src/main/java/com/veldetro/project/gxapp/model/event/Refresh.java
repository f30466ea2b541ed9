package com.veldetro.project.gxapp.model.event;

//重新加载
public class Refresh {
}
