/*
 * Subclass of NetImageViewX that adds nothing; its three constructors forward their arguments
 * unchanged to the superclass.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;

public class NetImageViewE extends NetImageViewX {

	public NetImageViewE(Context context) {
		super(context);
	}

	public NetImageViewE(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetImageViewE(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


}
