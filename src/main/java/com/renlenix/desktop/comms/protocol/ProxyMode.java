/*
 * Converts between proxy-mode configuration strings and this enum; null settings and unrecognized
 * text give UNDEFINED.
 */
package com.renlenix.desktop.comms.protocol;

import com.renlenix.desktop.comms.generated.structs.ProxySettings;

public enum ProxyMode {
	UNDEFINED, NO_PROXY, SYSTEM, MANUAL;

	private static final String NO_PROXY_VALUE = "no_proxy";
	private static final String SYSTEM_VALUE = "system";
	private static final String MANUAL_VALUE = "manual";

	private ProxyMode() {
	}

	public static ProxyMode fromSettings(ProxySettings settings) {
		if ( settings == null)
			return UNDEFINED;
		
		return fromString(settings.getProxyMode());
	}
		
	/**
	 * Matching is exact and case-sensitive, and because equals is called on the constants, a null
	 * value falls through to UNDEFINED.
	 */
	public static ProxyMode fromString(String value) {
		if (NO_PROXY_VALUE.equals(value))
			return NO_PROXY;
		else if (SYSTEM_VALUE.equals(value))
			return SYSTEM;
		else if (MANUAL_VALUE.equals(value))
			return MANUAL;

		return UNDEFINED;
	}

	/**
	 * UNDEFINED maps to an empty string, and a null argument throws NullPointerException at the
	 * switch.
	 */
	public static String toConfigValue(ProxyMode proxyMode) {
		switch (proxyMode) {
		case NO_PROXY:
			return NO_PROXY_VALUE;
		case SYSTEM:
			return SYSTEM_VALUE;
		case MANUAL:
			return MANUAL_VALUE;
		}
		
		return "";
	}

}
