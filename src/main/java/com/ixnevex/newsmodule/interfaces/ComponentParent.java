/*
 * Single query a parent exposes so callers can check isFirstAdd.
 */
package com.ixnevex.newsmodule.interfaces;

public interface ComponentParent {
	boolean isFirstAdd();
}
