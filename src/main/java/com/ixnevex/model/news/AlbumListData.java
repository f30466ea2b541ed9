/*
 * Parses an album list response into paging numbers and three lists. Component entries are kept
 * both as ArticleItem wrappers and as parsed ComponentItem objects. Meta entries are deserialized
 * with fastjson into videoList, and audio entries into audioList. readFromJson runs the base
 * parse, then rebuilds every list, and fills them only when state is true and a data object
 * exists. openedGroup records whether an audio array was present.
 */
package com.ixnevex.model.news;

import android.text.TextUtils;

import com.ixnevex.model.component.ComponentItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumListData extends BaseMessageReciver {

    public int currentPage;
    public int lastPage;
    public List<ArticleItem> componentList;//特色列表
    public List<CatalogItem> videoList;//视频集合
    public List<CatalogItem> audioList;//音频集合
	public ArrayList<ComponentItem> componentItems;
	
    /**
     * True when the last parse found an "audio" key holding an array, even an empty one.
     */
    protected boolean openedGroup = false;

    public boolean isOpenedGroup() {
        return openedGroup;
    }

    @Override
    public void readFromJson(JSONObject orginData) throws JSONException {
        super.readFromJson(orginData);
        // The lists are rebuilt before the state check, so a failed response leaves them empty
        // rather than null or holding the previous page.
        videoList = new ArrayList<CatalogItem>();
        audioList = new ArrayList<CatalogItem>();
        componentList = new ArrayList<ArticleItem>();
        componentItems = new ArrayList<ComponentItem>();
        if (!state) return;
        JSONObject dataObject = orginData.optJSONObject("data");
        if (dataObject == null) return;
        
         // A missing paging object makes paging.optInt throw, and the exception is caught here.
         // currentPage and lastPage then keep their previous values, and the component, meta and
         // audio sections are still read.
         try {
            JSONObject paging = dataObject.optJSONObject("paging");
            this.currentPage = paging.optInt("currentPage");
            this.lastPage = paging.optInt("lastPage");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        //特色（漫画模块）
        JSONArray componentJsonArray = dataObject.optJSONArray("components");
        for (int i = 0; componentJsonArray!=null&&i < componentJsonArray.length(); i++) {
            JSONObject catlogObject = componentJsonArray.optJSONObject(i);
            if (catlogObject != null) {
                ArticleItem articleItem = new ArticleItem();
                // Component wrappers get the fixed type 10086, the same value ArticleListData
                // gives its component entries, and they carry the raw JSON as text and as an
                // object.
                articleItem.setType(10086);
                articleItem.orginData = catlogObject.toString() + "";
            	articleItem.orginDataObject = catlogObject;
            	if(!TextUtils.isEmpty(articleItem.orginData)){
            		componentList.add(articleItem);
            		// Each component is added to componentList and componentItems at the same
            		// index, so the two lists stay parallel.
            		ComponentItem citem=new ComponentItem();
            		citem.parse(articleItem.orginDataObject);
            		componentItems.add(citem);
            	}
            }
        }
        
        //视频
        JSONArray metaJsonArray = dataObject.optJSONArray("meta");
        if(metaJsonArray!=null && metaJsonArray.length()>0){
            for (int i = 0; metaJsonArray!=null&&i < metaJsonArray.length(); i++) {
                JSONObject meta = metaJsonArray.optJSONObject(i);
                if (meta != null) {
                	 // Every meta entry goes into videoList, whatever its type. Type 11 gets style
                	 // 10011 and any other type gets 10010, so {"type":11} lands in videoList with
                	 // style 10011.
                	 CatalogItem catalogItem = com.alibaba.fastjson.JSONObject.parseObject( meta.toString(),CatalogItem.class);//fastjson方式解析
                	if (meta.optInt("type") == 11) {//音频
						catalogItem.setCatalogStyle(10011);
					} else {//视频
						catalogItem.setCatalogStyle(10010);
					}
                	videoList.add(catalogItem);
                }
            }
        }
        
        //组图（可单独为音频模块）
        	JSONArray audioJsonArray = dataObject.optJSONArray("audio");
        	// An empty "audio" array still sets openedGroup to true. Only a missing key, or a
        	// value that is not an array, leaves it false.
        	openedGroup = audioJsonArray!=null?true:false;
        	if(audioJsonArray!=null && audioJsonArray.length()>0){
        		 for (int i = 0; audioJsonArray!=null&&i < audioJsonArray.length(); i++) {
        			 JSONObject meta = audioJsonArray.optJSONObject(i);
        	            if (meta != null) {
        	            	CatalogItem album = com.alibaba.fastjson.JSONObject.parseObject( meta.toString(), CatalogItem.class);
        	            	// Audio entries always get style 10011; their own type field is not
        	            	// read.
        	            	album.setCatalogStyle(10011);
        	            	audioList.add(album);
        	            }
        		   }
        	}
    }
}
