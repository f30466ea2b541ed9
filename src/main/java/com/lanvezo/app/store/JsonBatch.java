package com.lanvezo.app.store;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects records into a JSON object keyed by group, each group holding an array of parsed record
 * JSON.
 */
public class JsonBatch
{
  private static final String TAG = "ag";
  private String namespace = "";
  private JSONObject groups = new JSONObject();

  public JsonBatch(List<JsonRecord> paramList, String paramString)
  {
    this.namespace = paramString;
    int i = paramList.size();
    for (int j = 0; j < i; j++)
    {
      JsonRecord localJsonRecord = paramList.get(j);
      // A record whose JSON fails to parse is logged and skipped, so the rest of the batch is
      // still kept.
      try
      {
        // Records are grouped into one JSON array per group key
        if (this.groups.isNull(localJsonRecord.getGroup()))
          this.groups.put(localJsonRecord.getGroup(), new JSONArray());
        this.groups.getJSONArray(localJsonRecord.getGroup()).put(new JSONObject(localJsonRecord.getJson()));
      }
      catch (JSONException localJSONException)
      {
        DeviceInfo2.log(TAG, localJSONException.getMessage());
      }
    }
  }

  public boolean save()
  {
    return persist();
  }

  public boolean persist()
  {
    // The whole grouped object is written as one string under the "all_data" name in this
    // namespace.
    return FileStore.write(this.namespace, this.groups.toString(), "all_data");
  }
}
