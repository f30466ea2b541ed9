/*
 * Callback for attaching an AbsXListSeondHeader at a given index.
 */
package com.ixnevex.assembly.interfaces;

import com.ixnevex.assembly.pbl.view.AbsXListSeondHeader;

public interface ISecondHeader {
	public void addSecondHeader(int index, AbsXListSeondHeader mHeader);
}
