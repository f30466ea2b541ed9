/*
 * Holds a campaign's id and its start and end times as plain get/set fields, which SSPAdModel
 * keeps as its campaign info. The times are stored as long values with no conversion.
 */
package com.pelrelia.admode.ssp.bean;

public class Campaign_info {
    private int campaign_id;
    private long end_time;
    private long start_time;

    public void setCampaign_id(int campaign_id){
        this.campaign_id = campaign_id;
    }
    public int getCampaign_id(){
        return this.campaign_id;
    }
    public void setEnd_time(long end_time){
        this.end_time = end_time;
    }
    public long getEnd_time(){
        return this.end_time;
    }
    public void setStart_time(long start_time){
        this.start_time = start_time;
    }
    public long getStart_time(){
        return this.start_time;
    }

}
