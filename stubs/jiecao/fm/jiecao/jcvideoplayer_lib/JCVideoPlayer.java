/*
 * Small replacement of library JieCaoVideoPlayer (the fork this app was written against, whose
 * setUp answers whether the url was taken and whose standard player has startPlayLogic and
 * backGone) for this app: a frame around a platform VideoView with a progress bar. Only one
 * player plays at a time; releaseAllVideos stops it.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

public abstract class JCVideoPlayer extends FrameLayout {
    private static JCVideoPlayer playing;

    public String url;
    public int currentScreen;
    public Object[] objects;
    public SeekBar progressBar;
    protected VideoView videoView;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The bar is not tied to playback: it does not follow the position and dragging it does
        // not seek, unlike the library's bar.
        progressBar = new SeekBar(context);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Takes the url to play; false (and nothing changes) when it is empty or already set.
     */
    public boolean setUp(String url, int screen, Object... objects) {
        if (TextUtils.isEmpty(url) || url.equals(this.url)) {
            return false;
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        return true;
    }

    /**
     * Plays the url that was set, stopping any other player.
     */
    protected void startVideo() {
        if (url == null) {
            return;
        }
        if (playing != null && playing != this) {
            playing.stopVideo();
        }
        playing = this;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    protected void stopVideo() {
        videoView.stopPlayback();
        if (playing == this) {
            playing = null;
        }
    }

    public boolean isPlaying() {
        return playing == this;
    }

    public static void releaseAllVideos() {
        if (playing != null) {
            playing.stopVideo();
        }
    }
}
