/*
 * Top-level SSP ad response holding campaign info, the list of direct creatives, launch content
 * and a return code, each as a plain get/set field. As IAdResults it exposes the creatives as
 * IAdResultItem entries.
 */
package com.pelrelia.admode.ssp.bean;

import com.pelrelia.admode.IAdResultItem;
import com.pelrelia.admode.IAdResults;

import java.util.ArrayList;
import java.util.List;

public class SSPAdModel implements IAdResults {
    private Campaign_info campaign_info;
    private List<Direct_creatives_info> direct_creatives_info;
    private String launch_content;
    private int return_code;

    public void setCampaign_info(Campaign_info campaign_info){
        this.campaign_info = campaign_info;
    }
    public Campaign_info getCampaign_info(){
        return this.campaign_info;
    }
    public void setDirect_creatives_info(List<Direct_creatives_info> direct_creatives_info){
        this.direct_creatives_info = direct_creatives_info;
    }
    public List<Direct_creatives_info> getDirect_creatives_info(){
        return this.direct_creatives_info;
    }
    public void setLaunch_content(String launch_content){
        this.launch_content = launch_content;
    }
    public String getLaunch_content(){
        return this.launch_content;
    }
    public void setReturn_code(int return_code){
        this.return_code = return_code;
    }
    public int getReturn_code(){
        return this.return_code;
    }

    @Override
    public List<IAdResultItem> getAdResults() {
        // A new list is built on each call so that List<Direct_creatives_info> can be returned as
        // List<IAdResultItem>. A null creatives list gives an empty result, and adding to or
        // removing from the result leaves the model's own list unchanged.
        List<IAdResultItem> list = new ArrayList<>();
        if (direct_creatives_info != null) list.addAll(direct_creatives_info);
        return list;
    }
}
