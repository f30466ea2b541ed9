/*
 * Single query an implementer answers with whether playback needs a login.
 */
package com.ixnevex.cloud.ijkplayersdk.video.inter;

public interface PlayLoginCondition {
    boolean needLogin();
}
