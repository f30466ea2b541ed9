/*
 * A TextureView that gives a Surface to an IMediaPlayer so the player's video renders inside it.
 * The Surface is created when the texture becomes available and handed to the player if one is
 * already assigned; if the player is assigned later, setAdSurface must be called to connect them.
 * When the texture is destroyed, or dispose is called, the player is detached and the Surface
 * released.
 */
package com.ixnevex.cloud.ijkplayersdk.video.control;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoAdTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public IMediaPlayer mediaPlayer;
    /**
     * Exists only between onSurfaceTextureAvailable and texture destruction or dispose; it is null
     * outside that time.
     */
    Surface adSurface;

    public VideoAdTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        adSurface = new Surface(surface);
        // With no player assigned yet, the Surface is kept so a later setAdSurface call can attach
        // it.
        setAdSurface();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    public void setAdSurface() {
        if (mediaPlayer != null)
            mediaPlayer.setSurface(adSurface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mediaPlayer != null) {
            // The player is detached before the Surface is released.
            mediaPlayer.setSurface(null);
        }
        if (adSurface != null) {
            adSurface.release();
            adSurface = null;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void dispose() {
        // Removing the view from its parent comes first; the null checks below make the cleanup
        // harmless if the destroyed callback has already released the Surface.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(VideoAdTextureView.this);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (adSurface != null) {
            adSurface.release();
            adSurface = null;
        }
        mediaPlayer = null;
        // Clears the listener so no further texture callbacks reach this view after dispose.
        setSurfaceTextureListener(null);
    }
}
