/*
 * Data invoker for news ads: the constructor wraps the caller's callback in a
 * BaseDataReciverHandler typed to NewsAdDataReciver. The nested NewsAdDataReciver fills itself
 * from a JSON response: code and description from the top level, total time and an item list from
 * the nested "returnData" object. The item list is parsed by fastjson into NewsAdvItemX beans.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsAdDataInvoker extends BaseDataInvoker {

    public NewsAdDataInvoker(DataInvokeCallBack<NewsAdDataReciver> callback) {
        BaseDataReciverHandler<NewsAdDataReciver> baseNewsListDataReciver = new BaseDataReciverHandler<NewsAdDataReciver>(callback);
        dataReciver = baseNewsListDataReciver;
    }

    public void getNewsAd(String catalogID, String tagid, String adid, long time) {

    }

    /**
     * Parses a response object; readFromJson must run before its fields mean anything.
     */
    public static class NewsAdDataReciver implements IJsonParsable {


        /**
         * returnCode : 1
         * returnDesc : 成功返回
         * returnData : {"data":[],"totaltime":0}
         */

        public int returnCode;
        public String returnDesc;
        /**
         * Stays null when "returnData" or its "data" array is missing or empty, so callers must
         * check for null, not just for an empty list.
         */
        public List<NewsAdvItemX> list;
        public int totaltime;

        @Override
        public void readFromJson(JSONObject response) {
            // optInt yields 0 and optString an empty string when the key is absent, so a missing
            // field looks like a zero code.
            returnCode = response.optInt("returnCode");
            returnDesc = response.optString("returnDesc");

            JSONObject returnData = response.optJSONObject("returnData");
            // Without "returnData" both totaltime and list keep their earlier values, which are 0
            // and null on a fresh object.
            if (returnData != null) {
                totaltime = returnData.optInt("totaltime", 0);

                JSONArray listArray = returnData.optJSONArray("data");
                if (listArray != null && listArray.length() > 0) {
                    // The org.json array is turned back into JSON text by string concatenation,
                    // and fastjson then binds each element to NewsAdvItemX.
                    list = com.alibaba.fastjson.JSONArray.parseArray("" + listArray, NewsAdvItemX.class);
                }
            }

        }

        @Override
        public void responseHeader(Header[] allHeaders) {

        }

        /**
         * fastjson fills the private fields through the public no-arg constructor and the setters,
         * so both must stay for parsing to work.
         */
        public static class NewsAdvItemX {
            /**
             * appstore : 0
             * href :
             * src : image url
             * type : 1
             */

            private int appstore;
            private String href;
            private String src;
            private int type;

            public NewsAdvItemX() {
            }

            public NewsAdvItemX(int appstore, String href, String src, int type) {
                this.appstore = appstore;
                this.href = href;
                this.src = src;
                this.type = type;
            }

            public int getAppstore() {
                return appstore;
            }

            public void setAppstore(int appstore) {
                this.appstore = appstore;
            }

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
