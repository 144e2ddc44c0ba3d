/*
 * Value object for one server address: host, port and a name, with no setters. equals and hashCode
 * both use all three fields, so equal endpoints hash alike, and toString gives "host:port (name)".
 */
package com.renlenix.desktop.comms.protocol;

import com.google.common.base.Objects;

public class HostEndpoint {
	private String host;
	private int port;
	private String name;

	public HostEndpoint(String host, int port, String name) {
		this.host = host;
		this.port = port;
		this.name = name;
	}

	@Override
	public boolean equals(Object b) {
		HostEndpoint h = (HostEndpoint)b;

		// A null host or name counts as equal only to null.
		return (host == null ? h.getHost() == null : host.equals(h.getHost())) &&
			(name == null ? h.getName() == null : name.equals(h.getName())) &&
			port == h.getPort();
	}

	public String getHost() {
		return host;
	}

	public String getName() {
		return name;
	}

	public int getPort() {
		return port;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(host, port, name);
	}

	@Override
	public String toString() {
		return host + ":" + port + " (" + name + ")";
	}
}
