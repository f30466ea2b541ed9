/*
 * SurfaceView that paints its whole area solid black whenever its surface is created or changes
 * size. init registers the view as its own SurfaceHolder callback and asks for a translucent pixel
 * format. doDraw locks the canvas, fills a rectangle spanning the view's width and height, and
 * posts the canvas back.
 */
package com.ixnevex.cloud.ijkplayersdk.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BGSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    //声明一个SurfaceHolder
    private SurfaceHolder mSurfaceHolder;

    public BGSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BGSurfaceView(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor so init runs on every construction path.
        this(context, attrs, 0);
    }

    public BGSurfaceView(Context context) {
        this(context, null, 0);
    }

    private void init() {
        // 获得SurfaceHolder对象
        mSurfaceHolder = getHolder();
        // 添加回调
        mSurfaceHolder.addCallback(this);
        // 设置背景
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        doDraw();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        doDraw();
    }

    /**
     * Nothing to release, because doDraw holds the canvas lock only within a single call.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Also callable directly; it returns without drawing when lockCanvas yields null, as it does
     * before the surface exists or after it is destroyed.
     */
    public void doDraw() {
        Log.e("", "BGSurfaceView");
        // 设置画笔样式，抗锯齿，
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);

        // 锁定画布
        Canvas canvas = mSurfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }

        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // Posting releases the lock; every successful lockCanvas needs this call or the surface
        // stays locked for later draws.
        mSurfaceHolder.unlockCanvasAndPost(canvas);
    }
}
