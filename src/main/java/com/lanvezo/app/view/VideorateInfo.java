/*
 * Plain holder for a named entry with index and bitrate.
 */
package com.lanvezo.app.view;

public class VideorateInfo {
	public String name;
	public int index;
	public int bitrate;	
}
