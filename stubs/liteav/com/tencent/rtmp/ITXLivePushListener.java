// Plain stand-in for service Tencent LiteAV live streaming SDK (com.tencent.rtmp) for this app: pusher events.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
