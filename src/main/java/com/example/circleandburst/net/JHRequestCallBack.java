package com.example.circleandburst.net;

//回调监听
public interface JHRequestCallBack {
    //数据返回
    void dataBack(String data, int requestCode);

    //错误返回
    void errorBack(String error, int requestCode);

    //请求结束后调用
    void finishBack();
}
