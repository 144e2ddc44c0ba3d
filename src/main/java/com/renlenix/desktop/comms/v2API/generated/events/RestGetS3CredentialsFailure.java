/*
 * Failure event whose getRequest narrows the stored request2 to a RestGetS3CredentialsRequest. It
 * returns null when request2 is absent or of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class RestGetS3CredentialsFailure extends ApiEvent {

	@Override
	public RestGetS3CredentialsRequest getRequest() {
		
		if (this.request2 != null && this.request2 instanceof RestGetS3CredentialsRequest) {
			return (RestGetS3CredentialsRequest)this.request2;
		}
		
		return null;
	}

	@Override
	public String getEventName() {
		return "REST_GET_S3_CREDENTIALS_F";
	}

}
