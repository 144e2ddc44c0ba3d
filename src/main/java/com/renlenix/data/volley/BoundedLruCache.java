package com.renlenix.data.volley;

import android.util.LruCache;

import java.util.Set;

/**
 * An LruCache bounded by the sizes its subclass measures, that can also list the keys it holds.
 */
public class BoundedLruCache<K, V> extends LruCache<K, V> {

    public BoundedLruCache(int maxSize) {
        super(maxSize);
    }

    /** The keys held now, as a copy, from the least to the most recently used. */
    public Set<K> keys() {
        return snapshot().keySet();
    }
}
