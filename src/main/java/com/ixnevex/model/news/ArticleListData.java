/*
 * Parses a list page response into the news list from meta, component entries, audio entries and
 * related catalogs, and gives every parsed item one shared ShowSwitch. The constructor creates the
 * main lists so they are never null. Display switches come from the response's show_switch when
 * present and from GlobalSwitch otherwise. ArticleListDataWithAdv runs this parse first and then
 * inserts ad entries into articleList.
 */
package com.ixnevex.model.news;

import android.text.TextUtils;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.reslib.enums.GlobalSwitch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListData extends BaseMessageReciver {
	
	public List<ArticleItem> articleList;//新闻列表
	public List<ArticleItem> componentList;//特色列表
	public List<ArticleItem> audioList;//组图列表
	public ArrayList<ArticleItem> mRelativecatalogs;//相关报道
	public ArrayList<CatalogItem> mCatalogItem;//左右布局
	/**
	 * True when the last successful parse found an "audio" key holding an array, even an empty
	 * one.
	 */
	protected  boolean openedGroup;
	public boolean isOpenedGroup() {
		return openedGroup;
	}
	public ArrayList<ComponentItem> componentItems;
	public ArticleListData(){
		openedGroup=false;
		articleList=new ArrayList<ArticleItem>();
		componentList=new ArrayList<ArticleItem>();
		audioList=new ArrayList<ArticleItem>();
		componentItems=new ArrayList<ComponentItem>();
	}
	@Override
	public void readFromJson(JSONObject orginData) throws JSONException {
		super.readFromJson(orginData);
		// The lists are cleared only after the state check, so a failed response leaves the
		// previous page's entries in place.
		if (!state)
			return;
		// The related lists are not cleared here, so a parse without them keeps earlier related
		// entries.
		articleList.clear();
		audioList.clear();
		componentList.clear();
		componentItems.clear();
		
		JSONObject dataObject = orginData.optJSONObject("data");
		if (dataObject == null)
			return;
		// All items from one parse hold this same ShowSwitch instance, so changing a flag through
		// one item changes it for all of them.
		ShowSwitch switchs = new ShowSwitch();
		JSONObject show_switch = dataObject.optJSONObject("show_switch");
		if(show_switch != null){//后台配置优先级最高
			// Only the value 1 turns a flag on, and a missing key counts as 0. So a present but
			// empty show_switch hides everything, while a missing show_switch falls back to the
			// local GlobalSwitch values.
			switchs.allowShowHitCount = show_switch.optInt("show_hit_count",0)==1?true : false;
			switchs.allowShowInteractionCount = show_switch.optInt("show_interaction_count",0)==1?true : false;
			switchs.allowShowPublishDate = show_switch.optInt("show_publish_date",0)==1?true : false;
			switchs.allowShowSource = show_switch.optInt("show_source",0)==1?true : false;
			switchs.allowShowComment = show_switch.optInt("show_comment",0)==1?true : false;
		}else{//本地配置
			switchs.allowShowHitCount = GlobalSwitch.allowShowHitCount;
			switchs.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount;
			switchs.allowShowPublishDate = GlobalSwitch.allowShowPublishDate;
			switchs.allowShowSource = GlobalSwitch.allowShowSource;
			switchs.allowShowComment = GlobalSwitch.allowShowComment;
		}
		
		JSONArray componentJsonArray = dataObject.optJSONArray("components");
		for (int i = 0; componentJsonArray!=null&&i < componentJsonArray.length(); i++) {
			JSONObject catlogObject = componentJsonArray.optJSONObject(i);
			if (catlogObject != null) {
				ArticleItem articleItem = new ArticleItem();
				articleItem.setType(10086);
				articleItem.orginData = catlogObject.toString() + "";
            	articleItem.orginDataObject = catlogObject;
            	if(!TextUtils.isEmpty(articleItem.orginData)){
            		componentList.add(articleItem);
            		ComponentItem citem=new ComponentItem();
            		citem.mShowSwitch = switchs;
            		citem.parse(articleItem.orginDataObject);
            		componentItems.add(citem);
            	}
			}
		}
		JSONArray metaJsonArray = dataObject.optJSONArray("meta");
		if(metaJsonArray!=null && metaJsonArray.length()>0){
			JSONObject paging = dataObject.optJSONObject("paging");
			if(paging != null){
				// more is recomputed only when meta is non-empty and paging exists; otherwise it
				// keeps the value from the base parse. Both page numbers default to 1: lastPage 3
				// with currentPage 1 gives true, and currentPage 3 gives false.
				more = paging.optInt("lastPage", 1)!=paging.optInt("currentPage", 1);
			}
			for (int i = 0; metaJsonArray!=null&&i < metaJsonArray.length(); i++) {
				JSONObject metaJsonObject = metaJsonArray.optJSONObject(i);
				//含drama时取其内层对象
				if(metaJsonObject != null && metaJsonObject.has("drama")){
					// If drama is not an object, the entry becomes null and is skipped.
					metaJsonObject = metaJsonObject.optJSONObject("drama");
				}
				if (metaJsonObject != null) {
					// Each meta entry is parsed inside its own try, so one bad entry is left out
					// and the rest still load.
					try {
						ArticleItem articleItem=ArticleItem.parse(metaJsonObject);
						articleItem.mShowSwitch = switchs;
						articleList.add(articleItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		JSONArray audioJsonArray = dataObject.optJSONArray("audio");
		// Set only after a successful state check; an empty "audio" array still counts as present.
		openedGroup = audioJsonArray!=null?true:false;
		if(audioJsonArray!=null && audioJsonArray.length()>0){
			 for (int i = 0; audioJsonArray!=null&&i < audioJsonArray.length(); i++) {
				 JSONObject metaJsonObject = audioJsonArray.optJSONObject(i);
		            if (metaJsonObject != null) {
		            	// Audio entries have no try block, so an exception here ends readFromJson
		            	// and the related catalogs are not read.
		            	ArticleItem articleItem = ArticleItem.parse(metaJsonObject);
		            	articleItem.mShowSwitch = switchs;
		            	audioList.add(articleItem);
		            }
			   }
		}
		
		//处理相关报道
		if(dataObject.has("relativecatalogs")){
			// The related lists are replaced only when data has the lower-case key
			// relativecatalogs; otherwise they keep their earlier contents, including null on a
			// fresh object.
			mRelativecatalogs=new ArrayList<>();
			mCatalogItem=new ArrayList<>();
			JSONArray relativecatalogsJsonArray=dataObject.optJSONArray("relativecatalogs");
			if(relativecatalogsJsonArray!=null){
				for(int i=0;i<relativecatalogsJsonArray.length();i++){
					ArticleItem articleItem=new ArticleItem();
					CatalogItem catalogItem=new CatalogItem();
	                    // A non-object entry throws JSONException out of readFromJson, leaving
	                    // these lists only partly filled.
	                    JSONObject catlogObject = relativecatalogsJsonArray.getJSONObject(i);
	                    articleItem.setTitle(catlogObject.optString("name"));
	                    int type=catlogObject.optInt("type");
	                    // Type 11 maps to style 10011, type 10 maps to 10010, and any other type
	                    // is used as the style unchanged. Each entry fills mRelativecatalogs and
	                    // mCatalogItem at the same index.
	                    if (type == 11) { //11 音频
	                        catalogItem.setCatalogStyle(10011);
	                    } else if (type == 10) { //12 视频流 10 音乐/儿歌
	                        catalogItem.setCatalogStyle(10010);
	                    } else {
	                        catalogItem.setCatalogStyle(catlogObject.optInt("type"));
	                    }
	                    catalogItem.setCatid(catlogObject.optInt("id")+"");
	                    catalogItem.setLogo(catlogObject.optString("logo"));
	                    catalogItem.setCatname(catlogObject.optString("name"));
	                    articleItem.setId(catlogObject.optLong("id"));
	                    articleItem.setLogo(catlogObject.optString("logo"));
	                    articleItem.setType(catlogObject.optInt("type"));
	                    articleItem.setUrl(catlogObject.optString("url"));
	                    mRelativecatalogs.add(articleItem);//左侧
	                    articleItem.mShowSwitch = switchs;
	                    mCatalogItem.add(catalogItem);//右侧
				}
			}
			
		}
	}
}
