/*
 * A map that keeps at most maxEntries entries and evicts the least recently accessed one when a
 * put goes past the limit.
 */
package com.renlenix.desktop.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<A, B> extends LinkedHashMap<A, B> {

    private static final long serialVersionUID = 1L;

    private final int maxEntries;

    public LruCache(final int maxEntries) {
        // The third argument selects access order, so get also counts as use; with a load factor
        // of 1.0, the capacity maxEntries + 1 holds the map before eviction without a resize.
        super(maxEntries + 1, 1.0f, true);
        this.maxEntries = maxEntries;
    }

    @Override
    protected boolean removeEldestEntry(final Map.Entry<A, B> eldest) {
        return super.size() > maxEntries;
    }
}
