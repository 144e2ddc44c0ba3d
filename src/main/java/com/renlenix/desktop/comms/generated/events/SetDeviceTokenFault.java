/*
 * Fault event whose only own behavior is returning the name SET_DEVICE_TOKEN_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class SetDeviceTokenFault extends EventWithRequest {
	
	@Override
	public String getEventName() {
		return "SET_DEVICE_TOKEN_F";
	}

}
