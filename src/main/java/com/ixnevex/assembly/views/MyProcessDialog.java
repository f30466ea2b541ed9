/*
 * Modal dialog styled with MyProgressDialog that shows the progress_dialog layout and lets callers
 * replace its wait text.
 */
package com.ixnevex.assembly.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixnevex.assemblyl.R;

public class MyProcessDialog extends Dialog {
	private TextView txt_info;

	public MyProcessDialog(Context context) {
		super(context, R.style.MyProgressDialog);
		setContentView(R.layout.progress_dialog);
		txt_info = findViewById(R.id.txt_wait);
	}

	/**
	 * Sets the text only if the layout provided a txt_wait view; otherwise the call is ignored.
	 */
	public void setMsg(String msg) {
		if (txt_info != null) {
			txt_info.setText(msg);
		}
	}
}
