/*
 * Tests whether a TCP connection to a host and port opens within a timeout, optionally through an
 * HTTP proxy taken from system properties. probeEndpoint does the work, and the other methods call
 * it with the fixed 1200 ms timeout. Results are remembered per endpoint only when the instance
 * was built with caching on.
 */
package com.renlenix.desktop.comms.protocol;

import com.renlenix.desktop.utils.Logger2;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectivityChecker {

	private static final int TIMEOUT_MS = 1200;
	private Logger2 logger = Logger2.forClass(ConnectivityChecker.class);
	private Map<HostEndpoint, Boolean> resultCache = new HashMap<HostEndpoint, Boolean>();
	private boolean cacheResults;

	public ConnectivityChecker() {
		this(false);
	}

	/**
	 * Tries the hosts in order on port 80 and stops at the first success; with caching off, the
	 * connect timeouts alone can add up to 6 seconds when none answers.
	 */
	public static boolean hasInternetAccess() {
		ConnectivityChecker cc = new ConnectivityChecker();
		return cc.isHostReachable("google.com", 80) || cc.isHostReachable("amazon.com", 80)
				|| cc.isHostReachable("facebook.com", 80) || cc.isHostReachable("apple.com", 80)
				|| cc.isHostReachable("chat-service.example", 80);
	}

	public boolean probeEndpoint(String hostname, int portID, int timeoutMillisec) {
		
		HostEndpoint endpoint = new HostEndpoint(hostname, portID, hostname);
		logger.info("trying " + endpoint.toString() + " (" + timeoutMillisec + "ms)");
		
		// The cache is filled only when cacheResults is true, so with caching off this lookup
		// never hits and every call opens a socket.
		if (resultCache.containsKey(endpoint)) {
			boolean result = resultCache.get(endpoint);
			logger.info("Cached " + endpoint + " " + result);
			return result;
		}

		InetSocketAddress socketAddress = new InetSocketAddress(hostname, portID);

		Socket socket = null;
		// With the system proxy enabled, an HTTP proxy is used only if both properties are set and
		// the port parses; otherwise a plain new Socket() is used. Without the system proxy,
		// NO_PROXY forces a direct connection.
		if (ServerConfig.usesSystemProxy()) {
			String proxyHost = System.getProperty("https.proxyHost");
			String proxyPort = System.getProperty("https.proxyPort");			
			if (proxyHost != null && proxyPort != null){
				logger.info("Detected proxy arguments https.proxyHost="+proxyHost+", https.proxyPort="+proxyPort);
				
				int proxyPortInt = -1;
				try {
					proxyPortInt = Integer.parseInt(proxyPort);
				} catch (NumberFormatException nfe) { 
					this.logger.trace("Failed to parse proxyPort: "+proxyPort);
				} 
				if (proxyPortInt != -1){
					Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPortInt));
					socket = new Socket(proxy);
				}
			}
			
			if (socket == null) {
				socket = new Socket();
			}
		} else
			socket = new Socket(Proxy.NO_PROXY);

		// Any failure, including a timeout or an unresolved host, leaves false, and the socket is
		// closed in every case.
		boolean result = false;
		try {
			logger.info("connecting...");
			socket.connect(socketAddress, timeoutMillisec);
			result = true;
		} catch (SocketTimeoutException ste) {
			this.logger.debug("SocketTimeoutException: " + ste.getMessage());
		} catch (Exception e) {
			this.logger.debug("Exception: " + e.getMessage());
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				this.logger.debug("IOException: " + e.getMessage());
			}
		}
		
		if (cacheResults)
			resultCache.put(endpoint, result);
		
		return result;
	}
	
	/**
	 * Pairs every host with every port, hosts in the outer loop; a non-numeric port is printed and
	 * skipped rather than ending the search.
	 */
	public boolean anyEndpointReachable(List<String> hosts, List<String> ports) {
		for (String host : hosts) {
			for (String port : ports) {
				try {
					if (probeEndpoint(host, Integer.parseInt(port), TIMEOUT_MS))
						return true;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return false;
	}

	public ConnectivityChecker(boolean cacheResult) {
		this.cacheResults = cacheResult;
	}

	public boolean isHostReachable(String hostname, int portID) {
		return probeEndpoint(hostname, portID, TIMEOUT_MS);
	}
	
	
}
