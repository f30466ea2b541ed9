/*
 * Update prompt dialog showing a version name and a message, with two buttons that forward to an
 * OnUpdateClickListener. The constructor only stores the name, title and isAfter flag. The layout
 * is set and the texts filled in onCreate, so the view fields stay null until the dialog is first
 * created. Neither button dismisses the dialog itself.
 */
package com.ixnevex.assembly.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.assembly.interfaces.OnUpdateClickListener;
import com.ixnevex.assemblyl.R;

public class UpdateDialog extends Dialog {
	public UpdateDialog(Context context, String name, String title,
			boolean isAfter) {
		super(context, R.style.ProgressDialogStyle);
		this.isAfter = isAfter;
		this.name = name;
		this.title = title;
	}

	/**
	 * Private; a dialog made through it has a null name and title, which onCreate would show as
	 * the text null.
	 */
	private UpdateDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 描述信息
	 */
	private TextView updateDetails;

	/**
	 * 立即更新
	 */
	private TextView makesure;

	/**
	 * 稍后更新
	 */
	private TextView cancel;
	/**
	 * Checked for null at click time, so it may be set before or after the dialog is shown.
	 */
	OnUpdateClickListener mOnUpdateClickListener;

	/**
	 * 版本号
	 */
	private TextView versionNum;

	public void setOnUpdateClickListener(OnUpdateClickListener listener) {
		this.mOnUpdateClickListener = listener;
	}

	/**
	 * Chooses the message prefix in onCreate: true uses webhad_download_inwifi, false uses
	 * check_havenewversion.
	 */
	boolean isAfter = false;
	String name;
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_layout);
		versionNum = (TextView) findViewById(R.id.t2);
		updateDetails = (TextView) findViewById(R.id.t3);
		cancel = (TextView) findViewById(R.id.tx_cancel);
		makesure = (TextView) findViewById(R.id.tx_makesure);

		// Lets long update notes scroll inside the text view.
		updateDetails.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The name is appended directly after the resource string, with no separator.
		versionNum.setText(getContext().getResources().getString(R.string.find_newverson) + name);
		String message = "";
		if (isAfter)
			message = getContext().getResources().getString(
					R.string.webhad_download_inwifi)
					+ title;
		else
			message = getContext().getResources().getString(
					R.string.check_havenewversion)
					+ title;
		updateDetails.setText(message);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mOnUpdateClickListener) {
					mOnUpdateClickListener.onCancel();
				}

			}
		});
		makesure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mOnUpdateClickListener) {
					mOnUpdateClickListener.onMakeSure();
				}

			}
		});
	}

	public void setVerDetails(String title, String detailsTitle) {

	}
}
