/*
 * RelativeLayout used as the root container of second-level navigation; every constructor and the
 * layout pass defer to RelativeLayout, so children are placed by the usual relative rules.
 */
package com.pelrelia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 二级栏目导航根布局容器
 */
public class XSecondNavRootContainer extends RelativeLayout {
	public XSecondNavRootContainer(Context context) {
		super(context);
	}

	public XSecondNavRootContainer(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public XSecondNavRootContainer(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The four-argument parent constructor exists only from API 21, which the annotation records
	 * so lint accepts this call on a lower minimum SDK.
	 */
	@TargetApi (Build.VERSION_CODES.LOLLIPOP)
	public XSecondNavRootContainer(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
}
