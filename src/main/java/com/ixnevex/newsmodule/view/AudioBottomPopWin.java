/*
 * A bottom list chooser built as a PopupWindow as wide as the screen and as tall as its content.
 * Taps outside, a tap on the close icon, an item click or a touch on the content area close it.
 * show puts the window's top at screen height minus content height so it sits at the bottom.
 * Before the first layout that height is zero, so show places the window once and then re-shows it
 * after measuring. Item clicks close the window first and then go to the listener set through
 * setItemClickListener.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.newsmodule.R;

public class AudioBottomPopWin<T> extends PopupWindow {

	public final static int StreamMode = 1;
	public final static int AudioListMode = 2;
	public ListView audio_bottom_list;
	public int mode = StreamMode;
	protected Context mContext;
	protected View contentView;
	protected AdapterView.OnItemClickListener listener;
	protected BaseAdaptor<T> adaptor;

	/**
	 * 创建底部的选择框,
	 * 
	 * @param mContext
	 */
	public AudioBottomPopWin(Context mContext) {
		super(
		 ViewGroup.LayoutParams.MATCH_PARENT,
		 ViewGroup.LayoutParams.WRAP_CONTENT
				);
		// Together with setOutsideTouchable, a non-null background lets a touch outside the window
		// close it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		this.mContext = mContext;
		contentView = LayoutInflater.from(this.mContext).inflate(R.layout.aappfactory_aduio_stream, null);
		setContentView(contentView);
		contentView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Unlike an item click, this returns whatever the content view's own handler
				// reported.
				boolean isTouch = contentView.onTouchEvent(event);
				dismiss();
				return isTouch;
			}
		});
		audio_bottom_list = (ListView) Utility.findViewById(contentView, R.id.audio_bottom_list);
		audio_bottom_list.setHeaderDividersEnabled(false);
		// Removes the dividers between rows.
		audio_bottom_list.setDivider(null);
		audio_bottom_list.setFooterDividersEnabled(false);
		audio_bottom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				}
			}
		});
		((ImageView) Utility.findViewById(contentView, R.id.image_close)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setListAdaptor(BaseAdaptor<T> adaptor) {
		this.adaptor = adaptor;
		audio_bottom_list.setAdapter(this.adaptor);
	}

	public void show(final View view) {
		// showAtLocation does nothing while the window is already showing, so it is closed first
		// so it can be placed again.
		dismiss();
		final int screen_height = mContext.getResources().getDisplayMetrics().heightPixels;
		// On a first show the height is 0, so the line below puts the window at y = 1920 on a
		// 1920-pixel screen, off the bottom. This listener removes itself so it runs once. It then
		// re-shows at 1920 − 600 = 1320 if the content measures 600.
		if (contentView.getHeight() <= 0) {
			// height is not known until laid out; re-show at the bottom once measured
			contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					contentView.getViewTreeObserver().removeOnPreDrawListener(this);
					dismiss();
					final int screen_height = mContext.getResources().getDisplayMetrics().heightPixels;
					// y is measured from the top of the screen, so the window's bottom edge meets
					// the screen bottom.
					showAtLocation(view, Gravity.NO_GRAVITY, 0, screen_height - contentView.getHeight());
					// Returning true lets this frame draw.
					return true;
				}
			});
		}
		showAtLocation(view, Gravity.NO_GRAVITY, 0, screen_height - contentView.getHeight());
	}

	public void show(final View view, boolean showTitle) {
		// The layout must contain frame_title; GONE takes no space, so the measured height, and
		// with it the bottom position, shrinks.
		contentView.findViewById(R.id.frame_title).setVisibility(showTitle ? View.VISIBLE : View.GONE);
		show(view);
	}
}
