/*
 * Holds two fixed server roots: the burst work-order service and the video upload endpoint.
 */
package com.example.circleandburst.net;

//网络基础地址
public class JHBaseUrl {
    public static String burst_url = "http://dev.example:8609/cms";//爆料工单系统
    public static String upload_video = "http://dev.example:8607/vms/servlet/BlUploadServlet";//上传视频地址
}
