/*
 * Builds a new, configured player for the chosen engine and returns it as an ISBPlayer.
 * createPlayer switches on the enum. The DangHong path loads a config, validates keys read from
 * string resources and then resets the player. The IJK path sets the native log level and a fixed
 * list of options. Calls share no state, and each call makes a new player.
 */
package com.pelrelia.sb.sbplayer.utils;

import android.content.Context;

import com.pelrelia.sb.sbplayer.ijkplayer.impl.SBIjkPlayer;
import com.pelrelia.sb.sbplayer.interfaces.ISBPlayer;
import com.pelrelia.sb.sbplayer.sbdanghong.impl.DangHongPlayer;
import com.ixnevex.cloud.ijkplayer.R;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerTools {
    public enum PlayerType{IJK,DangHong,};

    public static ISBPlayer createPlayer(Context context, PlayerType playerType, boolean media){
        // A null playerType throws NullPointerException at the switch; each current enum value
        // assigns a player.
        ISBPlayer player = null;
        switch (playerType){
            case IJK:
                // The media flag is used only on the IJK path, and context only on the DangHong
                // path.
                player = createIJKPlayer(media);
                break;
            case DangHong:
                player = createDangHongPlayer(context);
                break;
        }
        return player;
    }

    public static DangHongPlayer createDangHongPlayer(Context context){
        final DangHongPlayer dangHongPlayer = new DangHongPlayer();
        // Config and key validation are both applied before reset, and reset is the last step
        // before the player is returned.
        dangHongPlayer.setConfigFile(context,null);
        dangHongPlayer.validate(context,context.getString(R.string.danghong_accessKey),context.getString(R.string.danghong_secretKey),context.getString(R.string.danghong_appKey));
        dangHongPlayer.reset();

        return dangHongPlayer;
    }

    public static SBIjkPlayer createIJKPlayer(boolean media){
        final SBIjkPlayer sbIjkPlayer = new SBIjkPlayer();
        IjkMediaPlayer.native_setLogLevel(3);
        sbIjkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
        sbIjkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"mediacodec-handle-resolution-change", 0L);
        sbIjkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"opensles", 0L);
        sbIjkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);         //准备好就自动播放

        //硬解
        sbIjkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"mediacodec", media ? 1L : 0L);
        sbIjkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"mediacodec-hevc", media ? 1L : 0L);
        sbIjkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"overlay-format", 842225234L);

        sbIjkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC,"skip_loop_filter", 48l);
        sbIjkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"framedrop", 1L);   //帧丢弃开关

        return sbIjkPlayer;
    }
}
