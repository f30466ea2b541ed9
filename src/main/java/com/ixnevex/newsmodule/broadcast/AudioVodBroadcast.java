/*
 * Routes on-demand audio broadcasts to the AudioVodBroad handler in audioLiveBroadHanlder by
 * action: time updates, playback completion, seek completion and pause toggling. Only seek
 * completion is passed on without the intent. Intents are dropped while the handler is null, and
 * other actions are ignored. The time, completion and toggle action strings equal those of
 * AudioLiveBroadcast, so a receiver of either class registered with a filter for them gets the
 * same broadcasts; isRegits is a flag for the owner and is not read here.
 */
package com.ixnevex.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AudioVodBroadcast extends BroadcastReceiver {
    private static final String TAG = AudioVodBroadcast.class.getSimpleName();

    public static final String Audio_UpdateTime = "Audio_UpdateTime";
    public static final String AudioComplete = "AudioComplete";
    public static final String SeekComplete = "SeekComplete";
    public static final String TOGGLE_AUDIO = "toggle_audio";
    public boolean isRegits = false;
    public AudioVodBroad audioLiveBroadHanlder;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (audioLiveBroadHanlder == null) {
            return;
        }
        String action = intent.getAction();

        if (Audio_UpdateTime.equals(action)) {
            audioLiveBroadHanlder.updateCurrentTime(intent);
        } else if (AudioComplete.equals(action)) {//播放完毕
            audioLiveBroadHanlder.audioComplete(intent);
        } else if (SeekComplete.equals(action)) {//拖放完毕
            audioLiveBroadHanlder.seekComplete();
        } else if (TOGGLE_AUDIO.equals(action)) {//播放暂停恢复
            audioLiveBroadHanlder.togglePauseAudio(intent);
        }
    }

    public interface AudioVodBroad {
        public void updateCurrentTime(Intent intent);//更新时间

        public void audioComplete(Intent intent);//播放完毕

        public void seekComplete();//拖放完毕

        public void togglePauseAudio(Intent intent);//播放暂停切换
    }
}
