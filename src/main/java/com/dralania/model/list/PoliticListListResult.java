/*
 * A list API result of PoliticsListItem entries that also keeps the raw JSON handed to
 * setOriginData.
 */
package com.dralania.model.list;

import com.dralania.model.ApiListResult;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;

import org.json.JSONObject;

public class PoliticListListResult extends ApiListResult<PoliticsListItem> implements
    TransUtils.SetOriginData {

    /**
     * Null until setOriginData is called. The getter returns the same object that was set.
     */
    JSONObject originData;

    @Override
    public void setOriginData(JSONObject jsonObject) {
        this.originData = jsonObject;
    }

    @Override
    public JSONObject getOriginData() {
        return originData;
    }
}
