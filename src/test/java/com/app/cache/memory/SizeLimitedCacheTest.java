/*
 * Drives a size-limited cache through a subclass that sizes strings by their length and gives up
 * the eldest value by order of insertion. It checks eviction, removal, a value too large to count,
 * and the warning logged for a large limit.
 */
package com.app.cache.memory;

import static org.junit.Assert.*;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SizeLimitedCacheTest {

    /** A cache of strings, sized by length, that evicts the first value put. */
    static class StringCache extends SizeLimitedCache {
        /**
         * This holds values in the order they were put; getEldest hands out the first, so eviction
         * follows insertion.
         */
        final LinkedList<Object> order = new LinkedList<>();
        /**
         * This counts getEldest calls, so a test can see how many evictions a put caused.
         */
        int evicted;

        StringCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public boolean put(Object key, Object value) {
            order.add(value);
            return super.put(key, value);
        }

        @Override
        protected int sizeOf(Object value) {
            return ((String) value).length();
        }

        @Override
        protected Object getEldest() {
            evicted++;
            return order.removeFirst();
        }
    }

    @Test
    public void putEvictsTheEldestUntilTheValueFitsAndRemoveGivesSizeBack() {
        StringCache cache = new StringCache(10);
        assertTrue(cache.put("a", "aaaa"));
        assertTrue(cache.put("b", "bbbb"));
        // 4 + 4 + 4 = 12 is over the limit of 10, so putting "cccc" evicts one value, the eldest,
        // "aaaa", which leaves 8.
        assertTrue(cache.put("c", "cccc"));
        assertEquals(1, cache.evicted);
        assertEquals(java.util.List.of("bbbb", "cccc"), cache.order);

        cache.remove("b");
        assertNull(cache.get("b"));
        // After "bbbb" is removed only "cccc" counts, which is 4; adding 6 makes exactly 10, which
        // still fits, so nothing more is evicted.
        assertTrue(cache.put("d", "dddddd"));
        assertEquals(1, cache.evicted);
        assertEquals("dddddd", cache.get("d"));
    }

    @Test
    public void aValueNotSmallerThanTheLimitIsStoredButNotCounted() {
        StringCache cache = new StringCache(10);
        // A value of length 10, equal to the limit, makes put return false, yet get still finds
        // it, so it is held but not counted.
        assertFalse(cache.put("big", "0123456789"));
        assertEquals("0123456789", cache.get("big"));
        // A length of 9 fits, and since the big value was never counted, nothing is evicted.
        assertTrue(cache.put("a", "aaaaaaaaa"));
        assertEquals(0, cache.evicted);
    }

    @Test
    public void aLimitOver16MbLogsAWarning() {
        // 16 * 1024 * 1024 is 16777216; a limit of that size logs nothing, while one more logs a
        // warning under the MemoryCache tag that Logger uses.
        new StringCache(16 * 1024 * 1024);
        assertTrue(ShadowLog.getLogsForTag("MemoryCache").isEmpty());
        new StringCache(16 * 1024 * 1024 + 1);
        assertTrue(ShadowLog.getLogsForTag("MemoryCache").get(0).msg.contains("more than 16 Mb"));
    }
}
