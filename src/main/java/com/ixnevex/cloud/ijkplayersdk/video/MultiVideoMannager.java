/*
 * Keeps one process-wide IjkMediaPlayer for a stored URL. It creates the player through
 * PlayerTools and turns hardware decoding on only when a string resource reads "1". setContext
 * must be called before init, PlayUrl or getCreatePlayer, because they read resources from that
 * context. PlayUrl tears down any current player, builds a new one and starts asynchronous
 * preparation, while stopPlay releases the player and drops the reference. The isPlay flag covers
 * the time before the player itself reports playing, and relaseBm frees the bitmap held in
 * pauseFram.
 */
package com.ixnevex.cloud.ijkplayersdk.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.Surface;

import com.pelrelia.sb.sbplayer.utils.PlayerTools;
import com.ixnevex.cloud.ijkplayer.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MultiVideoMannager {

    private static MultiVideoMannager mMultiVideoMannager;
    private Context mContext;
    private IjkMediaPlayer mediaPlayer;
    public boolean isHandPause = false;
    public boolean isHiden = false;
    public Bitmap pauseFram;
    String url="";
    boolean isPlay=false;
    public void relaseBm(){
        if(pauseFram!=null){
            pauseFram.recycle();
            pauseFram=null;
        }
    }
    public  void setContext(Context context){
        this.mContext=context;
    }
    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static MultiVideoMannager getInstace(){
       if(mMultiVideoMannager==null){
           mMultiVideoMannager=new MultiVideoMannager();
       }
       return mMultiVideoMannager;
    }

    public IjkMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setUrl(String url){
        this.url=url;
    }
    public IjkMediaPlayer getPlayer(){
        return mediaPlayer;
    }
    public void setSurface(Surface s){
        if(mediaPlayer!=null){
            mediaPlayer.setSurface(s);
        }
    }
    /**
     * Returns a fresh player with no data source set, after releasing any existing one.
     */
    public IjkMediaPlayer getCreatePlayer(){
        stopPlay();
        init();
        return mediaPlayer;
    }
    public void init(){
        mediaPlayer = PlayerTools.createIJKPlayer("1".equals(mContext.getResources().getString(R.string.player_hardware_decode)));
    }
    public void PlayUrl() {
        try {
            if(mediaPlayer!=null){
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer=null;
            }
            init();
            Map<String, String> map = new HashMap<>();
            // A Referer header is added only when this resource reads "1"; otherwise the header
            // map stays empty.
            if("1".equals(mContext.getResources().getString(R.string.open_video_refere)))
            {
                map.put("Referer",mContext.getResources().getString(R.string.video_referer_key));
            }
            mediaPlayer.setDataSource(url, map);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            //异步处理，客户端走回调方法
            mediaPlayer.prepareAsync();
            // Set as soon as prepareAsync returns, before playback starts. If one of the caught
            // exceptions is thrown, it stays false and the newly created player is kept.
            isPlay=true;
        } catch (IllegalArgumentException e) {
            isPlay=false;
            e.printStackTrace();
        } catch (SecurityException e) {
            isPlay=false;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            isPlay=false;
            e.printStackTrace();
        } catch (IOException e) {
            isPlay=false;
            e.printStackTrace();
        }
    }
    public void stopPlay() {
        if(mediaPlayer==null){
            return;
        }
        isPlay=false;
        if(mediaPlayer.isPlaying() ){
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // Runs even after the branch above has released the player, so any exception from calling
        // these again is swallowed here.
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }catch (Exception e){}
        mediaPlayer=null;
    }
    public boolean isPlaying(){
        if(mediaPlayer!=null){
            // Also true between PlayUrl and the moment the player starts, because isPlay is set
            // once preparation is requested.
            return mediaPlayer.isPlaying()||isPlay;
        }
        return false;
    }
    public void setIsPlay(boolean i){
        this.isPlay=i;
    }
}
