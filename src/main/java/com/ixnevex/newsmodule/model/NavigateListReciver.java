/*
 * Turns a navigation response into CatalogItem objects. When state is true, the data array goes to
 * ServerAppConfigInfo.handleNavigate. Each resulting Navigate then becomes a CatalogItem that
 * keeps a reference to it, and its child categories are converted into sub items.
 */
package com.ixnevex.newsmodule.model;

import android.content.Context;

import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigateListReciver extends BaseMessageReciver {
    public ArrayList<CatalogItem> catalogs = new ArrayList<CatalogItem>();

    /**
     * Must be set before readFromJson, which passes it to handleNavigate. It is cleared to null
     * once a successful parse has run, so it has to be set again before the instance is reused.
     */
    public Context context;

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
	super.readFromJson(jsonObject);
	if (this.state) {
	    JSONArray jsonArray = jsonObject.optJSONArray("data");
	    AppFactoryGlobalConfig.ServerAppConfigInfo appConfigInfo = new AppFactoryGlobalConfig.ServerAppConfigInfo();
	    appConfigInfo.handleNavigate(jsonArray, context, false);
	    for (int i = 0; i < appConfigInfo.getNavigates().size(); i++) {
		Navigate nav = appConfigInfo.getNavigates().get(i);
		CatalogItem catalogItem = AppModuleUtils.getNavigateArgs(nav);

		catalogItem.setNavigate(nav);
		if (nav.getCategoryChildren() != null && nav.getCategoryChildren().size() > 0) {
		    ArrayList<CatalogItem> subNavs = AppModuleUtils
			    .getCatalogChildren(nav.getCategoryChildren());
		    catalogItem.setCatalogItems(subNavs);
		}
		// catalogs is never cleared here, so repeated calls append to it.
		catalogs.add(catalogItem);
	    }
	    this.context = null;
	}
    }

}
