/*
 * Fault event whose only own behavior is returning the name UPLOAD_PHONE_BOOK_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class UploadPhoneBookFault extends EventWithRequest {

	@Override
	public String getEventName() {
		return "UPLOAD_PHONE_BOOK_F";
	}

}
