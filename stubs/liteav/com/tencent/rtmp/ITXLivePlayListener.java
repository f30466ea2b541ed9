// Plain stand-in for service Tencent LiteAV live streaming SDK (com.tencent.rtmp) for this app: player events.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
