/*
 * Base of the analytics bodies, holding the optional event content and flattening the whole object
 * into a string-keyed map for sending.
 */
package com.ixnevex.reslib.analysis;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BaseAnalysisModel {
    public IAnalysisModel content;

    public IAnalysisModel getContent() {
        return content;
    }

    public void setContent(IAnalysisModel content) {
        this.content = content;
    }

    public final Map<String,Object> serializeModel(){
        Map<String,Object> data = null;
        try{
            data = new HashMap<>();
            // fastjson converts the bean to a JSONObject. If anything throws, the trace is printed
            // and the returned map holds whatever was copied, possibly nothing.
            JSONObject jsonObject = (JSONObject) JSON.toJSON(this);
            Set<Map.Entry<String, Object>> set = jsonObject.entrySet();
            for(Map.Entry<String,Object> item:set){
                data.put(item.getKey(),item.getValue());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Makes sure there is no content key when there is no content.
        if(content == null && data.containsKey("content")){
            data.remove("content");
        }
        return data;
    }
}
