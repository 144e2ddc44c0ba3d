/*
 * Caches decoded bitmaps for Volley's ImageLoader. Entries are keyed by the URL after CacheKeyUtil
 * normalizes it, and both the budget and each entry's size are counted in kilobytes. Stores and
 * lookups normalize the URL the same way, so a put and a later get with the same URL reach the
 * same entry. Eviction removes every key that ends in a normalized match, either directly or on an
 * AsyncTask whose callback runs afterward.
 */
package com.renlenix.data.volley;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashSet;
import java.util.Set;

/**
 * Bitmap cache whose size is a fraction of the max VM memory, measured in kilobytes.
 */
public class BitmapLruCache extends BoundedLruCache<String, Bitmap> implements ImageLoader.ImageCache
{
    private static final int maxCacheSizeKb = (int)(Runtime.getRuntime().maxMemory() / 1024);

    public BitmapLruCache( float percentage )
    {
        // Budget example: a maxMemory of 268435456 bytes is 262144 KB, and a percentage of 0.125
        // gives 32768 KB.
        super((int)(percentage * maxCacheSizeKb));
    }

    @Override
    protected int sizeOf( String key, Bitmap value )
    {
        // Integer division means a bitmap of under 1024 bytes counts as 0 KB toward the budget.
        return value.getAllocationByteCount() / 1024;
    }

    @Override
    public void putBitmap( String url, Bitmap bitmap ) {
        super.put(CacheKeyUtil.cacheKey(url), bitmap);
    }

    @Override
    public Bitmap getBitmap( String url )
    {
        return super.get(CacheKeyUtil.cacheKey(url));
    }

    public void evictMatchingAsync( String matchUrl, Runnable callback ) {
        new EvictWithCallback(this, callback).execute(matchUrl);
    }

    public int evictMatching( String matchUrl )
    {
        // Keys are collected first, so removal happens outside the loop over keys(); the returned
        // count is the number of distinct keys removed.
        Set<String> keysToEvict = new HashSet<>();
        for ( String k : keys() )
        {
            if (k.endsWith(CacheKeyUtil.cacheKey(matchUrl)))
            {
                keysToEvict.add(k);
            }
        }

        for ( String k : keysToEvict )
        {
            remove(k);
        }

        return keysToEvict.size();
    }

    class EvictTask extends AsyncTask<String,Void,Integer>
    {
        @Override
        protected Integer doInBackground( final String... strings )
        {
            return evictMatching( strings[0] );
        }
    }
}
