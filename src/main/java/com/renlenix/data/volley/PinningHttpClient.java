/*
 * Apache HTTP client, plus shared static helpers that add certificate pinning on top of normal
 * hostname verification. A host is checked against pins only when pinning is enabled in
 * preferences, its name ends with a key of the pin table, and it ends with an entry in
 * pinnedHosts, which the one-time probe in runPinningTest fills. A pin check has the platform
 * build a trusted chain for the server, hashes each certificate's public key with SHA-256, and
 * passes if any hash is in the pooled pin set. All of this static state is shared across the
 * process.
 */
package com.renlenix.data.volley;

import android.net.http.X509TrustManagerExtensions;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.database.PreferencesProvider;
import com.renlenix.utils.AppLog;

import java.io.IOException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;

public class PinningHttpClient extends DefaultHttpClient
{
	/**
	 * Preference store for the pinning switch; the static initializer sets it from the application
	 * context.
	 */
	private static PreferencesProvider.PreferencesHelper settings;

	private static X509TrustManagerExtensions trustManagerExtensions;

	/**
	 * Host suffixes that canPin accepts; the set is also the monitor that serializes the probe,
	 * canPin and the tested flag.
	 */
	private static Set<String> pinnedHosts;
	/**
	 * Maps a host suffix to its base64 SHA-256 public-key pins; the table is built on first use.
	 */
	private static Map<String,Set<String>> pinnedHashes;

	/**
	 * Set under the pinnedHosts lock once runPinningTest has run, so the probe happens once per
	 * process.
	 */
	private static boolean pinningTested;

	private final static String PINNING_ENABLED_KEY = "pinning_enabled";
	private final static boolean PINNING_ENABLED_DEFAULT = true;

	private static synchronized Map<String,Set<String>> getPinnedHashes()
	{
		if ( pinnedHashes == null )
		{
			pinnedHashes = new HashMap<String, Set<String>>()
			{
				{
					put( "messenger.example", new HashSet<String>()
					{
						{
							add( "2DlZJkn4VX2m494xNNks2q2yLK5iKADgoYEKyzxdWoY=" );
						}
					} );
				}
			};
		}

		return pinnedHashes;
	}

	/**
	 * Flattens the pins of every host into one set, so a key pinned under any host satisfies the
	 * check for any pinned host.
	 */
	private static Collection<String> collectPinnedHashes()
	{
		Set<String> allPinnedHashes = new HashSet<>();
		Collection<Set<String>> hostnameHashes = getPinnedHashes().values();
		for ( Set<String> s : hostnameHashes )
		{
			for ( String h : s )
			{
				allPinnedHashes.add( h );
			}
		}

		return allPinnedHashes;
	}

	@Nullable
	public static X509TrustManager getDefaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException
	{
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform's default trust store.
		trustManagerFactory.init( (KeyStore)null );
		X509TrustManager tm = null;
		for (TrustManager t : trustManagerFactory.getTrustManagers())
		{
			if ( t instanceof X509TrustManager )
			{
				tm = (X509TrustManager)t;
				break;
			}
		}

		// Null when the factory offers no X509TrustManager.
		return tm;
	}

	public static synchronized X509TrustManagerExtensions getTrustManagerExtensions() throws NoSuchAlgorithmException, KeyStoreException
	{
		// Built once and then reused; the method is synchronized, so concurrent first calls create
		// a single instance.
		if ( trustManagerExtensions == null )
		{
			X509TrustManager tm = getDefaultTrustManager();
			trustManagerExtensions = new X509TrustManagerExtensions( tm );
		}

		return trustManagerExtensions;
	}

	private static boolean isPinnedHost( String hostname )
	{
		if ( hostname == null ) {
			return false;
		}

		for ( String h : getPinnedHashes().keySet() )
		{
			if ( hostname.endsWith( h ) ) {
				return true;
			}
		}

		return false;
	}

	public static boolean canPin( String hostname )
	{
		// Same suffix test as isPinnedHost, but against pinnedHosts, which stays empty until
		// runPinningTest adds an entry.
		synchronized ( pinnedHosts )
		{
			if ( hostname == null ) {
				return false;
			}

			for ( String h : pinnedHosts )
			{
				if ( hostname.endsWith( h ) )
				{
					AppLog.debug( "Ok to pin " + hostname );
					return true;
				}
			}

			AppLog.debug( "NOT OK to pin " + hostname );
			return false;
		}
	}

	public static void setPinningEnabled( boolean enabled )
	{
		PreferencesProvider.PreferencesEditor editor = settings.edit();
		editor.putBoolean( PINNING_ENABLED_KEY, enabled );
		editor.apply();
	}

	/**
	 * Opens a real HTTPS connection with a 5 s connect timeout and checks the server's chain
	 * against the pooled pins. Any failure returns false, including a pin mismatch thrown as
	 * SSLPeerUnverifiedException or a non-HTTPS URL that fails the cast.
	 */
	private static boolean testUrlPinning( String url )
	{
		URL u;
		HttpsURLConnection urlConnection = null;

		try
		{
			u = new URL( url );
			urlConnection = (HttpsURLConnection)u.openConnection();

			urlConnection.setConnectTimeout( 5000 );

			urlConnection.connect();

			boolean ok = PinningHttpClient.verifyPinnedChain(
					getTrustManagerExtensions(),
					urlConnection.getServerCertificates(),
					urlConnection.getURL().getHost(),
					collectPinnedHashes() );

			return ok;
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// A null connection here means the failure came before the connection was opened.
				if ( urlConnection != null )
				{
					urlConnection.disconnect();
				}
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Probes the pinned host once; the host stays pinned whatever the probe result.
	 */
	public static void runPinningTest()
	{
		synchronized ( pinnedHosts )
		{
			// The probe runs while holding pinnedHosts, so callers of canPin and verifyPinning
			// wait for the whole network round trip.
			if ( !testUrlPinning( "https://www.messenger.example/index" ) )
			{
				AppLog.debug( "Pinning probe did not match a known hash" );
			}
			pinnedHosts.add( "messenger.example" );

			AppLog.debug( "Pinning test: " + pinnedHosts );
			pinningTested = true;
		}
	}

	/**
	 * Returns a trusted chain for the server.
	 */
	private static List<X509Certificate> getTrustedChain( X509TrustManagerExtensions tmExt,
														  Certificate[] serverCerts, String hostname ) throws SSLException
	{
		// Arrays.copyOf with X509Certificate[].class produces the typed array that
		// checkServerTrusted needs.
		X509Certificate[] serverX509Certs = Arrays.copyOf(serverCerts, serverCerts.length,
				X509Certificate[].class);
		try
		{
			// Returns the chain the platform validated for this hostname, using authType "RSA"; a
			// rejected chain surfaces as an SSLException.
			return tmExt.checkServerTrusted(serverX509Certs, "RSA", hostname);
		}
		catch ( CertificateException e )
		{
			throw new SSLException(e);
		}
	}

	private static boolean verifyPinnedChain( X509TrustManagerExtensions tmExt,
											  Certificate[] serverCertificates, String hostname,
											  Collection<String> pins
	) throws SSLException
	{
		AppLog.debug( "Final pinning validation for " + hostname );

		try
		{
			MessageDigest sha256 = MessageDigest.getInstance("SHA-256");

			StringBuilder sb = new StringBuilder();

			for ( X509Certificate cert : getTrustedChain(
					tmExt, serverCertificates, hostname ))
			{
				// getEncoded gives the SubjectPublicKeyInfo bytes, which are what the pins are
				// hashed over.
				byte[] spki = cert.getPublicKey().getEncoded();
				sha256.update( spki, 0, spki.length );
				// digest() resets the digest, so each certificate's key is hashed on its own.
				String pinSha256 = Base64.encodeToString( sha256.digest(), Base64.NO_WRAP );

				// Each checked certificate adds a line with its pin and subject, and these lines
				// are listed in the failure message.
				sb.append( "    sha256/" ).append( pinSha256 ).append( " : " ).append( cert.getSubjectDN().toString() ).append( "\n" );

				// The first match wins, so a pin on the leaf, an intermediate or the root is
				// enough.
				if ( pins.contains( pinSha256 ) )
				{
					return true;
				}
			}

			// Reached when no certificate matches, including when the chain is empty.
			throw new SSLPeerUnverifiedException( "Certificate pinning failure\n  Peer certificate chain:\n" + sb.toString() );
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new SSLException(e);
		}
	}

	public static boolean verifyPinning( SSLSession sslSession, String hostname )
	{
		AppLog.debug("Validate pinning for host: " + hostname);

		if ( !isPinningAvailable() ) {
			return true;
		}

		// Checking the flag under the lock makes the probe run at most once; runPinningTest
		// re-enters the same monitor, which Java allows.
		synchronized ( pinnedHosts )
		{
			if ( !pinningTested ) {
				runPinningTest();
			}
		}

		// Hosts that fail any of these three tests are accepted here without a pin check.
		if ( isPinningEnabled() && isPinnedHost( hostname ) && canPin( hostname ) )
		{
			return verifyPinnedSession( sslSession, hostname, collectPinnedHashes() );
		}

		return true;
	}

	/**
	 * Unlike verifyPinning, rejects hosts that cannot be pinned while pinning is enabled.
	 */
	public static boolean verifyPinningIfEnabled( SSLSession sslSession, String hostname )
	{
		AppLog.debug( "Validate pinning for host: " + hostname );

		synchronized ( pinnedHosts )
		{
			if ( !pinningTested ) {
				runPinningTest();
			}
		}

		if ( isPinningEnabled() )
		{
			if ( isPinnedHost( hostname ) && canPin( hostname ) )
			{
				return verifyPinnedSession( sslSession, hostname, collectPinnedHashes() );
			}
			else
			{
				return false;
			}
		}

		return true;
	}

	private static boolean verifyPinnedSession( SSLSession sslSession, String hostname, Collection<String> pins )
	{
		try
		{
			// getPeerCertificates throws SSLPeerUnverifiedException when the peer was not
			// verified, and that exception is caught below.
			Certificate[] serverCertificates = sslSession.getPeerCertificates();

			return verifyPinnedChain(
					getTrustManagerExtensions(),
					serverCertificates,
					hostname,
					pins );
		}
		catch ( SSLPeerUnverifiedException e )
		{
			e.printStackTrace();
		}
		catch ( SSLException e )
		{
			e.printStackTrace();
		}
		catch ( NoSuchAlgorithmException e )
		{
			e.printStackTrace();
		}
		catch ( KeyStoreException e )
		{
			e.printStackTrace();
		}
		catch ( NoClassDefFoundError e )
		{
			e.printStackTrace();
		}

		return false;
	}

	public static class PinningSocketVerifier implements org.apache.http.conn.ssl.X509HostnameVerifier
	{
		private final HostnameVerifier delegate;

		private PinningSocketVerifier( HostnameVerifier delegate )
		{
			this.delegate = delegate;
		}

		@Override
		public void verify( final String s, final SSLSocket sslSocket ) throws IOException
		{
			// The Apache API signals rejection by throwing, so a false from the session check
			// becomes an IOException.
			if ( !verify( s, sslSocket.getSession() ) ) {
				throw new IOException();
			}
		}

		@Override
		public void verify( final String s, final X509Certificate x509Certificate ) throws SSLException
		{

		}

		@Override
		public void verify( final String s, final String[] strings, final String[] strings1 ) throws SSLException
		{

		}

		@Override
		public boolean verify( final String s, final SSLSession sslSession )
		{
			// The delegate check runs first, so a host it rejects never reaches the pin check.
			boolean hVerify = delegate.verify( s, sslSession );

			if ( !hVerify )
			{
				return false;
			}
			else
			{
				try
				{
					return PinningHttpClient.verifyPinning( sslSession, s );
				}
				catch ( Exception e )
				{
					throw new RuntimeException( e );
				}
			}
		}
	}

	static
	{
		// Runs when the class loads, so the application context must already be available the
		// first time any member of this class is touched.
		settings = PreferencesProvider.accessor( RenleNixApplication.getAppContext() );

		pinnedHosts = new HashSet<>();
		pinningTested = false;
	}

	public PinningHttpClient()
	{
		super();
	}

	@Override
	protected ClientConnectionManager createClientConnectionManager()
	{
		// Reuses the default connection manager and swaps the hostname verifier on its https
		// socket factory; the cast assumes that factory is Apache's SSLSocketFactory.
		ClientConnectionManager ccm = super.createClientConnectionManager();

		org.apache.http.conn.scheme.SchemeRegistry registry = ccm.getSchemeRegistry();
		org.apache.http.conn.scheme.Scheme httpsScheme = registry.getScheme("https");

		org.apache.http.conn.ssl.SSLSocketFactory sf = (org.apache.http.conn.ssl.SSLSocketFactory)httpsScheme.getSocketFactory();

		X509HostnameVerifier hv = sf.getHostnameVerifier();

		sf.setHostnameVerifier( new PinningSocketVerifier( hv ) );

		return ccm;
	}

	public static Set<String> getPinnedHosts()
	{
		// Returns the live set, the same object used as the lock, so changes callers make to it
		// affect canPin directly.
		return pinnedHosts;
	}

	public static boolean isPinningEnabled()
	{
		// Defaults to true when the preference has never been written.
		return settings.getBoolean(PINNING_ENABLED_KEY, PINNING_ENABLED_DEFAULT);
	}

	public static boolean isPinningAvailable()
	{
		return true;
	}

	public static boolean canPinS3()
	{
		// True only if some pinnedHosts entry is a suffix of this name; runPinningTest adds only
		// messenger.example.
		return canPin("s3.amazonaws.com");
	}

	public static boolean canPinMainHost()
	{
		return canPin("messenger.example");
	}
}
