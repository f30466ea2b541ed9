/*
 * Callback pair for a confirm or a cancel choice.
 */
package com.ixnevex.assembly.interfaces;

public interface OnUpdateClickListener {
	public void onMakeSure();

	public void onCancel();
}
