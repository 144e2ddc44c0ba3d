/*
 * Volley network layer that answers any request already holding a cache entry with a local 304
 * built from the cached bytes, and otherwise makes the normal network call. The no-argument
 * constructor wraps each HTTPS connection's hostname verifier, so the standard host check runs
 * first and PinningHttpClient's pin check runs second. The constructor that takes a socket factory
 * adds no such wrapper.
 */
package com.renlenix.data.volley;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

import org.apache.http.HttpStatus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class CachingHttpStack extends BasicNetwork
{
	public static CachingHttpStack create()
	{
		return new CachingHttpStack();
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws VolleyError
	{
		Cache.Entry cached = request.getCacheEntry();
		// No freshness check is made here: any cached entry, stale or not, skips the network.
		if (cached != null)
		{
			// a cached entry is answered locally as "not modified"
			return new NetworkResponse(
					HttpStatus.SC_NOT_MODIFIED, cached.data, request.getHeaders(), true );
		}
		else
		{
			try
			{
				return super.performRequest( request );
			}
			catch ( OutOfMemoryError e )
			{
				// Running out of memory during the fetch yields a null response rather than an
				// error.
				return null;
			}
		}
	}

	public CachingHttpStack()
	{
		super(new HurlStack(){
			@Override
			protected HttpURLConnection createConnection(URL url) throws IOException
			{
				HttpURLConnection c = super.createConnection(url);

				// HTTPS connections additionally check the certificate pins
				if (c instanceof HttpsURLConnection)
				{
					HttpsURLConnection cs = (HttpsURLConnection)c;
					HostnameVerifier hv = cs.getHostnameVerifier();
					cs.setHostnameVerifier( new PinningHostnameVerifier(hv) );
				}

				return c;
			}
		});
	}

	public CachingHttpStack( final SSLSocketFactory socketFactory )
	{
		super( new HurlStack(null, socketFactory) );
	}

	public static class PinningHostnameVerifier implements HostnameVerifier
	{
		private final HostnameVerifier delegate;

		public PinningHostnameVerifier( HostnameVerifier delegate )
		{
			this.delegate = delegate;
		}

		@Override
		public boolean verify( final String s, final SSLSession sslSession )
		{
			boolean hVerify = delegate.verify( s, sslSession );

			if ( !hVerify )
			{
				return false;
			}
			else
			{
				try
				{
					// Exceptions from the pin check become an unchecked RuntimeException, because
					// HostnameVerifier.verify declares no checked exceptions.
					return PinningHttpClient.verifyPinning( sslSession, s );
				}
				catch ( Exception e )
				{
					throw new RuntimeException( e );
				}
			}
		}
	}
}
