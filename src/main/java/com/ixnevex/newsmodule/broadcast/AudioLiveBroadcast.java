/*
 * Routes live audio broadcasts to the AudioLiveBroad handler in audioLiveBroadHanlder by action:
 * time updates, playback completion and pause toggling. The handler is a public field the owner
 * sets; while it is null every intent is dropped, and intents with any other action are ignored.
 * registed is a flag the owner can use to track registration; nothing here reads it.
 */
package com.ixnevex.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AudioLiveBroadcast extends BroadcastReceiver {


    public static final String Audio_UpdateTime = "Audio_UpdateTime";
    public static final String AudioComplete = "AudioComplete";
    public static final String TOGGLE_AUDIO = "toggle_audio";
    public boolean registed = false;
    public AudioLiveBroad audioLiveBroadHanlder;

    public AudioLiveBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (audioLiveBroadHanlder == null)
            return;
        String action = intent.getAction();

        if (Audio_UpdateTime.equals(action)) {
            audioLiveBroadHanlder.updateCurrentTime(intent);
        } else if (AudioComplete.equals(action)) {
            audioLiveBroadHanlder.audioComplete(intent);
        } else if (TOGGLE_AUDIO.equals(action)) {
            audioLiveBroadHanlder.togglePauseAudio(intent);
        }
    }


    public interface AudioLiveBroad {
        public void updateCurrentTime(Intent intent);

        public void audioComplete(Intent intent);

        public void togglePauseAudio(Intent intent);
    }
}
