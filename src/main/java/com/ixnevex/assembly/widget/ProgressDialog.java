/*
 * Shows a CircleProgressBar inside a styled dialog and lets callers push progress values to it.
 */
package com.ixnevex.assembly.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.ixnevex.assemblyl.R;

public class ProgressDialog extends Dialog{

	CircleProgressBar progressBar;
	int progress = 0;
	Handler mHandler = null;
	public ProgressDialog(Context context) {
		super(context,R.style.ProgressDialogStyle);
		setContentView(R.layout.disclose_progress_dialog);
		mHandler = new Handler();
		progressBar = (CircleProgressBar) findViewById(R.id.progress_dialog_progress);
		progressBar.setColorSchemeColors(-433359);

	}
	
	public void setProgress(final int progress){
		this.progress = progress;
		// The update is posted to a Handler bound to the constructing thread's looper, so the bar
		// changes on that thread even when setProgress is called from another one.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				progressBar.setProgress(progress);
			}
		});
	}
	
}
