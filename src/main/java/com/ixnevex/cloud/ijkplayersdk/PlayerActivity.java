/*
 * Demo screen that drives VideoPlayer. onCreate binds the view and a two-day programme schedule,
 * loads one video under two quality labels, queues start and end ads, registers callbacks and
 * plays index 0. A button reloads the media with extra start ads and plays again. A pause event
 * shows a pause-ad image, and the lifecycle methods pause, resume and stop the player.
 */
package com.ixnevex.cloud.ijkplayersdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerListener;
import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.AdCliclkListenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerActivity extends Activity {

    private VideoPlayer player;

    private Button btn;

    private static String TAG = PlayerActivity.class.getSimpleName();

    private AdItem ad;

    private String path;
    /**
     * Each map holds one day label mapped to its programme list. The ArrayList keeps the days in
     * the order they were added.
     */
    private ArrayList<HashMap<String, List<? extends MediaProgramItem>>> ProgramListItem = new ArrayList<>();


    /**
     * onCreate replaces this value before addStopAd reads it.
     */
    private String pathAd = "http://video.cdn.example/lyws/2015-09-07/fae1fba0-999f-40d6-b3da-fd4b714e4efe.flv";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        path = "http://video.cdn.example/lyws/2015-09-07/fae1fba0-999f-40d6-b3da-fd4b714e4efe.flv";
        pathAd = "http://stream.media.example/466_1441173247_web.m3u8";
        // init must run first, because setData, setAd, setListener and the player calls below all
        // use the player field, which init looks up.
        init();
        setData();
        setAd();
        setListener();
        player.setDamuEnable(true);
        player.setControlProgrammeEnable(true);
        player.setControlanthologyEnable(true);
        // The click handler only logs the link and whether the ad is a video.
        player.setAdCliclkListenter(new AdCliclkListenter() {
            @Override
            public void OnAdCliclkListenter(String link, boolean isVideoAd, AdItem adItem) {

                Log.e(TAG, "isvideo=" + isVideoAd + "=" + link);
            }
        });
        player.playVideobj(0);
    }

    /**
     * Builds two start ads: first a video ad that streams pathAd with countdown 20, then an Ad
     * left at its defaults.
     */
    private void addStopAd() {
        List<AdItem> adIds = new ArrayList<>();

        Ad videoAd = new Ad();

        videoAd.countDown = 20;
        videoAd.isVideo = true;
        videoAd.url = pathAd;
        adIds.add(videoAd);
        Ad id3 = new Ad();


        adIds.add(id3);

        // Hands over the whole list in one call, whereas setAd adds single items.
        player.addAdstartItem(adIds);
    }

    private void init() {
        player = (VideoPlayer) findViewById(R.id.videoPlayer);
        btn = (Button) findViewById(R.id.btn);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order matters: stop the current playback, reload the media object, add the
                // start ads, then play from index 0 again.
                player.stop();
                setData();
                addStopAd();
                player.playVideobj(0);
            }
        });

        // The same Program instance fills all three slots, so every entry on both days shows
        // identical data.
        Program program = new Program();
        List<Program> list = new ArrayList<>();
        list.add(program);
        list.add(program);
        list.add(program);
        // Each day gets its own single-entry map, but both maps hold the same list object.
        HashMap<String, List<? extends MediaProgramItem>> map = new HashMap<>();
        map.put("周一", list);
        ProgramListItem.add(map);
        HashMap<String, List<? extends MediaProgramItem>> map2 = new HashMap<>();
        map2.put("周二", list);
        ProgramListItem.add(map2);
        player.addProgramListItem(ProgramListItem);
    }

    /**
     * Both quality entries, 高清 and 超清, point to the same path, so choosing either one plays the
     * same stream.
     */
    private void setData() {
        VideoM videoM = new VideoM();
        videoM.address = path;
        videoM.Quality = "高清";
        VideoM VideoM2 = new VideoM();
        VideoM2.address = path;
        VideoM2.Quality = "超清";

        List<MediaVideoItem> list = new ArrayList<>();
        list.add(videoM);
        list.add(VideoM2);


        // Only list is filled here. Title, ids, link and barrage file come from VideoObj's fixed
        // getters.
        VideoObj videoObj = new VideoObj();
        videoObj.list = list;
        player.addMediaObjs(videoObj);
    }

    /**
     * Called from the onpause callback. It shows a new default image Ad as the pause overlay.
     */
    private void setPauseAd() {
        ad = new Ad();
        player.showAdPausevertiseView(ad);
    }

    /**
     * Queues one default image ad before playback and two after it: an image ad, then a video ad
     * that streams path itself with countdown 5.
     */
    private void setAd() {
        AdItem ad1 = new Ad();

        player.addAdstartItem(ad1);

        AdItem ad2 = new Ad();
        player.addAdEndItem(ad2);

        Ad ad3 = new Ad();
        ad3.countDown = 5;
        ad3.isVideo = true;
        ad3.url = path;
        player.addAdEndItem(ad3);
    }

    /**
     * Only four callbacks do anything: oncomplete and onPrepared log, onpause shows the pause ad,
     * and onError logs. The rest have empty bodies.
     */
    private void setListener() {
        player.setOnPlayerListener(new VideoPlayerListener() {
            @Override
            public void oncomplete(int PlayID) {
                Log.e(TAG, "oncomplete==" + PlayID);
            }

            @Override
            public void onVideoComletionAd() {

            }

            @Override
            public void onpause(int PlayID) {

                // Each pause event from the player builds and shows a new pause ad.
                setPauseAd();
            }

            @Override
            public void onstop(int PlayID) {

            }

            @Override
            public void onSeek(int PlayID, long currentMs, long totalMs) {

            }

            @Override
            public void onPrepared(int PlayID) {
                Log.e(TAG, "onPrepared");
            }

            @Override
            public void onstartBuffer(int PlayID) {

            }

            @Override
            public void onEndBuffer(int PlayID) {

            }

            @Override
            public void onPlayingBufferCache(int PlayID, int percent) {

            }

            @Override
            public void onError(int PlayID, int what, int extra) {
                Log.e(TAG, "onError");
            }

            @Override
            public void onSeekComplete(int PlayID) {

            }

            @Override
            public void ontoggleFullScreen(int PlayID, boolean isFull) {

            }

            @Override
            public void onResume(int PlayID) {

            }
        });

    }

    @Override
    protected void onPause() {
        Log.e(TAG, "onPause()");
        if (player != null) {
            // pagePause is set first, so it is already true by the time pause() runs.
            player.pagePause = true;
            player.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume()");
        super.onResume();

        if (player != null) {
            // The ad is resumed before the main stream. Here super.onResume runs first, while
            // onPause calls super last.
            player.adResume();
            player.resume();
        }
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop()");
        if (player != null) {
            // Pauses again without touching pagePause.
            player.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy");
        if (player != null) {
            // Stops the player before super.onDestroy tears the activity down.
            player.stop();
        }
        super.onDestroy();
    }
}
