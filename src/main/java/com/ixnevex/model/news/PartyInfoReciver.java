/*
 * Fills a PartyInfo object from the "meta" object inside "data" of a successful response, copying
 * nine string fields.
 */
package com.ixnevex.model.news;

import com.ixnevex.model.user.PartyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyInfoReciver extends BaseMessageReciver {


    /**
     * Created with the receiver and never replaced, so it is non-null even when parsing stops
     * early; only its fields change.
     */
    public PartyInfo partyInfo = new PartyInfo();

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        if (state) {
            JSONObject data = json.optJSONObject("data");

            if (data == null) {
                return;
            }

            JSONObject meta = data.optJSONObject("meta");

            if (meta == null) {
                return;
            }

            // Each missing key becomes "", so these setters never receive null from this method.
            partyInfo.setMemberid(meta.optString("memberid", ""));
            partyInfo.setRealname(meta.optString("realname", ""));
            partyInfo.setIdnumber(meta.optString("idnumber", ""));
            partyInfo.setMobilephone(meta.optString("mobilephone", ""));
            partyInfo.setGroupinfo(meta.optString("groupinfo", ""));
            partyInfo.setJoinpartytime(meta.optString("joinpartytime", ""));
            partyInfo.setPartymembernum(meta.optString("partymembernum", ""));
            partyInfo.setPartymemberyear(meta.optString("partymemberyear", ""));
            partyInfo.setStatus(meta.optString("status", ""));
        }
    }
}
