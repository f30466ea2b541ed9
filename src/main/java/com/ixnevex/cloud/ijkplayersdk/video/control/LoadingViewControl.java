/*
 * Shows a loading overlay over the player, with an optional logo, a tips or percent label and two
 * extra hint images, toggled through messages. Every public show, hide and update method only
 * posts a message to a handler bound to the main looper, so the view changes run on the UI thread
 * whatever thread the caller is on. The handler's switch applies each request: codes 9 and 15 show
 * the overlay, 10 hides it, 11 shows a logo and tips, and 17 shows a buffering percent. A flag set
 * through canShowLoadingView(boolean) suppresses the show and percent requests, but never hide or
 * logo/tips requests.
 */
package com.ixnevex.cloud.ijkplayersdk.video.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.ijkplayer.R;

import java.io.InputStream;
import java.net.URL;

public class LoadingViewControl
{

	private Context context;

	private View loadingView;

	/**
	 * Built on the main looper, so every message sent by the public methods is processed on the UI
	 * thread in the order it was sent.
	 */
	private MessageHandle handler = new MessageHandle();

	private ImageView bufferTVLogo;

	private TextView playtvNameInfo;

	/**
	 * Checked by showLoadingView (both forms) and showBufferPercent only; hideLoadingView and
	 * showBufferTextImage ignore it.
	 */
	private boolean canShowLoadingView = true;

	private ImageView volume_info;

	private ImageView seekbar_info;

	public LoadingViewControl(Context context, View view)
	{
		this.context = context;
		loadingView = view;
		// The overlay starts hidden and only becomes visible once a show-type message is handled.
		loadingView.setVisibility(View.GONE);

		volume_info = (ImageView) findViewById(R.id.volume_info);
		seekbar_info = (ImageView) findViewById(R.id.seekbar_info);
		bufferTVLogo = (ImageView) findViewById(R.id.bufferTVLogo);
		playtvNameInfo = (TextView) findViewById(R.id.playtvNameInfo);
	}

	private View findViewById(int viedid)
	{
		return loadingView.findViewById(viedid);
	}

	public void canShowLoadingView(boolean b)
	{
		canShowLoadingView = b;
	}

	public void showLoadingView(boolean showFull)
	{
		if (!canShowLoadingView)
		{
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = 9;
		// The boolean is autoboxed into msg.obj and cast back to Boolean in case 9, where true
		// shows the volume and seek hint images and false hides them.
		msg.obj = showFull;

		handler.sendMessage(msg);
	}

	public void showLoadingView()
	{
		if (!canShowLoadingView)
		{
			return;
		}
		Message msg = handler.obtainMessage();
		// Case 15 shows the overlay and hides both hint images, leaving the logo and label as they
		// were.
		msg.what = 15;

		handler.sendMessage(msg);
	}

	public void hideLoadingView()
	{
		// Case 10 hides the hint images, the label and then the whole overlay.
		handler.sendEmptyMessage(10);
	}

	public void showBufferTextImage(String logo, String tips)
	{

		Message msg = handler.obtainMessage();
		msg.what = 11;
		Bundle bundle = new Bundle();
		// Only the string keys are set here, so when the handler reads "logoID" it gets 0 and the
		// resource branch is skipped.
		bundle.putString("logo", logo);
		bundle.putString("tips", tips);
		msg.obj = bundle;

		handler.sendMessage(msg);
	}

	public void showBufferTextImage(int logoid, String tips)
	{
		Message msg = handler.obtainMessage();
		msg.what = 11;
		Bundle bundle = new Bundle();
		// No "logo" key is put, so the handler sees an empty string and falls through to the
		// resource id, which is used only if it is above 0.
		bundle.putInt("logoID", logoid);
		bundle.putString("tips", tips);
		msg.obj = bundle;

		handler.sendMessage(msg);
	}

	/**
	 * Downloads the image off the UI thread and sets it on the logo view in onPostExecute, which
	 * runs on the main thread; any exception leaves the result null.
	 */
	private void loadBufferLogo(final String url)
	{
		new AsyncTask<Void, Void, Bitmap>()
		{

			@Override
			protected Bitmap doInBackground(Void... params)
			{
				Bitmap bitmap = null;
				try
				{
					URL aURL = new URL(url);
					InputStream inputStream = aURL.openStream();
					bitmap = BitmapFactory.decodeStream(inputStream);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result)
			{
				// A null bitmap from a failed download clears the logo image while the view stays
				// visible.
				bufferTVLogo.setVisibility(View.VISIBLE);
				bufferTVLogo.setImageBitmap(result);
				super.onPostExecute(result);
			}
		}.execute();
	}

	public void showBufferPercent(int percent)
	{
		if (!canShowLoadingView)
		{
			return;
		}
		Message msg = handler.obtainMessage();
		// Case 17 renders this value followed by a percent sign, e.g. 45 becomes "45%".
		msg.arg1 = percent;
		msg.what = 17;
		handler.sendMessage(msg);
	}

	public boolean isShowLoadingView()
	{
		// Reads visibility directly, so right after a show or hide call it still reports the old
		// state until the queued message has been handled.
		return loadingView.getVisibility() == View.VISIBLE;
	}

	@SuppressLint("HandlerLeak")
	private class MessageHandle extends Handler
	{
		public MessageHandle()
		{
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 9:
					// Safe only because case 9 is sent solely by showLoadingView(boolean), which
					// always puts a Boolean in obj.
					if ((Boolean) msg.obj)
					{
						volume_info.setVisibility(View.VISIBLE);
						seekbar_info.setVisibility(View.VISIBLE);
					} else
					{
						volume_info.setVisibility(View.GONE);
						seekbar_info.setVisibility(View.GONE);
					}
					loadingView.setVisibility(View.VISIBLE);
					break;
				case 10:
					volume_info.setVisibility(View.GONE);
					seekbar_info.setVisibility(View.GONE);
					playtvNameInfo.setVisibility(View.GONE);

					loadingView.setVisibility(View.GONE);
					break;
				case 11:
					Bundle bundle = (Bundle) msg.obj;
					String logo = (String) bundle.get("logo");
					String tips = (String)bundle.get("tips");
					int logoid = bundle.getInt("logoID");

					// The logo view is made visible before choosing a source, so with neither a
					// URL nor a positive id it keeps whatever image it showed before.
					bufferTVLogo.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(logo))
					{// 显示缓冲logo
						// A non-empty URL wins over a resource id; the image appears later, once
						// the background download finishes.
						loadBufferLogo(logo);
					} else if (logoid > 0)
					{
						bufferTVLogo.setImageResource(logoid);
					}
					loadingView.setVisibility(View.VISIBLE);

					// Tips may be null, which leaves the label empty but still visible.
					playtvNameInfo.setText(tips);
					playtvNameInfo.setVisibility(View.VISIBLE);

					volume_info.setVisibility(View.GONE);
					seekbar_info.setVisibility(View.GONE);

					break;
				case 17:
					loadingView.setVisibility(View.VISIBLE);
					playtvNameInfo.setText(msg.arg1 + "%");
					playtvNameInfo.setVisibility(View.VISIBLE);

					volume_info.setVisibility(View.GONE);
					seekbar_info.setVisibility(View.GONE);

					break;
				case 15:
					loadingView.setVisibility(View.VISIBLE);
					volume_info.setVisibility(View.GONE);
					seekbar_info.setVisibility(View.GONE);
					break;
			}
		}
	}
}
