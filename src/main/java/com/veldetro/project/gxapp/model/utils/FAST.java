/*
 * Thin wrappers over fastjson parsing. They catch every exception, print its stack trace and
 * return a default instead of throwing.
 */
package com.veldetro.project.gxapp.model.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FAST {


    public static <T> T parseObject(String json, Class<T> clazz) {
        T bean = null;
        try {
            bean = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when parsing threw, so callers must check before use.
        return bean;
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        List<T> arrayList = new ArrayList<>();
        try {
            arrayList = JSON.parseArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception the empty ArrayList made above is returned, since the assignment never
        // completed.
        return arrayList;
    }

    /**
     * 获取key-value型的list
     * @param jsonString
     * @return
     */
    public static List<Map<String, Object>>  parseObjectListKeyMaps(String jsonString) {
        List<Map<String, Object>> mapList=new ArrayList<Map<String, Object>>();
        try {
            // The anonymous TypeReference keeps the generic type, so the text must be a JSON array
            // of objects, each parsed into a String-keyed map.
            mapList = JSON.parseObject(jsonString,
                    new TypeReference<List<Map<String, Object>>>() {});
        }catch (Exception e){
            e.printStackTrace();
        }

        return  mapList;
    }
}
