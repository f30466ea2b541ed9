/*
 * Callback that TickThread invokes on its own handler thread whenever a scheduled tick fires.
 */
package cn.com.qualezo.sdk.show.util;

/**
 * 描述：定时器回调
 */

public interface TickListener {

	public void onTick();
	
}
