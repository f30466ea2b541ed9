/*
 * Extends ProgramListItem with sid, urlBack and jsonfile strings so it can satisfy
 * MediaProgramItem. parse copies a plain item's fields into it.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.ixnevex.model.news.ProgramListItem;

public class ProgramListItemX extends ProgramListItem implements MediaProgramItem{
	/**
	 * Fixed serialization id; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 245933292699009309L;
	/**
	 UrlBack方案的sid
	 */
	public String sid;
	public void setUrlBack(String url) {
		this.urlBack = url;
	}
	public void setSid(String sid) {
		this.sid=sid;
	}

	public void setJsonfile(String json) {
		this.jsonfile=json;
	}
	public String jsonfile;
	public String urlBack;

	@Override
	public String getUrlBack() {
		return this.urlBack;
	}

	@Override
	public String getSid() {
		return this.sid;
	}

	@Override
	public String getJsonfile() {
		return this.jsonfile;
	}

	/**
	 * Copies eleven fields from another ProgramListItem but leaves sid, urlBack and jsonfile
	 * untouched, so those must be set separately through their setters.
	 */
	public void parse(ProgramListItem item) {

		this.channelid = item.getChannelid();
		this.Description = item.getDescription();
		this.endtime = item.getEndtime();
		this.Id = item.getId();
		this.isPlaying = item.getIsPlaying();
		this.Length = item.getLength();
		this.Name = item.getName();
		this.PlayTime = item.getPlayTime();
		this.starttime = item.getStarttime();
		this.time = item.getTime();
		this.url = item.getUrl();
	}
}
