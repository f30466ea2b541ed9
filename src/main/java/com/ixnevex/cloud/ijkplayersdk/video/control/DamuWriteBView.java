/*
 * Wires the danmu write icon inside a given view. A click on the icon asks the
 * ControlBarViewControl to show its write panel through showDamuWriteVisibility. show and hide
 * change the visibility of the whole view passed in, not just the icon.
 */
package com.ixnevex.cloud.ijkplayersdk.video.control;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixnevex.cloud.ijkplayer.R;

public class DamuWriteBView implements View.OnClickListener {
	private Context context;
	private ImageView img_danmu_write;
	private View view;
	private Animation showAnimation;
    private Animation hideAnimation;
	private ControlBarViewControl controlBarViewControl;

	public DamuWriteBView(Context context, View view,ControlBarViewControl controlBarViewControl) {
		this.context = context;
		this.view = view;
		this.controlBarViewControl=controlBarViewControl;
        showAnimation = AnimationUtils.loadAnimation(context,R.anim.quality_list_show);
        hideAnimation = AnimationUtils.loadAnimation(context,R.anim.quality_list_hide);
		img_danmu_write=(ImageView)view.findViewById(R.id.damu_write);
		img_danmu_write.setOnClickListener(this);
	}
	public void hide(){
		view.setVisibility(View.GONE);
	}
	public void show(){
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Ignores which view was clicked, since the write icon is the only view this listener is
	 * registered on.
	 */
	@Override
	public void onClick(View view) {
		controlBarViewControl.showDamuWriteVisibility();
	}
}
