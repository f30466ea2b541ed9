/*
 * Dialog showing a progress text tip. Subclasses override setDialogStyle to supply another layout
 * and must assign progressTextTips there. updateText posts to a Handler so the change runs on the
 * looper of the thread that built the dialog.
 */
package com.ixnevex.reslib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.ixnevex.reslib.R;

public class SimpleDialog extends Dialog {
	protected TextView progressTextTips;

	protected Handler handler = new Handler();

	public SimpleDialog(Context context, int defStyle) {
		// defStyle 0 selects ProgressDialogStyle.
		super(context, defStyle == 0 ? R.style.ProgressDialogStyle : defStyle);
		// Runs from the constructor, so an override executes before its subclass's field
		// initialisers.
		setDialogStyle(context);
	}

	public SimpleDialog(Context context) {
		this(context, 0);
	}

	protected void setDialogStyle(Context context) {
		setContentView(R.layout.simple_dialog_contentlayout);

		progressTextTips = (TextView) findViewById(R.id.progressTextTips);
	}

	public void updateText(final String text) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Null when the layout has no progressTextTips view, in which case updates are
				// ignored.
				if (progressTextTips != null) {
					progressTextTips.setText(text);
				}
			}
		});
	}

	public void updateText(final int id) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (progressTextTips != null) {
					progressTextTips.setText(id);
				}
			}
		});
	}
}
