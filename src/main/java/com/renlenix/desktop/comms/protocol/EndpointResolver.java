/*
 * Builds a list of reachable endpoints from host and port lists. Each host name is resolved to its
 * IP addresses, every address and port pair is probed with ConnectivityChecker, and the reachable
 * ones are shuffled into a shared list. Callers read that list with peekEndpoint and consume it
 * with pollEndpoint. If nothing is reachable, the unresolved host and port pairs are used instead.
 */
package com.renlenix.desktop.comms.protocol;

import com.renlenix.desktop.utils.Logger2;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EndpointResolver {
	private Logger2 logger = Logger2.forClass(EndpointResolver.class);
	/**
	 * Only non-empty lookup results are stored, so a failed lookup is retried on the next call.
	 */
	private Map<String, List<String>> hostCache = new HashMap<String, List<String>>();
	private List<HostEndpoint> endpoints = null;

	/**
	 * An exception, such as a non-numeric port, ends the whole scan, but the endpoints found
	 * before it are still returned.
	 */
	private List<HostEndpoint> resolveEndpoints(List<String> hosts, List<String> ports) {
		List<HostEndpoint> candidates = new ArrayList<HostEndpoint>();

		try {
			for (String host : hosts) {
				logger.info("resolving " + host + "...");
				List<String> addrs = resolveHost(host);
				logger.info("resolved: " + addrs);

				for (String ip : addrs) {
					for (String port : ports) {
						int portNum = Integer.parseInt(port);
						if (new ConnectivityChecker().isHostReachable(ip, portNum)) {
							HostEndpoint newEndpoint = new HostEndpoint(ip, portNum, host);
							candidates.add(newEndpoint);
							logger.info("endpoint " + newEndpoint.toString() + " is reachable");
						}
					}

				}
			}
		} catch (Exception ue) {
			logger.info("Exception: " + ue.getMessage());
		}

		return candidates;
	}

	private List<String> resolveHost(String hostName) {
		if (hostCache.containsKey(hostName)) {
			List<String> results = hostCache.get(hostName);

			logger.info("Cached " + hostName + " " + results);
			return results;
		}

		List<String> results = new ArrayList<String>();
		try {
			logger.info("Resolving " + hostName + "...");
			InetAddress[] addr = InetAddress.getAllByName(hostName);
			logger.info("done");
			
			for (InetAddress a : addr)
				results.add(a.getHostAddress());
			
			if (results.size() > 0)
				hostCache.put(hostName, results);
		} catch (Exception ue) {
			logger.info("Exception: " + ue.getMessage());
		}

		return results;
	}

	public synchronized HostEndpoint pollEndpoint() {
		HostEndpoint e = null;
		if ((endpoints != null) && (endpoints.size() > 0)) {
			e = endpoints.remove(0);

			logger.info("discarded: " + e);
		}

		return e;
	}

	/**
	 * Returns the live list rather than a copy, or null when it is empty, so a caller's changes
	 * affect later peek and poll calls.
	 */
	public synchronized List<HostEndpoint> getEndpoints() {
		return ((endpoints != null) && (endpoints.size() > 0)) ? endpoints : null;
	}
	
	public synchronized HostEndpoint peekEndpoint() {
		return ((endpoints != null) && (endpoints.size() > 0)) ? endpoints.get(0) : null;
	}

	public synchronized
	void initialize(List<String>... params) { // accepts pairs: <hosts, ports> ...
		try {
			if (params.length < 2) {
				logger.info("Problem initializing: missing params");
				return;
			}

			List<HostEndpoint> all = new ArrayList<HostEndpoint>();

			for (int i = 0; i < (params.length / 2); i++) {
				List<String> hosts = params[i * 2];
				List<String> ports = params[(i * 2) + 1];
				
				List<HostEndpoint> resolvedEndPoints = resolveEndpoints(hosts, ports);
				if (endpoints == null)
					endpoints = new ArrayList<HostEndpoint>();
				
				endpoints.addAll(resolvedEndPoints);
								
				for (String host : hosts) {
					for (String port : ports) {
						HostEndpoint e = new HostEndpoint(host, Integer.parseInt(port), host);
						all.add(e);
					}
				}
			}
			
			// At least one pair was processed, so endpoints is non-null here; the fallback entries
			// added below are not shuffled.
			Collections.shuffle(endpoints);
			
			if (endpoints.size() == 0)
				endpoints.addAll(all);

			logger.info("Endpoints: " + endpoints);
		} catch (Exception e) {
			e.printStackTrace();
			logger.info("Problem initializing: " + e.getMessage());
		}
	}

	public synchronized void reset() {
		endpoints = null;
	}
}
