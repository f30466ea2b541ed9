/*
 * Plain holder of public view references for one list row; it has no behavior, and callers fill
 * and read its fields directly.
 */
package com.ixnevex.cloud.ijkplayersdk.untils;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHold {
	public Button btn;
	public TextView content;
	public TextView tv_time;
	public ImageView img;
	public RelativeLayout layout;

}
