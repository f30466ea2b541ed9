/*
 * Shows an audio live stream as a full-size background image, a centred 130dp circular logo, a
 * centred 64dp play/pause button and a hidden error text, stacked in that order so later views
 * draw on top. The player is created only by either setData overload, which builds a MusicPlayer
 * from article JSON or from a ready list of items. The button toggles that player and swaps its
 * icon, and the shared playerListener refreshes the icon on pause, stop or completion and switches
 * to the error text on a player error. The public stop, pause, start, isPlaying and release
 * methods dereference musicPlayer, so setData must run first.
 */
package com.ixnevex.newsmodule.fragment.navlive;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.assembly.views.CircularImageViewX;
import com.ixnevex.cloud.ijkplayers.listener.PlayerListener;
import com.ixnevex.cloud.ijkplayersdk.music.MusicPlayer;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaMusicItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.service.AudioItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AudioLiveView extends FrameLayout {
    private static final String TAG = "AudioLiveView";
    private MusicPlayer musicPlayer;
    private ImageView mBackgroudView;
    private ImageView mPlayView;
    private CircularImageViewX logoView;
    private TextView errorView;

    public AudioLiveView(@NonNull Context context) {
        this(context, null);
    }

    public AudioLiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioLiveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroudView = new ImageView(context);
        mBackgroudView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Width and height of -1 mean MATCH_PARENT, so the background fills the whole view.
        addView(mBackgroudView, new FrameLayout.LayoutParams(-1, -1));

        // -2 is WRAP_CONTENT, so the error text is only as large as its message and sits centred.
        LayoutParams errorParams = new FrameLayout.LayoutParams(-2, -2);
        errorParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mPlayView = new ImageView(context);
        // Converts 130dp to pixels; at density 2.0 the logo becomes 260 by 260 px.
        int imageHeight = (int) (130 * context.getResources().getDisplayMetrics().density);
        logoView = new CircularImageViewX(context);
        FrameLayout.LayoutParams imageViewPram = new FrameLayout.LayoutParams(imageHeight, imageHeight);
        imageViewPram.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        addView(logoView, imageViewPram);

        int playViewHeight = (int) (64 * context.getResources().getDisplayMetrics().density);
        mPlayView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        errorView = new TextView(context);
        errorView.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams playViewParam = new FrameLayout.LayoutParams(playViewHeight, playViewHeight);
        playViewParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        // Added after the logo so the button draws over the centre of the logo image.
        addView(mPlayView, playViewParam);
        addView(errorView, errorParams);
        errorView.setVisibility(GONE);
        mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);
        mPlayView.setOnClickListener(playClickListener);
    }

    public void setBackgroundImageUrl(String url) {

        // A null or empty url returns early and leaves any previous background in place.
        if (TextUtils.isEmpty(url))
            return;
        Glide.with(this).load(Uri.parse(url)).into(mBackgroudView);

    }

    /**
     * Clicks before setData do nothing because there is no player yet; otherwise the icon is set
     * to match the new state right after play or pause.
     */
    private final OnClickListener playClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (musicPlayer == null)
                return;
            if (musicPlayer.isPlaying()) {
                musicPlayer.pause();
                mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);
            } else {
                musicPlayer.play();
                mPlayView.setImageResource(R.drawable.ic_pause_white_48dp);
            }
        }
    };


    /**
     * Needs a non-null musicPlayer; the icon shows pause while playing and play otherwise.
     */
    private void updatePlay() {
        if (musicPlayer.isPlaying())
            mPlayView.setImageResource(R.drawable.ic_pause_white_48dp);
        else
            mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);
    }


    /**
     * Hides both the button and the logo so only the message is visible in the centre.
     */
    public void showPlayError() {
        mPlayView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        logoView.setVisibility(GONE);
        errorView.setText("亲 ,播放出错啦 暂时无法播放哦^_^");
    }

    public void stop() {
        musicPlayer.stop();
        mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);
    }

    public void pause() {
        musicPlayer.pause();
        mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);
    }

    public void start() {
        musicPlayer.start();
        mPlayView.setImageResource(R.drawable.ic_pause_white_48dp);
    }

    public boolean isPlaying() {
        return musicPlayer.isPlaying();
    }

    public void release() {
        musicPlayer.release();
    }

    /**
     * Player callbacks only touch the icon and the error view; buffering events are only logged.
     */
    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void oncomplete(int playerTag) {
            updatePlay();
        }

        @Override
        public void onstop(int playerTag) {
            updatePlay();
        }

        @Override
        public void onstartBuffer(int playerTag) {
            Log.v(TAG,"onstartBuffer");
        }

        @Override
        public void onpause(int playerTag) {
            updatePlay();
        }

        @Override
        public void onError(int playerTag, int what, int extra) {
            showPlayError();
        }

        @Override
        public void onSeekComplete(int playerTag) {

        }

        @Override
        public void onSeek(int playerTag, long currentpos, long duration) {

        }

        @Override
        public void onPrepared(int playerTag) {

        }

        @Override
        public void onPlayingBufferCache(int playerTag, int percent) {
            Log.v(TAG,"onPlayingBufferCache"+percent);
        }

        @Override
        public void onEndBuffer(int playerTag) {
            Log.v(TAG,"onEndBuffer");
        }
    };

    /**
     * The audio field must be a JSON object with an "ANDROID" array of objects, each holding
     * "url", plus a "cdnConfigEncrypt" string shared by every entry.
     */
    public void setData(ArticleItem item) {
        Log.v(TAG,"logo:"+item.getLogo());
            RequestOptions options = new RequestOptions().placeholder(R.drawable.audio_play_small_btn_bg);
            // The placeholder shows until Glide finishes loading the logo.
            Glide.with(this).load(Uri.parse(item.getLogo())).apply(options).into(logoView);

        try {
            JSONObject obj = new JSONObject(item.getAudio());
            JSONArray jsonArray = obj.getJSONArray("ANDROID");
            String cdnEncrypt = obj.getString("cdnConfigEncrypt");
            JSONObject jsonObject;
            AudioItem ai;
            List<MediaMusicItem> audios = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                ai = new AudioItem();
                ai.url = jsonObject.getString("url");
                ai.cdnEncrypt = cdnEncrypt;
                // Each item takes the CDN iv and key from the global server config rather than
                // from the article.
                ai.cdnIv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv;
                ai.cdnKey = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key;
                audios.add(ai);
            }
            // Parsing finishes before this point, so a JSONException leaves the old player
            // untouched and only shows the error.
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.release();
                updatePlay();
            }
            // A new player is built for each call, and the listener is attached before the media
            // list is handed over.
            musicPlayer = new MusicPlayer(getContext());
            musicPlayer.setOnPlayerListener(playerListener);
            musicPlayer.addMediaObjs(audios);
        } catch (JSONException e) {

            // Any missing key or wrong type in the audio JSON ends here.
            showPlayError();
        }
    }

    /**
     * Swaps in a new player exactly as the article overload does, but with items the caller has
     * already built and no JSON parsing.
     */
    public void setData(List<MediaMusicItem> audios) {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
            updatePlay();
        }
        musicPlayer = new MusicPlayer(getContext());
        musicPlayer.setOnPlayerListener(playerListener);
        musicPlayer.addMediaObjs(audios);
    }

    public void setLogo(String url) {
      // Uses the same placeholder as setData while the logo loads.
      RequestOptions  options = new RequestOptions().placeholder(R.drawable.audio_play_small_btn_bg);
        Glide.with(this).load(Uri.parse(url)).apply(options).into(logoView);

    }
}
