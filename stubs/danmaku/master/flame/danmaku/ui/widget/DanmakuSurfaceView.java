/*
 * Small replacement of library DanmakuFlameMaster (master.flame.danmaku) for this app: the
 * surface the danmaku (scrolling comments) screen places in its layout. The app's code only
 * declares and looks the view up, so it is a plain transparent SurfaceView here.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Draws nothing; the library's view renders danmaku here.
 */
public class DanmakuSurfaceView extends SurfaceView {

    public DanmakuSurfaceView(Context context) {
        this(context, null);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setZOrderMediaOverlay(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }
}
