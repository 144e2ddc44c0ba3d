/*
 * Turns a URL into a cache key by stripping its auth parameters and lowercasing it; null stays
 * null.
 */
package com.renlenix.data.volley;

import com.renlenix.base.SignedUrls;

public class CacheKeyUtil
{
	public static String cacheKey( String s ) {
		if (s != null) {
			return SignedUrls.stripAuthParams(s).toLowerCase();
		}

		return null;
	}
}
