/*
 * Builds one JSON object that maps each group key to an array of its records' parsed JSON, then
 * writes it as a single string through FileStore under the namespace.
 */
package com.lanvezo.app.store;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBatch
{
  private static final String TAG = "ag";
  private String namespace = "";
  private JSONObject groups = new JSONObject();

  public JsonBatch(List<JsonRecord> records, String namespace)
  {
    this.namespace = namespace;
    int i = records.size();
    for (int j = 0; j < i; j++)
    {
      JsonRecord record = records.get(j);
      try
      {
        // Records are grouped into one JSON array per group key
        if (this.groups.isNull(record.getGroup()))
          this.groups.put(record.getGroup(), new JSONArray());
        this.groups.getJSONArray(record.getGroup()).put(new JSONObject(record.getJson()));
      }
      catch (JSONException e)
      {
        DeviceInfo2.log(TAG, e.getMessage());
      }
    }
  }

  public boolean save()
  {
    return persist();
  }

  public boolean persist()
  {
    // Returns FileStore's result, writing the whole batch under the name all_data.
    return FileStore.write(this.namespace, this.groups.toString(), "all_data");
  }
}
