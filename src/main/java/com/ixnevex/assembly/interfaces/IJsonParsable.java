/*
 * Model that fills itself from a JSON object and receives the response headers.
 */
package com.ixnevex.assembly.interfaces;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public interface IJsonParsable {

	public void readFromJson(JSONObject data) throws JSONException;

	public void responseHeader(Header[] headers);

}
