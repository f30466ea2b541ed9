/*
 * Callback receiving a MediaProgramItem, an int i and a total count when a program is chosen.
 */
package com.ixnevex.cloud.ijkplayersdk.video.inter;

import com.ixnevex.cloud.ijkplayersdk.obj.MediaProgramItem;

public interface ProgramClickListener {
    public void onProgramClickListener(MediaProgramItem program, int i, int total);
}
