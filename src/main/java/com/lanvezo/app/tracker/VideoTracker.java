/*
 * Tracks one video playback at a time in static state and saves a progress record to
 * SharedPreferences so that it outlives the process. Callers run init, then startSession,
 * onPlayStarted, repeated updatePlayTime ticks with interruption counts, and finally endSession.
 * endSession returns play time in milliseconds and clears the stored record. A state field gates
 * these steps: 2 after startSession, 3 after onPlayStarted, 0 otherwise; the counting methods act
 * only in state 3. Without init, prefs stays null and saving, loading and clearing are skipped.
 */
package com.lanvezo.app.tracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class VideoTracker
{
	static public int trackerVersion = 1;

	static private SharedPreferences prefs = null;
	// 0: 未初始化, 2: 准备播放, 3: 正在播放
	static private int state;
	static private TrackerInfo session;
	static private long lastSaveTime;
	static private long lastPosition;
    static private boolean initialized = false;

	static public String networkType = "";

	static public String deviceId = "";
	static public String osVersion = "";
	static public String deviceModel = "";
	static public String appVersion = "";
	/**
	 * Still returns the last session's play time after endSession, because session is not reset
	 * there.
	 */
	static public long getPlayTime()
	{
		if (session != null)
			return session.playTime;
		else
			return 0;
	}

	/**
	 * 初始化静态变量
	 */
	public static void init(Context context)
	{
		// Runs once per process; later calls keep the first device and network values.
		if(initialized)
			return;
		
		deviceId = getDeviceId2(context);
		if (deviceId == null)
			deviceId = "";
		osVersion = android.os.Build.VERSION.RELEASE;
		if (osVersion == null)
			osVersion = "";
		deviceModel = getDeviceModel();
		if (deviceModel == null)
			deviceModel = "";
		appVersion = com.lanvezo.app.util.DeviceUtil.getAppVersion(context);
		if (appVersion == null)
			appVersion = "";
		networkType = getNetworkType(context);
		if (networkType == null)
			networkType = "";
		
		state = 0;
		prefs = context.getSharedPreferences("com.lanvezo.player.videotracker", 0);
		initialized = true;
	}

	/**
	 * 记录开始播放的视频
	 */
	static public void startSession(String videoid)
	{
		// A leftover record that parses with a session id is removed; one that doesn't parse stays
		// until the next save overwrites it.
		TrackerInfo info = loadSession();
		if (info != null)
			clearSession();

		//记录播放的视频
		session = new TrackerInfo();
		session.sessionId = UUID.randomUUID().toString();
		session.videoId = videoid;

		//状态:准备播放
		state = 2;
	}

	static public void onPlayStarted(long duration, long pos)
	{
		// Only the first start after startSession counts; later calls in state 3 are ignored, so
		// resumes don't reset the counters.
		if (state == 2)
		{
			session.duration = (int)duration;
			session.playBlocks = 0;
			session.playTime = 0;
			session.interruptCount = 0;

			state = 3;
			session.lastTickTime = System.currentTimeMillis();
			lastPosition = pos;
			save(session);
		}
	}

	static public void updatePlayTime(long pos)
	{
		if (state == 3)
		{
			long now = System.currentTimeMillis();
			lastPosition = pos;
			// 距上次tick不足5秒才计入播放时间
			boolean hasPlayed = (now - session.lastTickTime) < 5000;
			if (hasPlayed)
			{
				// Example: last tick at 10000 ms and now 13000 ms adds 3000; once playTime reaches
				// 12000, playBlocks is 2. A gap of 5000 ms or more adds nothing, yet the tick time
				// still moves to now.
				session.playTime += (int)(now - session.lastTickTime);
				session.playBlocks = session.playTime / 5000;
			}
			session.lastTickTime = now;

			if (hasPlayed)
			{
				if (now - lastSaveTime > 60 * 1000) // 每分钟更新一次lastSaveTime
				{
					lastSaveTime = now;
				}
			}
			save(session); // 每次tick都保存
		}
	}

	/**
	 * Shares interruptCount with countStall, so the stored record can't tell the two apart.
	 */
	static public void countInterruption()
	{
		if (state == 3)
	{
			session.interruptCount++;
			save(session);
		}
	}

	static public void countStall()
	{
		if (state == 3)
	{
			session.interruptCount++;
			save(session);
		}
	}

	static public long endSession()
	{

		long playTime = 0;

		if (state == 3)
	{
			long now = System.currentTimeMillis();
			// The final stretch since the last tick is added under the same under-5-second rule,
			// but playBlocks is not recomputed.
			boolean hasPlayed = (now - session.lastTickTime) < 5000;
			if (hasPlayed)
			{
				session.playTime += (int)(now - session.lastTickTime);
			}
			playTime = session.playTime;
		}
		// State and the stored record reset even if playback never started, in which case 0 is
		// returned.
		state = 0;
		
		clearSession();

		return playTime;
	}

	static public void discardStoredSession()
	{
		TrackerInfo info = loadSession();
		if (info != null)
		{
			clearSession();
		}
	}

	static public void onEvent (String eventId){
	}

	static private void save(TrackerInfo info)
	{
		if (prefs != null)
		{
			// Record order is videoId, duration, playTime, interruptCount, playBlocks, sessionId,
			// which loadSession relies on when splitting; commit writes synchronously.
			String data = 
					String.format("%s,%d,%d,%d,%d,%s", 
					info.videoId, 
					info.duration, 
					info.playTime, 
					info.interruptCount, 
					info.playBlocks, 
					info.sessionId);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("VideoTrackerInfo", data);
			editor.commit();
		}
	}

	// 只有带sessionId的记录才返回
	static private TrackerInfo loadSession()
	{
		if (prefs == null)
			return null;
		
		String data = prefs.getString("VideoTrackerInfo", "");

		if (data != null && data.length() > 0)
		{
			// Too few fields or non-numeric values throw, and the exception is swallowed, giving
			// null.
			try
			{
				String[] vals = data.split(",");
				TrackerInfo info = new TrackerInfo();
				info.videoId = vals[0];
				info.duration = Integer.parseInt(vals[1]);
				info.playTime = Integer.parseInt(vals[2]);
				info.interruptCount = Integer.parseInt(vals[3]);
				info.playBlocks = Integer.parseInt(vals[4]);
				if (vals.length > 5)
				{
					info.sessionId = vals[5];
					return info;
				}
			}
			catch (Exception e)
			{
			}

		}

		return null;
	}

	static private void clearSession()
	{
		if (prefs != null)
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("VideoTrackerInfo");
			editor.commit();
		}
	}

    static public String getDeviceId2(Context context)
    {
        String deviceId = null;
        try
        {
            // getDeviceId can throw, e.g. without the phone-state permission; any exception falls
            // back to the device model, while a null id passes through for init to replace.
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            deviceId = VideoTracker.getDeviceModel();
        }
        return deviceId;
    }

	static public String getDeviceModel()
	{
		return android.os.Build.MODEL;
	}

	static private String getNetworkType(Context context) 
	{
		return com.lanvezo.app.util.DeviceUtil.getNetworkType(context);
	}
}
