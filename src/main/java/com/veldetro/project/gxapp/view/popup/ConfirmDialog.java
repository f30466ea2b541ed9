/*
 * A two-button or one-button confirm Dialog with a title and a message, opened through static
 * helpers that remember the instance in the static dialog field. The shorter showDialog overloads
 * fill in Gravity.CENTER and cancelable true, then call the nine-argument version. showAlert
 * builds a non-cancelable single-button form. Each helper sets texts through setContext, attaches
 * listeners and the owner Activity, and adds a dismiss listener that nulls the static field. A tap
 * on either button dismisses the dialog first and then calls the matching listener with this
 * dialog.
 */
package com.veldetro.project.gxapp.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.utils.MyUtils;

public class ConfirmDialog extends Dialog implements View.OnClickListener{

	private OnRightListener mOnRightListener;
	private OnLeftListener mOnLeftListener;

	private TextView tv_right;
	private TextView tv_left;
	private TextView tv_msg;
	private TextView tv_title;
	/**
	 * Holds the most recently shown dialog. Each show call replaces it without closing an earlier
	 * one, and any dismissal sets it back to null.
	 */
	public static ConfirmDialog dialog;
	public static void showDialog(Activity context, String title, String str, String strLeft,String strRight,OnLeftListener OnLeftListener,OnRightListener onRightListener){
		showDialog(context, title,str, strLeft, strRight,OnLeftListener,onRightListener , Gravity.CENTER);
	}
	public static void showDialog(Activity context, String title, String str, String strLeft,String strRight,OnLeftListener OnLeftListener,OnRightListener onRightListener,int gravity){
		showDialog(context, title,str, strLeft, strRight,OnLeftListener,onRightListener ,gravity, true);
	}

	/**
	 * flag drives both back-key cancel and outside-touch cancel, so the two always match.
	 */
	public static void showDialog(Activity context, String title, String str, String strLeft,String strRight,OnLeftListener OnLeftListener,OnRightListener onRightListener,int gravity,boolean flag){
		dialog = new ConfirmDialog(context,false);
		dialog.setCancelable(flag);
		dialog.setCanceledOnTouchOutside(flag);
		dialog.setContext(title,str, strLeft, strRight,gravity);
		dialog.setRightListener(onRightListener);
		dialog.setLeftListener(OnLeftListener);
		// Recorded so dismissDialog can tell which Activity this dialog belongs to.
		dialog.setOwnerActivity(context);
		dialog.setOnDismissListener(new OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				ConfirmDialog.dialog = null;
			}
		});
		dialog.show();
	}

	public static void showAlert(Activity context,String title, String str, String strRight,OnRightListener onRightListener){
		// setContext below gets null as the left text. That hides the left button and replaces the
		// right button's background, set by this constructor, with shape_confirm_left_right and
		// black text. The message is left-aligned.
		dialog = new ConfirmDialog(context,true);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContext(title,str, null, strRight,Gravity.LEFT);
		// With no listener, tapping the single button only dismisses the dialog.
		if(onRightListener != null)
			dialog.setRightListener(onRightListener);
		dialog.setOwnerActivity(context);
		dialog.setOnDismissListener(new OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				ConfirmDialog.dialog = null;
			}
		});
		dialog.show();
	}

	public static void dismissDialog(Activity activity){
		if(dialog != null && dialog.isShowing()){
			// Owners are compared by their toString value. A dialog that has no owner, or that
			// belongs to another Activity, stays open.
			if(dialog.getOwnerActivity() != null && dialog.getOwnerActivity().toString().equals(activity.toString())){
				dialog.dismiss();
				dialog = null;
			}
		}
	}

	/**
	 * Inflates dialog_confim and sets a fixed window width of MyUtils.dip2px(context, 260).
	 * isAlert only chooses the right button's background.
	 */
	public ConfirmDialog(Context context,boolean isAlert) {
		super(context, R.style.utils_circle_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_confim, null);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		tv_left = (TextView) view.findViewById(R.id.tv_left);
		tv_right = (TextView) view.findViewById(R.id.tv_right);

		if(isAlert)
			tv_right.setBackgroundResource(R.drawable.shape_alert_bottom);
		else
			tv_right.setBackgroundResource(R.drawable.shape_confirm_right);

		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		setContentView(view);
		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		Display d = window.getWindowManager().getDefaultDisplay();

		wlp.width = MyUtils.dip2px(context,260);
		window.setAttributes(wlp);
	}

	/**
	 * Uses any layout that holds the views tv_title, tv_msg, tv_left and tv_right, since each one
	 * gets a listener or text without a null check. The window width is the fraction with of the
	 * display width: with 0.8 on a 1080-pixel display it is 864.
	 */
	public ConfirmDialog(Context context, int layoutID, float with){
		super(context, R.style.utils_circle_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(layoutID, null);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		tv_left = (TextView) view.findViewById(R.id.tv_left);
		tv_right = (TextView) view.findViewById(R.id.tv_right);
		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		setContentView(view);
		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		Display d = window.getWindowManager().getDefaultDisplay();

		// The cast truncates; 0.75 × 1080 = 810.0 gives 810.
		wlp.width = (int) (d.getWidth() * with);
		window.setAttributes(wlp);
	}

	/**
	 * gravity affects only the message, not the title. A null strLeft switches to one-button mode,
	 * while any non-null value, even "", shows the left button. The right button's one-button
	 * styling is not undone if this is called again with a left text.
	 */
	public void setContext(String title, String str, String strLeft, String strRight, int gravity){
		tv_msg.setText(str);
		tv_msg.setGravity(gravity);
		if(strLeft == null){
			tv_left.setVisibility(View.GONE);
			tv_right.setBackgroundResource(R.drawable.shape_confirm_left_right);
			tv_right.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
		}else{
			tv_left.setVisibility(View.VISIBLE);
			tv_left.setText(strLeft);
		}
		tv_right.setText(strRight);
		tv_title.setText(title);
	}

	public interface OnRightListener{
		void onClick(ConfirmDialog dialog);
	}

	public interface OnLeftListener{
		void onClick(ConfirmDialog dialog);
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the listener runs, so a listener that wants the dialog on screen again
		// has to show it itself.
		this.dismiss();
		if(v.getId() == R.id.tv_right){
			if(mOnRightListener != null)
				mOnRightListener.onClick(this);
		}else if(v.getId() == R.id.tv_left){
			if(mOnLeftListener != null)
				mOnLeftListener.onClick(this);
		}
	}

	public void setRightListener(OnRightListener mOnRightListener) {
		this.mOnRightListener = mOnRightListener;
	}

	public void setLeftListener(OnLeftListener mOnLeftListener) {
		this.mOnLeftListener = mOnLeftListener;
	}
}
