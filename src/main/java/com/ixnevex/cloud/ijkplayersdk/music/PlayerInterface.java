/*
 * Declares the contract for a music player that works over an indexed queue of MediaMusicItem
 * entries. It covers playback lifecycle, seeking, volume, next and previous navigation, queue
 * editing and lookup by index, and reporting through a PlayerListener. The play mode comes from
 * MusicPlayer.PlayCode.
 */
package com.ixnevex.cloud.ijkplayersdk.music;

import com.ixnevex.cloud.ijkplayers.listener.PlayerListener;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaMusicItem;

import java.util.List;

public interface PlayerInterface {

    void init();

    void play();

    void start();

    void stop();

    void pause();

    void release();

    boolean isPlaying();

    void play(int index);

    void play(String path);

    //定位播放位置
    void seek(long s);

    void setVolume(float leftVolume, float rightVolume);

    void setConfigDuration(int second);

    //下一首
    void playnext();

    //上一首
    void playpre();

    //获取歌曲总时长
    long getDuration();

    //获取当前歌曲播放的位置
    long getcurrentPlayPosition();

    void addMediaObjs(List<MediaMusicItem> items);

    void addMediaObjs(MediaMusicItem item);

    /**
     * Unlike the other two addMediaObjs overloads, this one takes an insertion index along with
     * the list.
     */
    void addMediaObjs(int index, List<MediaMusicItem> items);


    void setOnPlayerListener(PlayerListener playerListener);

    void setPlayCode(MusicPlayer.PlayCode playCode);

    int getCurrentMediaIndex();

    void setCurrentMediaIndex(int CurrentMediaIndex);

    MediaMusicItem getMediaMusicItem();

    List<MediaMusicItem> getaddMediaObjs();

    void deletedMediaMusicItem(int i);

    void deletedMediaMusicItem(MediaMusicItem item);

    void deletedMediaMusicItemList();

    void deleteMediaString();

    void deleteMediaItem();

    void updateVideoLines(int VideoLines);

    void clearData();
}
