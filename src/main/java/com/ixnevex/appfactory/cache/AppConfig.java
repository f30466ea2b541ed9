/*
 * Reads and writes app settings held in several SharedPreferences files. app_config holds the
 * night-mode, show-area and location auto-mode flags. autoplay holds the video autoplay switch and
 * whether it was ever set. A date file tracks the first launch of each day. The lock, fingerprint
 * and password flags sit in files whose names carry the current user id, and language and font
 * level have their own files. Every setter writes with commit(), so the value is stored when the
 * call returns.
 */
package com.ixnevex.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assemblyl.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppConfig {
	Context mContext;
	private SharedPreferences innerConfig;
	protected SharedPreferences autoplay;
	public static String BirdLanguageChoose="BirdLanguageChoose";
	private static final String HAVE_SET_PLAY_MODE = "autoplay_mode_set";
	private static final String SHOW_AREA="showArea";

	private static final String KEY_video_autoplay = "autoplay_switch";
	static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyyMMdd", Locale.getDefault());
	static final String IS_TODAT_FIRST = "IS_TODAT_FIRST";
	/**
	 * Maps the font scale level saved by saveDetailFontScaleLevel to a zoom percentage; the
	 * unsaved default level 1 gives 100.
	 */
	public static Map<Integer, Integer> zoomSize = new HashMap<Integer, Integer>();

	// font scale level -> zoom percentage
	static {
		zoomSize.put(0, 88);
		zoomSize.put(1, 100);
		zoomSize.put(2, 112);
		zoomSize.put(3, 128);
	}

	public static String albumCatalogId = "";
	public static long albumItemId = -1l;

	private static final String KEY_NIGHT_MODE_SWITCH = "night_mode_switch";
	static final String LBS_LOCATION_IS_AUTOMODE = "lbs_location_is_automode";
	
	public AppConfig(Context context) {
		mContext=context;
		// Field initializers have already run, so each of these three keys becomes its base name
		// followed by the user id. That string is later used as both file name and key, which
		// gives each user separate lock, fingerprint and password flags.
		USE_SYS_LOCK = USE_SYS_LOCK + UserInfo.getUserInfo(context).getUserid();
		USER_FINGER = USER_FINGER + UserInfo.getUserInfo(context).getUserid();
		USER_PSW = USER_PSW + UserInfo.getUserInfo(context).getUserid();
		innerConfig=context.getSharedPreferences("app_config",
				Context.MODE_PRIVATE);
		autoplay = context.getSharedPreferences("autoplay",
				Context.MODE_PRIVATE);
		isNewDay=context.getSharedPreferences(IS_TODAT_FIRST, Context.MODE_PRIVATE);
	}
	public boolean getNightModeSwitch(){
		return innerConfig.getBoolean(KEY_NIGHT_MODE_SWITCH,false);
	}
	public void setNightModeSwitch(boolean value){
		Editor editor = innerConfig.edit();
		editor.putBoolean(KEY_NIGHT_MODE_SWITCH, value);
		editor.commit();
	}

	SharedPreferences isNewDay;

	/**
	 * Compares the stored yyyyMMdd string with today's. On a fresh install the stored value is
	 * null and never equals today's. The first call of each day therefore returns true and saves
	 * the date, and later calls that day return false.
	 */
	public boolean isTodayFirst() {
		String s = isNewDay.getString(IS_TODAT_FIRST, null);
		String s2 =  parseDate((System.currentTimeMillis()));
		boolean r= !s2.equals(s);
		if(r){
			Editor ed = isNewDay.edit();
			ed.putString(IS_TODAT_FIRST, s2);
			ed.commit();
		}
		return r;
	}

	String parseDate(long l) {
		Date date = new Date(l);
		return simpleDateFormat.format(date);
	}
	
	/**
	 * 从本地文件查询是否设置过开启
	 * 
	 * @return true 需要打开自动播放
	 *         <p>
	 *         false 不需要打开自动播放,关闭
	 *         </p>
	 */
	public boolean isAutoplay() {
		// A resource value of exactly "1" makes autoplay the default, and any other text means
		// off; a value already saved by setAutoplay overrides it.
		boolean b = "1".equals(mContext.getResources().getString(R.string.defaultAutoPlay));
		return autoplay.getBoolean(KEY_video_autoplay, b);
	}
	public boolean isShowArea(){
		return innerConfig.getBoolean(SHOW_AREA, true);
	}
	public boolean lbsIsAutoMode(){
		// Same rule as isAutoplay: the resource gives the default and the saved flag wins.
		boolean b ="1".equals(mContext.getResources().getString(R.string.defaultLBSAutoChoose)) ;
		return innerConfig.getBoolean(LBS_LOCATION_IS_AUTOMODE, b);
	}
	public void setLbsIsAutoMode(boolean b){
		Editor editor = innerConfig.edit();
		editor.putBoolean(LBS_LOCATION_IS_AUTOMODE, b);
		editor.commit(); 
	}
	
	/**
	 * 设置是否打开显示
	 * @param obj
	 */
	public void saveShowAreaStatus(boolean obj){
		Editor editor = innerConfig.edit();
		editor.putBoolean(SHOW_AREA, obj);
		editor.commit();
	}

	/**
	 * 设置是否需要打开自动播放
	 * 
	 * @param bool
	 */
	public void setAutoplay(boolean bool) {
		Editor ed = autoplay.edit();
		ed.putBoolean(KEY_video_autoplay, bool);
		ed.commit();
	}

	/**
	 * 设置过自动播放
	 */
	public void isSettedAutoPlay() {
		// Only records that a choice was made; the choice itself is stored by setAutoplay.
		Editor ed = autoplay.edit();
		ed.putBoolean(HAVE_SET_PLAY_MODE, true);
		ed.commit();
	}

	/**
	 * 查询是否设置过自动播放
	 */
	public boolean haveSetAutoPlay() {
		return autoplay.getBoolean(HAVE_SET_PLAY_MODE, false);
	}

	/**
	 * Empties only the app_config file; the autoplay, daily date, language, lock and font-size
	 * files keep their values.
	 */
	public void clear() {
		Editor editor = innerConfig.edit();
		editor.clear();
		editor.commit();
	}
	public String getAppLanguage(){
		 SharedPreferences sp = mContext.getSharedPreferences(
				 BirdLanguageChoose,
					Context.MODE_PRIVATE);
		// File and key share one name; returns null until setAppLanguage has run.
		return sp.getString(BirdLanguageChoose,null);
		
	}
	
	public void setAppLanguage(String language){
		SharedPreferences sp = mContext.getSharedPreferences(
				 BirdLanguageChoose,
					Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putString(BirdLanguageChoose, language);
		ed.commit();
		
	}

	public String USE_SYS_LOCK = "USE_SYS_LOCK";
	public String USER_FINGER = "USER_FINGER";
    public String USER_PSW = "USE_PSW";
	
	public void setUseSysLock(boolean bool){
		SharedPreferences sp = mContext.getSharedPreferences(
				 USE_SYS_LOCK,
					Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putBoolean(USE_SYS_LOCK, bool);
		ed.commit();
	}
	
	public boolean getUseSysLock(){
		SharedPreferences sp = mContext.getSharedPreferences(
				 USE_SYS_LOCK,
					Context.MODE_PRIVATE);
		return sp.getBoolean(USE_SYS_LOCK, false);
	}
	
	public void setUseFinger(boolean bool){
		SharedPreferences sp = mContext.getSharedPreferences(
                USER_FINGER,
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putBoolean(USER_FINGER,bool);
		ed.commit();
	}
	public boolean getUseFinger(){
		SharedPreferences sp = mContext.getSharedPreferences(
                USER_FINGER,
				Context.MODE_PRIVATE);
		return sp.getBoolean(USER_FINGER, false);
	}
	public void setUsePsw(boolean bool){
		SharedPreferences sp = mContext.getSharedPreferences(
                USER_PSW,
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putBoolean(USER_PSW,bool);
		ed.commit();
	}
	public boolean getUsePsw(){
		SharedPreferences sp = mContext.getSharedPreferences(
                USER_PSW,
				Context.MODE_PRIVATE);
		return sp.getBoolean(USER_PSW, false);
	}

    
    static final String FONT_SIZE = "app_font_size";
    public void saveDetailFontScaleLevel(int level){
    	SharedPreferences sp = mContext.getSharedPreferences(
				FONT_SIZE,
					Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putInt(FONT_SIZE, level);
		ed.commit();
    }
    public int getDetailFontScaleLevel(){
		SharedPreferences sp = mContext.getSharedPreferences(
				FONT_SIZE,
					Context.MODE_PRIVATE);
    	// Level 1 is returned when nothing is saved, which matches the 100 percent entry in
    	// zoomSize.
    	return sp.getInt(FONT_SIZE, 1);
    }
}
