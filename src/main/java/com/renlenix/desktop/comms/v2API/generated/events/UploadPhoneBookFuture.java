/*
 * Links a response event to the UploadPhoneBookRequest it answers, returned with that type by
 * getRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * Future for UploadPhoneBookRequest command
 */
public class UploadPhoneBookFuture extends ApiEvent {

	public UploadPhoneBookFuture() {
		super();
	}

	@Override
	public UploadPhoneBookRequest getRequest() {
		// Returns null unless request2 is an UploadPhoneBookRequest.
		if (request2 != null && request2 instanceof UploadPhoneBookRequest)
			return (UploadPhoneBookRequest) request2;
		return null;
	}

	@Override
	public String getEventName() {
		return "UPLOAD_PHONE_BOOK_F";
	}
}
