/*
 * The storage contract CacheUtils forwards to: typed writes and reads keyed by string, single-key
 * removal, clearing everything, and a destroy step. T bounds the values that cacheSerializable and
 * getSerializable carry.
 */
package com.renvimex.datacollect.cache;

import java.io.Serializable;
import java.util.Set;

/**
 * 缓存接口
 */

public interface ICacheStrategy<T extends Serializable> {

    void cacheString(String key, String value);

    void cacheStringSet(String key, Set<String> value);

    void cacheInt(String key, int value);

    void cacheLong(String key, long value);

    void cacheFloat(String key, float value);

    void cacheBoolean(String key, boolean value);

    void cacheSerializable(String key, T value);

    void remove(String key);

    void clear();

    String getString(String key);

    Set<String> getStringSet(String key);

    int getInt(String key);

    long getLong(String key);

    float getFloat(String key);

    boolean getBoolean(String key);

    T getSerializable(String key);

    void destroy();

}
