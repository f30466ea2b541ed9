package com.example.circleandburst.bean;

/**
 * A page of friends' circle posts (circle/circlePost/findPage): the same reply as a page of circle posts.
 */
public class JHCircleFriendBean extends JHCirclePostListBean {
}
