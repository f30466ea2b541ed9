package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Music volume on a 0..100 scale for the audio player's volume bar; each step moves the volume by
 * the set number of hundredths (at least one system step).
 */
public class AudioMngHelper {
    private final AudioManager audioManager;
    private int voiceStep100 = 2;

    public AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVoiceStep100(int step) {
        voiceStep100 = step;
    }

    public int get100CurrentVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    public int addVoice100() {
        return setVoice100(get100CurrentVolume() + voiceStep100, 1);
    }

    public int subVoice100() {
        return setVoice100(get100CurrentVolume() - voiceStep100, -1);
    }

    private int setVoice100(int volume100, int direction) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int index = Math.round(Math.max(0, Math.min(100, volume100)) * max / 100f);
        if (index == current) {
            index = Math.max(0, Math.min(max, current + direction));
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        return get100CurrentVolume();
    }
}
