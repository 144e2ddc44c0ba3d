/*
 * Fault event whose only own behavior is returning the name GET_COMPANY_SETTINGS_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetCompanySettingsFault extends EventWithRequest {
	
	@Override
	public String getEventName() {
		return "GET_COMPANY_SETTINGS_F";
	}

}
