package com.app.cache.memory;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps values by key through soft references, so that values a subclass no longer counts can be
 * collected when memory runs short.
 */
public abstract class BaseMemoryCache {

    private final Map<Object, Reference<Object>> softMap = Collections.synchronizedMap(new HashMap<>());

    public Object get(final Object key) {
        final Reference<Object> reference = softMap.get(key);
        return reference == null ? null : reference.get();
    }

    public boolean put(final Object key, final Object value) {
        softMap.put(key, new SoftReference<>(value));
        return true;
    }

    public void remove(final Object key) {
        softMap.remove(key);
    }
}
