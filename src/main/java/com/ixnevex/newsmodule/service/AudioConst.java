/*
 * Groups the Action key name with command codes 1 to 10, and the PlayMode key name with codes from
 * 65280 to 65284.
 */
package com.ixnevex.newsmodule.service;

public class AudioConst {
    public static final String Action = "Action";

    public static final int PlayLive = 1;
    public static final int Pause = 2;
    public static final int OnResume = 3;
    public static final int Stop = 4;
    public static final int ChangeLine = 5;
    public static final int StopUpdateTime = 6;
    public static final int PlayVod = 7;
    public static final int ChangePlayMode = 8;
    public static final int DirectSeek = 9;
    //回放时主动seek
    public static final int ReplaySeek = 10;


    public static final String PlayMode = "PlayMode";
    /**
     * Values 65280 to 65284 lie far above the 1 to 10 commands, so the two groups can never
     * collide when read from the same int.
     */
    public static final int UpdateTime = 65280;
    public static final int SingleLoop = 65281;
    public static final int Normal = 65282;
    public static final int DESTROY_ACTIVITY = 65283;
    public static final int CREATE_ACTIVITY = 65284;


}
