/*
 * Reads the common response envelope: time, state, more and message, and keeps the raw object in
 * orginData. An error.description overrides message when present. Subclasses call
 * super.readFromJson first and then check state before reading data. responseHeader does nothing
 * here.
 */
package com.ixnevex.model.news;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 外围接口返回数据基类(建议作为所有解析的最外层)，子类只需要重载readFromJson、responseHead
 */
public class BaseMessageReciver implements IJsonParsable{
	/** TAG */
	public final String TAG = getClass().getSimpleName();
	
	public String time;
	public boolean state;
	public boolean more;
	/** 错误信息*/
	public String message;
	public long total;
	public Object otherData;
	public JSONObject orginData;
	@Override
	public void readFromJson(JSONObject orginData) throws JSONException {
		// When the response has no time, the current time in milliseconds is stored as a string.
		this.time = orginData.optString("time", System.currentTimeMillis()+"");
		this.state = orginData.optBoolean("state", false);
		this.more = orginData.optBoolean("more", false);
		this.message = orginData.optString("message", "");
		this.orginData = orginData;
		// A nested error object's description replaces message; when that description is missing,
		// the top-level message is kept.
		JSONObject objError = this.orginData.optJSONObject("error");
		if (objError != null) {
			this.message = objError.optString("description", message);
		}
	}
	@Override
	public void responseHeader(Header[] headers) {
		
	}

}
