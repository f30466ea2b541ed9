package com.ixnevex.barrage.until;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ixnevex.barrage.tool.Setting;
import com.ixnevex.cloud.ijkplayersdk.obj.BarrageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows danmu (comments) on a danmaku surface: each comment added takes the stored colour, size
 * and position from Setting and is drawn in its row.
 */
public class BarrageUntil implements SurfaceHolder.Callback {
    private final SurfaceView danmuView;
    private final List<BarrageItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarrageUntil(SurfaceView danmuView) {
        this.danmuView = danmuView;
    }

    /** Makes the danmu surface ready and visible, with the stored position loaded. */
    public void initDamu() {
        Setting.setLOC(danmuView.getContext());
        Utils.getheightPixels(danmuView.getContext());
        danmuView.getHolder().addCallback(this);
        danmuView.setVisibility(View.VISIBLE);
    }

    /** Adds one comment in the stored style and draws it. */
    public void addDamu(Context context, String text) {
        BarrageItem item = new BarrageItem();
        item.val = text;
        item.cl = String.format("%06x", Setting.getColor(context) & 0xffffff);
        item.sz = String.valueOf(Setting.getSize(context));
        item.pos = String.valueOf(Setting.getLOC());
        item.time = String.valueOf(System.currentTimeMillis());
        item.isLive = true;
        items.add(item);
        draw();
    }

    public List<BarrageItem> getItems() {
        return items;
    }

    private void draw() {
        Canvas canvas = danmuView.getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            int height = canvas.getHeight();
            float density = danmuView.getResources().getDisplayMetrics().density;
            int row = 0;
            for (BarrageItem item : items) {
                // size codes: 1 small, 16 medium, 3 large
                float textSize = ("1".equals(item.sz) ? 12 : "3".equals(item.sz) ? 20 : 16) * density;
                paint.setTextSize(textSize);
                paint.setColor(0xff000000 | Integer.parseInt(item.cl, 16));
                // positions: 0 full, 1 top, 2 center, 3 bottom
                float top = "1".equals(item.pos) ? 0 : "2".equals(item.pos) ? height / 3f
                        : "3".equals(item.pos) ? height * 2 / 3f : 0;
                float y = top + textSize * (row % 5 + 1);
                canvas.drawText(item.val, 0, Math.min(y, height), paint);
                row++;
            }
        } finally {
            danmuView.getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
