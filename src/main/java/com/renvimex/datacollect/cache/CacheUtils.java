/*
 * A cache facade that forwards every read, write, remove, clear and destroy call unchanged to the
 * ICacheStrategy given through setCacheStrategy, so the storage backend can be swapped without
 * touching callers. The strategy must be set before any other call. The class adds no checks,
 * defaults or conversions of its own.
 */
package com.renvimex.datacollect.cache;

import java.io.Serializable;
import java.util.Set;

/**
 * 自定义缓存
 */

public class CacheUtils<T extends Serializable> implements ICacheStrategy<T> {

    /**
     * Null until setCacheStrategy is called; every other method dereferences it directly, so using
     * them earlier throws NullPointerException.
     */
    private ICacheStrategy<T> cacheStrategy;

    public void setCacheStrategy(ICacheStrategy<T> cacheStrategy) {
        // The field is assigned before the check, so passing null leaves it null and then throws
        // the RuntimeException.
        this.cacheStrategy = cacheStrategy;
        checkNull();
    }

    /**
     * Only the setter calls this, so it guards the assignment rather than each use.
     */
    private void checkNull() {
        if (cacheStrategy == null) {
            throw new RuntimeException("cacheStrategy is null please set before use ");
        }
    }

    @Override
    public void cacheString(String key, String value) {
        cacheStrategy.cacheString(key, value);
    }

    @Override
    public void cacheStringSet(String key, Set<String> value) {
        cacheStrategy.cacheStringSet(key, value);
    }

    @Override
    public void cacheInt(String key, int value) {
        cacheStrategy.cacheInt(key, value);
    }

    @Override
    public void cacheLong(String key, long value) {
        cacheStrategy.cacheLong(key, value);
    }

    @Override
    public void cacheFloat(String key, float value) {
        cacheStrategy.cacheFloat(key, value);
    }

    @Override
    public void cacheBoolean(String key, boolean value) {
        cacheStrategy.cacheBoolean(key, value);
    }

    @Override
    public void cacheSerializable(String key, T value) {
        cacheStrategy.cacheSerializable(key, value);
    }

    @Override
    public void remove(String key) {
        cacheStrategy.remove(key);
    }

    @Override
    public void clear() {
        cacheStrategy.clear();
    }

    @Override
    public String getString(String key) {
        return cacheStrategy.getString(key);
    }

    @Override
    public Set<String> getStringSet(String key) {
        return cacheStrategy.getStringSet(key);
    }

    @Override
    public int getInt(String key) {
        return cacheStrategy.getInt(key);
    }

    @Override
    public long getLong(String key) {
        return cacheStrategy.getLong(key);
    }

    @Override
    public float getFloat(String key) {
        return cacheStrategy.getFloat(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return cacheStrategy.getBoolean(key);
    }

    @Override
    public T getSerializable(String key) {
        return cacheStrategy.getSerializable(key);
    }

    @Override
    public void destroy() {
        // The strategy stays assigned after destroy, so later calls still reach it.
        cacheStrategy.destroy();
    }
}
