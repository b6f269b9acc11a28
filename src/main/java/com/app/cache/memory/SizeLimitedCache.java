/*
 * Keeps a memory cache under a total size budget. Each put measures the value with the subclass's
 * sizeOf and evicts values chosen by getEldest until the new one fits. It then records the value
 * in a synchronized list whose running total is held in an atomic counter. remove subtracts a
 * tracked value's size before deleting the key from the base cache.
 */
package com.app.cache.memory;

import com.app.lib.util.Logger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SizeLimitedCache extends BaseMemoryCache {

    /**
     * Values counted against the budget; a value too large for the budget is stored in the base
     * cache but not listed here.
     */
    private final List values;
    private final int maxSize;
    private final AtomicInteger currentSize;

    public SizeLimitedCache(final int maxSize) {
        values = Collections.synchronizedList(new LinkedList<>());
        this.maxSize = maxSize;
        currentSize = new AtomicInteger();

        // Only a warning is logged; the size is still accepted.
        if (maxSize > 16777216) { // 16 Mb
            Logger.warn("You set too large memory cache size (more than %1$d Mb)", 16);
        }
    }

    @Override
    public boolean put(final Object key, final Object value) {
        boolean putSuccesfully = false;
        final int valueSize = sizeOf(value);
        final int sizeLimit = getMaxSize();
        int cacheSize = currentSize.get();
        // With a limit of 100, a total of 90 and a value of size 30, entries are evicted until the
        // total is 70 or less. A value of size 100 or more skips this block, so put returns false.
        if (valueSize < sizeLimit) {
            // Evict entries until the new value fits
            while (cacheSize + valueSize > sizeLimit) {
                final Object eldest = getEldest();
                if (values.remove(eldest)) {
                    cacheSize = currentSize.addAndGet(-sizeOf(eldest));
                }
            }
            values.add(value);
            currentSize.addAndGet(valueSize);

            putSuccesfully = true;
        }
        // The key is stored in the base cache even when its value was not counted.
        super.put(key, value);
        return putSuccesfully;
    }

    protected abstract int sizeOf(final Object value);

    protected abstract Object getEldest();

    protected int getMaxSize() {
        return maxSize;
    }

    @Override
    public void remove(final Object key) {
        final Object value = super.get(key);
        // Only a value found in the list reduces the total, so untracked or already evicted values
        // are never subtracted twice.
        if (value != null && values.remove(value)) {
            currentSize.addAndGet(-sizeOf(value));
        }
        super.remove(key);
    }

}
