/*
 * Requests player ads through DataInvokeUtil.getPlayerAd and parses the JSON reply into an
 * AdDataReciver. The reply reaches the caller's callback through BaseDataReciverHandler. AdvItemX
 * exposes the fields of the parsed ad items through the player's AdItem interface.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.AdvItem;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdDataInvoker extends BaseDataInvoker {
	/**
	 * Ad kinds passed as the type argument of getVideoAd.
	 */
	public static final int BufferAd = 1;
	public static final int PauseAd = 2;
	public static final int EndAd = 3;
	public static final int InsertAd = 4 ;//插播广告类型

	/**
	 * The callback is wrapped in BaseDataReciverHandler, which getVideoAd hands to the request
	 * together with a fresh parse target.
	 */
	public AdDataInvoker(DataInvokeCallBack<AdDataReciver> success) {
		
		dataReciver = new BaseDataReciverHandler<AdDataInvoker.AdDataReciver>(
				success);
	}
	
	public void getVideoAd(String appKey,String columnId,String itemId,int type){
		DataInvokeUtil.getPlayerAd(columnId,itemId,type, appKey, dataReciver, new AdDataReciver());
	}

	public static class AdDataReciver implements IJsonParsable {
		public int returnCode;
		public String returnDesc;
		/**
		 * Stays 0 when the reply has no returnData object or no totaltime key.
		 */
		public int totaltime = 0;
		/**
		 * Left null when "data" is missing or empty, so callers must null-check before iterating.
		 */
		public List<AdvItemX> adList;

		@Override
		public void readFromJson(JSONObject json) {
			returnCode = json.optInt("returnCode");
			returnDesc = json.optString("returnDesc");
			JSONObject returnData = json.optJSONObject("returnData");
			if(returnData != null){
				totaltime = returnData.optInt("totaltime", 0);
				JSONArray data = returnData.optJSONArray("data");
				if(data != null && data.length() > 0){
					// fastjson parses the array from its string form into AdvItemX objects.
					adList = com.alibaba.fastjson.JSONArray.parseArray(data+"",AdvItemX.class);
				}
			}
		}

		@Override
		public void responseHeader(Header[] headers) {

		}

		public static class AdvItemX extends AdvItem implements AdItem {
			/**
			 * fastjson can set this through setCanClose when an item has a matching key; otherwise
			 * it stays false.
			 */
			protected boolean canClose = false;//能否关闭广告

			@Override
			public String getUrl() {
				return src;
			}

			@Override
			public String getLinkUrl() {
				return href;
			}

			@Override
			public boolean getIsVideo() {
				return type == 3;
			}

			@Override
			public int getCountDown() {
				return time;
			}

			@Override
			public boolean getCanClose() {
				return canClose;
			}

			public void setCanClose(boolean canClose) {
				this.canClose = canClose;
			}
		}
	}
}
