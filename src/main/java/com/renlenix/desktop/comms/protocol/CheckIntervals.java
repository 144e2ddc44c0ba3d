/*
 * Two shared interval constants in seconds: 90 and 180.
 */
package com.renlenix.desktop.comms.protocol;

public interface CheckIntervals {

	public static final int SHORT_INTERVAL_S = 1*60+30;
	public static final int LONG_INTERVAL_S = 3*60;

}
