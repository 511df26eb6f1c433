/*
 * One shared string map for the whole process. put replaces any earlier text under the same key,
 * and get returns null for a key never stored or one removed by clear.
 */
package com.dalnezo.common.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide in-memory JSON text by key (AdManager keeps the ad config here). Thread-safe.
 */
public class JsonMemoryCache {

    private static final JsonMemoryCache INSTANCE = new JsonMemoryCache();

    /**
     * ConcurrentHashMap rejects null, so put with a null key or null json throws
     * NullPointerException.
     */
    private final Map<String, String> cache = new ConcurrentHashMap<>();

    private JsonMemoryCache() {
    }

    public static JsonMemoryCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, String json) {
        cache.put(key, json);
    }

    public String get(String key) {
        return cache.get(key);
    }

    public void clear() {
        cache.clear();
    }
}
