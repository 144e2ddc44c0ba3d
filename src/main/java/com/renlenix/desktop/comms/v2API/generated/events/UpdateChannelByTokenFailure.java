/*
 * Failure event whose getRequest narrows the stored request2 to an UpdateChannelByTokenRequest. It
 * returns null when request2 is absent or of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class UpdateChannelByTokenFailure extends ApiEvent {

	@Override
	public UpdateChannelByTokenRequest getRequest() {
		
		if (this.request2 != null && this.request2 instanceof UpdateChannelByTokenRequest) {
			return (UpdateChannelByTokenRequest)this.request2;
		}
		
		return null;
	}

	@Override
	public String getEventName() {
		return "UPDATE_CHANNEL_BY_TOKEN_F";
	}

}
