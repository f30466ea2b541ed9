/*
 * Declares what a video player component must offer. This covers start, stop, pause, seek and
 * position queries, volume and full-screen switching, and a playlist of MediaVideoObj entries with
 * a current index and next or previous navigation. It also covers switches and labels for the
 * episode-selection and program-list controls and the seek bar. Player-state and collection
 * listeners, share items, an alarm target class and a configured duration are all handed in
 * through setters.
 */
package com.ixnevex.cloud.ijkplayersdk.video;

import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerListener;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoObj;
import com.ixnevex.cloud.ijkplayersdk.obj.ShareItem;
import com.ixnevex.cloud.ijkplayersdk.video.inter.CollectionListener;

import java.util.List;

/**视频播放器接口*/
public interface VideoPlayerInterface {
	/**播放视频*/
	void play();
	/**播放指定视频*/
	void play(String Url);
	/**停止播放*/
	void stop();
	/**暂停播放*/
	void pause();
	/**获取视频总时长*/
	long getDuration();
	/**获取当前播放位置*/
	long getcurrentPlayPosition();
	/**跳转到指定位置*/
	void seek(long pos);
	/**设置音量*/
	void setVolume(int volume);
	/**切换全屏和窗口模式*/
	void toggleFullScreenEnable(boolean enable);
	/**是否正在播放*/
	boolean isPlaying();
	/**是否全屏*/
	boolean isFullScreen();
	/**清空播放列表*/
	void clearData();
	/**播放下一条*/
	void playnext();
	/**播放上一条*/
	void playpre();
	/**释放播放器*/
	void release();
	/**设置是否可以显示选集*/
	void setControlanthologyEnable(boolean enable);
	/**获取设置是否可以进行全屏操作*/
	boolean isToggleFullScreenEnable();
	/**设置选集文字*/
	void setControlanthology(String text);
	/**设置节目获取文字*/
	void setControlProgramme(String text);
	/**是否可以显示节目表*/
	void setControlProgrammeEnable(boolean isShow);

	/**添加一条视频数据*/
	void addMediaObjs(MediaVideoObj item);
	/**添加一组视频数据*/
	void addMediaObjs(List<MediaVideoObj> items);
	/**添加一组视频数据到指定位置*/
	void addMediaObjs(int post,List<MediaVideoObj> items);
	/**获得视频列表*/
	List<MediaVideoObj> getMediaObjs();
	/**获取当前播放视频的索引*/
	int getCurrentMediaIndex();
	/**设置当前播放视频的索引*/
	void setCurrentMediaIndex(int index);
	void playVideobj(int index);
	void play(int index);
	void deletedItemMediaVideo(int positon);
	void deletedMediaMusicItemList();
	MediaVideoItem getMediaItem();
	void deleteMediaString();

	void deleteMediaItem();
	void ClearProgramListItem();
	/**
	 * Takes one listener per call; whether an earlier listener is replaced depends on the
	 * implementing class.
	 */
	void setOnPlayerListener(VideoPlayerListener videoPlayerStateListener);

	void setSeekBarEnable(boolean b);

	void setonCollectionListener(CollectionListener collectionListener);

	void setShareItemData(List<ShareItem> data);

	void setAlarm(Class<?> cls, String knoWalarmActionStr);

	void setConfigDuration(int duration);

}
