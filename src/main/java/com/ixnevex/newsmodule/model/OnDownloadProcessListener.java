/*
 * Progress callback: a url, total and current as longs, plus a type string.
 */
package com.ixnevex.newsmodule.model;

public  interface OnDownloadProcessListener {
	void onProcess(String url, long total, long current, String type);
}
