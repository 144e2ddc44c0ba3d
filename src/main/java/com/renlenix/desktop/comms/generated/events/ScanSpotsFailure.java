/*
 * An EventWithRequest subclass adding no fields, reporting the event name SCAN_SPOTS_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class ScanSpotsFailure extends EventWithRequest {

	/* event name definition */
	@Override
	public String getEventName()
	{
		return "SCAN_SPOTS_F";
	}
}
