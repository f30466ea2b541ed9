/*
 * Wraps one private SharedPreferences file together with a single Editor, which the constructor
 * creates and every write reuses. put chooses the typed setter from the value's runtime type.
 * getSharedPreference chooses the typed getter from the default's type, so a read must pass a
 * default of the same type that was written. Every write method commits before it returns.
 */
package com.evvaren.app.core.activities.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesHelper {

    private SharedPreferences sharedPreferences;
    /**
     * Created once and shared by put, remove and clear, so their pending edits all go through the
     * same editor.
     */
    private SharedPreferences.Editor editor;

    /**
     * 构造函数
     * @param context 上下文环境
     * @param file 存储XML文件名
     */
    public SharedPreferencesHelper(Context context, String file){
        this.sharedPreferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        this.editor = this.sharedPreferences.edit();
    }


    /**
     * 添加数据
     * @param key key
     * @param object value
     */
    public void put(String key, Object object){
        if(object instanceof String){
            this.editor.putString(key, (String)object);
        } else if(object instanceof Integer){
            this.editor.putInt(key, (Integer)object);
        } else if(object instanceof Boolean){
            this.editor.putBoolean(key, (Boolean)object);
        } else if(object instanceof Float){
            this.editor.putFloat(key, (Float)object);
        } else if(object instanceof Long){
            this.editor.putLong(key, (Long)object);
        } else {
            this.editor.putString(key, object.toString());
        }

        // commit writes synchronously on the calling thread, so the value is persisted when put
        // returns.
        this.editor.commit();
    }


    /**
     * 获取保存的数据
     * @param key key
     * @param defaultObject default value
     * @return object
     */
    public Object getSharedPreference(String key, Object defaultObject){
        if(defaultObject instanceof String) {
            return this.sharedPreferences.getString(key, (String) defaultObject);
        } else if(defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if(defaultObject instanceof Boolean) {
            return this.sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if(defaultObject instanceof Float) {
            return this.sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if(defaultObject instanceof Long) {
            return this.sharedPreferences.getLong(key, (Long) defaultObject);
        } else {
            return this.sharedPreferences.getString(key, null);
        }
    }


    public void remove(String key){
        this.editor.remove(key);
        this.editor.commit();
    }


    public void clear(){
        this.editor.clear();
        this.editor.commit();
    }

    /**
     * Returns a boxed Boolean, true if the key exists under any stored type.
     */
    public Boolean contain(String key){
        return this.sharedPreferences.contains(key);
    }


    /**
     * 返回所有的键值对
     * @return Map
     */
    public Map<String, ?> getAll(){
        return this.sharedPreferences.getAll();
    }
}
