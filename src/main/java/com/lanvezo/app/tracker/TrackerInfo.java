/*
 * Mutable record of one playback session, which VideoTracker persists as comma-separated text.
 */
package com.lanvezo.app.tracker;

public class TrackerInfo 
{
	
	public String videoId;
	public int duration;
	public int interruptCount;
	public int playBlocks;
	public int playTime;
	
	public long lastTickTime;

	public String sessionId;
}
