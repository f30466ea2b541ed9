/*
 * Container for one response: a Meta payload, a Paging object and the refresh interval.
 */
package com.ixnevex.newsmodule.microlive;

public class Data {
 	private Meta meta;
 	private Paging paging;

 	/**
 	 * An int, so it is 0 when never set; this class does not define its unit.
 	 */
 	private int refresh_time;//请求间隔时间

 	public void setMeta(Meta meta){
  		this.meta=meta;
 	}
 	public Meta getMeta(){
  		return this.meta;
 	}
 	public void setPaging(Paging paging){
  		this.paging=paging;
 	}
 	public Paging getPaging(){
  		return this.paging;
 	}

	public int getRefresh_time() {
		return refresh_time;
	}

	public void setRefresh_time(int refresh_time) {
		this.refresh_time = refresh_time;
	}
}
