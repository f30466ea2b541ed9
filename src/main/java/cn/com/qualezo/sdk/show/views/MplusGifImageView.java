/*
 * Plays a GIF inside an ImageView. Each setGif stops the current animation and decodes into a
 * GifImage. It lowers the frame rate from the first frame's delay, allocates an ARGB_4444 bitmap
 * at the GIF size and starts a Timer. Timer ticks post message 1 to a Handler on the creating
 * thread, and handleMessage draws the current frame scaled and centred into the bitmap, advances
 * the decoder and slows the timer when a frame's delay needs it. stopGif cancels the timer and
 * recycles the decoder; detaching also recycles the bitmap.
 */
package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import cn.com.qualezo.sdk.network.CommonUtils;
import cn.com.qualezo.sdk.show.util.GifFrame;
import cn.com.qualezo.sdk.show.util.GifImage;

public class MplusGifImageView extends ImageView implements Handler.Callback {

	private GifImage gifDecoder;
	private Bitmap bitmap;
	private Handler handler;
	private Timer frameTimer;
	/**
	 * Frame delays only ever lower this; stopGif resets it to 12 when a timer exists.
	 */
	private float frameRate = 12; // 每秒总共多少帧
	/**
	 * Only setGifSpeed sets this, so once true it stays true for the life of the view.
	 */
	private boolean speedLocked = false;

	public MplusGifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHandler();
	}

	public MplusGifImageView(Context context) {
		super(context);
		initHandler();
	}

	// 初始化handler
	private void initHandler() {
		// The Handler binds to the constructing thread's Looper, so drawing happens there and not
		// on the Timer thread.
		handler = new Handler(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The animation is stopped before the bitmap is recycled, so no queued tick can draw into
		// a recycled bitmap.
		stopGif();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		setImageBitmap(null);
	}

	public void setBmp(Bitmap bitmap) {
		stopGif();
		if (bitmap != null) {
			if (this.bitmap != null && !this.bitmap.isRecycled()) {
				this.bitmap.recycle();
			}
			this.bitmap = bitmap;
			CommonUtils.setViewBitmap(this,bitmap);
		}
	}

	public void setGif(int rawId) {
		try {
			stopGif();
			// The first call sizes from the hit rect because stopGif cleared the decoder; the
			// second call, after decoding, uses the GIF size.
			ensureBitmap();
			loadGifStream(getResources().openRawResource(rawId));
			adjustFrameRate();
			ensureBitmap();
			startTimer();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setGif(GifImage gifImage) {
		stopGif();
		ensureBitmap();
		gifDecoder = gifImage;
		adjustFrameRate();
		ensureBitmap();
		startTimer();
	}

	/** 传入到的InputStream负责释放 */
	public void setGif(InputStream is) {
		if(is == null){
			return;
		}
		try {
			stopGif();
			ensureBitmap();
			loadGifStream(is);
			adjustFrameRate();
			ensureBitmap();
			startTimer();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 调整可以解码的帧速率,只向小改变 */
	private void adjustFrameRate() {
		if (gifDecoder != null && gifDecoder.getCurrentFrame() != null) {
			int frameDelay = gifDecoder.getCurrentFrame().getDelay();
			// Delays of 100 ms or less clamp to 100, capping the rate at 10 fps. A 40 ms delay
			// gives 10 fps, which replaces 12; a 250 ms delay gives 4 fps.
			frameDelay = (frameDelay <= 100 ? 100 : frameDelay);
			final float testFrameRate = 1000 / (float) frameDelay;
			if (testFrameRate < frameRate) {
				frameRate = testFrameRate;
			}
		}
	}

	private void ensureBitmap() {
		try {
			Rect rect = new Rect();
			this.getHitRect(rect);
			int w = rect.width();
			int h = rect.height();
			if (gifDecoder != null) {
				w = gifDecoder.getWidth2();
				h = gifDecoder.getHeight2();
			}
			// A zero size leaves the bitmap unset; handleMessage calls this again once a frame is
			// ready.
			if (w > 0 && h > 0) {
				if (bitmap != null) {
					bitmap.recycle();
				}
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
				CommonUtils.setViewBitmap(this, bitmap);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void loadGifStream(InputStream gifStream) {
		// 加载资源
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int i;
		try {
			while ((i = gifStream.read()) != -1) {
				baos.write(i);
			}
			// On an IOException the decoder stays null, the timer still starts and its ticks do
			// nothing.
			gifDecoder = GifImage.decode(baos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			CommonUtils.closeOutput(baos);
			CommonUtils.closeInput(gifStream);
		}
	}

	public void stopGif() {
		// 停止timer
		if (frameTimer != null) {
			// Drops ticks already queued; 1 is the only message code used.
			handler.removeMessages(1);
			frameTimer.cancel();
			frameRate = 12; // 复原，为播放下一个做准备
		}

		// 清除decoder资源
		if (gifDecoder != null) {
			gifDecoder.recycle2();
			gifDecoder = null;
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		if (gifDecoder != null) {
			try {
				// The frame is read before nextFrame, so the frame drawn is the one that was
				// current.
				GifFrame cframe = gifDecoder.getCurrentFrame();
				gifDecoder.nextFrame();
				if (cframe != null && cframe.getBitmap() != null
						&& !cframe.getBitmap().isRecycled()) {
					if (bitmap == null) {
						ensureBitmap();
					}
					if (bitmap != null) {
						drawFrame(cframe);
						setImageBitmap(bitmap);
					}

					// 如果没有锁定播放速度，则动态调整播放速率
					if (!speedLocked) {
						int currentDelay = cframe.getDelay();
						currentDelay = (currentDelay <= 100 ? 100 : currentDelay);
						final float testFrameRate = 1000 / (float) currentDelay;
						// The rate only goes down, and the timer is rebuilt with the longer
						// period.
						if (testFrameRate < frameRate) {
							frameRate = testFrameRate;
							frameTimer.cancel();
							startTimer();
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

	private void drawFrame(GifFrame frame) {
		if (bitmap != null && gifDecoder != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && gifDecoder.getWidth2() > 0 && gifDecoder.getHeight2()> 0 ) {
			Canvas canvas = new Canvas();
			// An immutable bitmap, such as one passed to setBmp, is swapped for a mutable copy so
			// the Canvas can draw on it.
			if (!bitmap.isMutable()) {
				Bitmap old = bitmap;
				bitmap = bitmap.copy(Bitmap.Config.ARGB_4444, true);
				old.recycle();
			}

			canvas.setBitmap(bitmap);

			float viewRatio = (bitmap.getWidth() * 1.0f) / bitmap.getHeight();
			float gifRatio = (gifDecoder.getWidth2() * 1.0f) / gifDecoder.getHeight2();

			int vw;
			int vh;
			// The GIF is fitted with its aspect ratio kept. A 200x100 bitmap with a 100x100 GIF
			// gives vw 100 and vh 100 with a 50 px left offset, so a frame at left 10 lands at x
			// 60.
			if (viewRatio > gifRatio) {
				vh = bitmap.getHeight();
				vw = Math.round(vh * gifRatio);
			} else {
				vw = bitmap.getWidth();
				vh = Math.round(vw / gifRatio);
			}

			int vl = ((frame.getLeft() * vw) / gifDecoder.getWidth2()) + (bitmap.getWidth() - vw) / 2;
			int vt = frame.getTop() * vh / gifDecoder.getHeight2() + (bitmap.getHeight() - vh) / 2;
			Rect rect = new Rect(0, 0, frame.getBitmap().getWidth(), frame.getBitmap().getHeight());
			Rect rectDest = new Rect(vl, vt, vl + frame.getBitmap().getWidth() * vw / gifDecoder.getWidth2(), vt + frame.getBitmap().getHeight() * vh / gifDecoder.getHeight2());
			canvas.drawBitmap(frame.getBitmap(), rect, rectDest, null);
			canvas.save();
		}
	}

	/** 调整Gif图片的播放速率 */
	public void setGifSpeed(int frameRate) {
		// The rate applies at the next startTimer; stopGif resets it to 12 when a timer exists, so
		// a value set before setGif can be replaced.
		this.frameRate = frameRate;
		speedLocked = true;
	}

	private void startTimer() {
		int ms = 100;
		if (frameRate != 0) {
			// At 12 fps the period is 83 ms, at 10 fps it is 100 ms, and a rate of 0 keeps the 100
			// ms default.
			ms = (int) (1000.0 / frameRate);
		}
		frameTimer = new Timer();
		frameTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}, 0, ms);
	}

	public Bitmap getImageBitmap() {
		return bitmap;
	}
}
