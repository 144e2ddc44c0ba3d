/*
 * Runs the optional callback once the background eviction has finished, and ignores the evicted
 * count. EvictTask is an inner class, so cache.super() binds the task to that cache.
 */
package com.renlenix.data.volley;

class EvictWithCallback extends BitmapLruCache.EvictTask
{
    final Runnable callback;

    @Override
    protected void onPostExecute( Integer result )
    {
        if (callback != null)
            callback.run();
    }

    EvictWithCallback(BitmapLruCache cache, Runnable callback)
    {
        cache.super();
        this.callback = callback;
    }
}
