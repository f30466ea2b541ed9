/*
 * A RecyclerView whose state restore prints and swallows any exception raised by RecyclerView's
 * own restore, so a saved state that fails to apply does not pass an error on to the caller.
 */
package com.ixnevex.assembly.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSub extends RecyclerView {

	public RecyclerViewSub(Context context) {
		super(context);
	}

	public RecyclerViewSub(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerViewSub(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		try {
			super.onRestoreInstanceState(state);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
