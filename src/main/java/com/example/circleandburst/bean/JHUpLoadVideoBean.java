package com.example.circleandburst.bean;

/**
 * Answer of a video upload: the stored videos' addresses and names, the same answer as a picture
 * upload gives.
 */
public class JHUpLoadVideoBean extends JHUpLoadImgBean {
}
