/*
 * A bottom list chooser built as a plain FrameLayout that the caller adds to some parent view.
 * Closing it means removing itself from that parent. A tap on the close icon, an item click, or a
 * touch on the content area outside the list and icon all close it. An item click closes first and
 * then forwards the event to the listener given through setItemClickListener.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.newsmodule.R;

public class AudioBottomDialog<T> extends FrameLayout {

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
	public AudioBottomDialog(Context mContext) {
		super(mContext);

		this.mContext = mContext;
		contentView = LayoutInflater.from(this.mContext).inflate(R.layout.aappfactory_aduio_stream, null);
		this.addView(contentView);
		// Receives only touches that the list and close icon do not consume. It lets the view
		// handle the event, then closes and consumes it.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				contentView.onTouchEvent(event);
				dismiss();
				return true;
			}
		});

		audio_bottom_list = (ListView) Utility.findViewById(contentView, R.id.audio_bottom_list);
		audio_bottom_list.setHeaderDividersEnabled(false);
		audio_bottom_list.setFooterDividersEnabled(false);
		audio_bottom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chooser is already detached when the listener runs; with no listener set,
				// the click only closes it.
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

	/**
	 * Does nothing when the chooser is not attached, so a second call has no effect.
	 */
	private void dismiss() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Replacing the adaptor replaces the rows shown.
	 */
	public void setListAdaptor(BaseAdaptor<T> adaptor) {
		this.adaptor = adaptor;
		audio_bottom_list.setAdapter(this.adaptor);
	}
}
