/*
 * Holds one response's payload: two Lives lists (liveTops and lives), a LivesType3 list, a
 * liveType string and a maxid string, each with a plain getter and setter.
 */
package com.ixnevex.newsmodule.microlive;

import java.util.List;

public class Meta {
	private List<Lives> liveTops;
	private String liveType;
	private List<Lives> lives;
	private List<LivesType3> livesType3;
	/**
	 * Kept as a String rather than a number, so whatever value is set passes through unchanged.
	 */
	private String maxid;
 
 	public List<Lives> getLiveTops() {
		return liveTops;
	}
	public void setLiveTops(List<Lives> liveTops) {
		this.liveTops = liveTops;
	}
	public String getLiveType(){
  		return this.liveType;
 	}
 	public void setLiveType(String liveType){
  		this.liveType=liveType;
 	}
	/**
	 * The list setters keep the given reference; nothing copies or null-checks it.
	 */
	public void setLives(List<Lives> lives){
  		this.lives=lives;
 	}
 	public List<Lives> getLives(){
  		return this.lives;
 	}
	public void setLivesType3(List<LivesType3> livesType3){
  		this.livesType3=livesType3;
 	}
 	public List<LivesType3> getLivesType3(){
  		return this.livesType3;
 	}
 	public void setMaxid(String maxid){
  		this.maxid=maxid;
 	}
 	public String getMaxid(){
  		return this.maxid;
 	}
}
