/*
 * Minimal playback screen. onCreate binds the VideoPlayer, builds one HLS entry labelled 高清 and
 * plays it at index 0. onPause, onResume and onDestroy then pause, resume and stop the player.
 */
package com.ixnevex.cloud.ijkplayersdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.VideoAdOnClick;

import java.util.ArrayList;
import java.util.List;

public class PlayerAdActivity extends Activity {

    private VideoPlayer player;

    /**
     * This takes PlayerActivity's class name, so log lines from this screen carry that tag.
     */
    private static String TAG = PlayerActivity.class.getSimpleName();

    private AdItem ad;

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_ad);

        path = "http://stream.media.example/466_1441173247_web.m3u8";


        init();
        // showAdImage only assigns a new Ad to the ad field; it does not hand it to the player.
        showAdImage();
        setData();


    }

    @Override
    protected void onPause() {
        // There is no null check here; this relies on init having bound player during onCreate.
        player.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onDestroy() {
        // Releases the stream's player when the screen goes away.
        player.stop();
        super.onDestroy();
    }

    private void init() {
        player = (VideoPlayer) findViewById(R.id.videoPlayer);

    }

    private void setData() {
        VideoM videoM = new VideoM();
        videoM.address = path;
        videoM.Quality = "高清";
        List<MediaVideoItem> list = new ArrayList<>();
        list.add(videoM);

        VideoObj videoObj = new VideoObj();
        videoObj.list = list;
        player.addMediaObjs(videoObj);
        // Playback starts as soon as the single entry has been added, while onCreate is still
        // running.
        player.playVideobj(0);
    }

    private void showAdImage() {
        ad = new Ad();
    }

    private void show() {
    }

    /**
     * Click handler that logs the ad link it receives under the tag "Linkurl".
     */
    public class AdVideoOnclick implements VideoAdOnClick {

        @Override
        public void onAdClick(String linkurl) {
            Log.e("Linkurl", linkurl);
        }
    }
}
