/*
 * Fault event whose only own behavior is returning the name CHECK_LICENSE_STATUS_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class CheckLicenseStatusFault extends EventWithRequest {
	
	@Override
	public String getEventName() {
		return "CHECK_LICENSE_STATUS_F";
	}

}
