/*
 * Parses an article detail response. It reads ad position ids from player_ad and ad, the main
 * article from meta, optional component items, a chat room id, and related catalogs mapped into
 * parallel ArticleItem and CatalogItem lists. A missing or empty meta object sets state to false
 * and stops parsing before components and related entries. No field is reset at the start, so any
 * part not reached keeps its earlier value.
 */
package com.ixnevex.model.news;

import com.ixnevex.model.component.ComponentItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleItemReciver extends BaseMessageReciver {
    public ArticleItem articleItem;
    /**
     * 开始片头广告位,播放片中广告位,播放片尾广告位
     */
    public int startPositionId, playerId, endPositionId;
    /**
     * 暂停广告位
     */
    public int pausePositionId;
    /**
     * 正文+滚动播放的广告ID
     */
    public int adPositionId;
    /**
     * 电视台，意见，评论列表
     */
    public ArrayList<ComponentItem> components;

	public String chatRoomId;
	public ArrayList<ArticleItem> mArticleItems;
	public ArrayList<CatalogItem> mCatalogItem;

    @Override
    public void readFromJson(JSONObject orginData) throws JSONException {
        super.readFromJson(orginData);
        if (!state) return;
        JSONObject dataJsonObject = orginData.optJSONObject("data");
        if (dataJsonObject == null) return;

        // Every ad node is optional, and a missing parent or child gives 0 instead of throwing.
        // For example, a player_ad holding only "start":{"position_id":5} gives startPositionId 5
        // and 0 for the player, pause and end ids.
        JSONObject player_ad = dataJsonObject.optJSONObject("player_ad");
        JSONObject player = player_ad == null ? null : player_ad.optJSONObject("player");
        playerId = player == null ? 0 : player.optInt("position_id");
        
        JSONObject start = player_ad == null ? null : player_ad.optJSONObject("start");
        startPositionId = start == null ? 0 : start.optInt("position_id");

        JSONObject suspend = player_ad == null ? null : player_ad.optJSONObject("suspend");
        pausePositionId = suspend == null ? 0 : suspend.optInt("position_id");

        JSONObject end = player_ad == null ? null : player_ad.optJSONObject("end");
        endPositionId = end == null ? 0 : end.optInt("position_id");

        JSONObject metaJsonObject = dataJsonObject.optJSONObject("meta");
        // Even when the server reported success, an empty meta turns this into a failure for
        // callers that check state. The four player ad ids have already been set by this point.
        if (metaJsonObject == null || metaJsonObject.length() == 0) {
            state = false;
            return;
        }
        articleItem = ArticleItem.parse(metaJsonObject);

        //电视台，评论
        JSONArray componentJsonArray = dataJsonObject.optJSONArray("components");
        // components stays as it was (null on a fresh object) when the array is absent or empty.
        // Unlike the list parsers, null entries are not skipped here: every index adds one
        // ComponentItem.
        if (componentJsonArray != null && componentJsonArray.length() > 0) {
            components = new ArrayList<ComponentItem>();
            for (int i = 0; i < componentJsonArray.length(); i++) {
                JSONObject catlogObject = componentJsonArray.optJSONObject(i);
                ComponentItem item = new ComponentItem();
                item.parse(catlogObject);
                components.add(item);
            }
        }
        JSONObject object = dataJsonObject.optJSONObject("rong_cloud");
        if(object!=null)
       chatRoomId = object.optString("chatRoomId");

        //正文和滚动播放列表的广告
        JSONObject ad = dataJsonObject.optJSONObject("ad");
        // A missing ad node or a missing position_id both give 0.
        adPositionId = null == ad ? 0 : ad.optInt("position_id", 0);
       //相关推荐
		if(metaJsonObject.has("relativeCatalogs")){
			// The related entries come from the camel-case key relativeCatalogs inside meta,
			// whereas ArticleListData reads relativecatalogs from data. Both lists are created as
			// soon as the key exists, even if its value is not an array.
			mArticleItems=new ArrayList<>();
			mCatalogItem=new ArrayList<>();
        	JSONArray relativecatalogsJsonArray=metaJsonObject.optJSONArray("relativeCatalogs");
        	if(relativecatalogsJsonArray!=null){
        		for(int i=0;i<relativecatalogsJsonArray.length();i++){
        			ArticleItem articleItem=new ArticleItem();
            		CatalogItem catalogItem=new CatalogItem();

                     // getJSONObject throws JSONException on an entry that is not an object, and
                     // the exception ends readFromJson with the lists only partly filled.
                     JSONObject catlogObject = relativecatalogsJsonArray.getJSONObject(i);
                   	 articleItem.setTitle(catlogObject.optString("name"));
                     int type=catlogObject.optInt("type");
                     // Type 11 maps to style 10011, type 10 maps to 10010, and any other type is
                     // used as the style unchanged, so type 5 gives style 5. Each entry fills both
                     // lists at the same index.
                     if (type == 11) { //11 音频
                         catalogItem.setCatalogStyle(10011);
                     } else if (type == 10) { //12 视频流 10 音乐/儿歌
                         catalogItem.setCatalogStyle(10010);
                     } else {
                         catalogItem.setCatalogStyle(catlogObject.optInt("type"));
                     }
                     // The same id is stored as a decimal string in the catalog and as a long in
                     // the article, so {"id":42} gives "42" and 42L.
                     catalogItem.setCatid(catlogObject.optInt("id")+"");
                     catalogItem.setLogo(catlogObject.optString("logo"));
                     catalogItem.setCatname(catlogObject.optString("name"));
                     articleItem.setId(catlogObject.optLong("id"));
                     articleItem.setLogo(catlogObject.optString("logo"));
                     articleItem.setType(catlogObject.optInt("type"));
                     articleItem.setUrl(catlogObject.optString("url"));
                     mArticleItems.add(articleItem);//左侧
                     mCatalogItem.add(catalogItem);//右侧
        			
        		}
        		
    		
        		
        	}
        }
    }
    public class Player_Ad {
        public String start;
    }
}
