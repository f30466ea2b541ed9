/*
 * Turns a barrage response into one text form. The data object maps time keys to arrays of
 * entries; each key becomes a Barrage group whose BarrageData come from each entry's detail
 * object. The group list is serialized with fastjson into stringFormat. Keys with missing or empty
 * arrays are skipped. Any exception is caught and printed, which leaves stringFormat at its
 * previous value.
 */
package com.ixnevex.model.news;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarrageReciver extends BaseMessageReciver {
	public String description;
	public String stringFormat;
	@Override
	public void readFromJson(JSONObject orginData) throws JSONException {
		super.readFromJson(orginData);
		// description is read from the top level on its own; it does not touch the message the
		// base class sets.
		description=orginData.optString("description","");
		JSONObject dataobj=orginData.optJSONObject("data");
		if(dataobj != null){
			try {
				Iterator it=dataobj.keys();
		 	   	String key;
		 	   	List<Barrage> baragelist=new ArrayList<>();
		 	    while(it.hasNext()){
			 	   key=(String) it.next();
			 	  JSONArray dataarr=dataobj.optJSONArray(key);
			 	  if(dataarr!=null&&dataarr.length()>0){
					  Barrage barrage=new Barrage();
			 		  // The data key itself becomes the group's time string.
			 		  barrage.setTime(key);
					  List<BarrageData> bragelist = new ArrayList<>();
			 		  for(int i=0;i<dataarr.length();i++){
				 		   // An entry without a detail object throws NullPointerException, which
				 		   // the outer catch handles, so stringFormat is not set for the whole
				 		   // response.
				 		   JSONObject detail=dataarr.optJSONObject(i).optJSONObject("detail");
						   BarrageData barrageData = new BarrageData();
						   barrageData.setPos(detail.optString("pos",""));
						   barrageData.setSz(detail.optString("sz",""));
						   barrageData.setCl(detail.optString("cl",""));
						   barrageData.setVal(detail.optString("val",""));
						   bragelist.add(barrageData);
			 		   	}
						barrage.setData(bragelist);
				 		baragelist.add(barrage);
			 	   }
		 	    }
				// fastjson serializes through the getters. The replace then drops a leading # from
				// each colour value, so "cl":"#ff0000" becomes "cl":"ff0000".
				stringFormat = JSON.toJSONString(baragelist).replace("\"cl\":\"#","\"cl\":\"");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}

	/**
	 * One time key with its list of entries, serialized by fastjson through the getTime and
	 * getData getters.
	 */
	class Barrage {
		private String time;
		private List<BarrageData> data;

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public List<BarrageData> getData() {
			return data;
		}

		public void setData(List<BarrageData> data) {
			this.data = data;
		}

		@Override
		public String toString() {
			return "Barrage [time=" + time + ", data=" + data + "]";
		}

	}

	class BarrageData {
		private String cId;
		private String pos;
		private String sz;
		private String cl;
		private String val;

		public String getcId() {
			return cId;
		}

		public void setcId(String cId) {
			this.cId = cId;
		}

		public String getPos() {
			return pos;
		}

		public void setPos(String pos) {
			this.pos = pos;
		}

		public String getSz() {
			return sz;
		}

		public void setSz(String sz) {
			this.sz = sz;
		}

		public String getCl() {
			return cl;
		}

		public void setCl(String cl) {
			this.cl = cl;
		}

		public String getVal() {
			return val;
		}

		public void setVal(String val) {
			this.val = val;
		}

	}
}
