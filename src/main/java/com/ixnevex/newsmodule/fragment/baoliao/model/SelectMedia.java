/*
 * Holds one selected media entry: isVideo starts false and path starts null.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model;

//选中的媒体文件路径及是否为视频。
public class SelectMedia {
    public boolean isVideo = false;
    public String path;
}
