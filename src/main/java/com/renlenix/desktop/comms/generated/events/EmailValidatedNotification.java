/*
 * Client event carrying one validated email string, built from a value, by the empty constructor,
 * or by parsing a DataBuffer. write puts the superclass data, then the email, then flushes; the
 * parsing constructor lets the superclass read the buffer first and then readFields pulls the
 * email back with null as its default.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class EmailValidatedNotification extends ClientEvent {

	private String validatedEmail;
	
	public EmailValidatedNotification() {
		super(385875987);
	}

	@Override
	public int write(final DataBuffer data) throws Exception {
		super.write(data);
		// A null email is handed to putString as is; nothing here substitutes a value.
		data.putString("", validatedEmail);
		return data.flush();
	}
	
	public EmailValidatedNotification(DataBuffer data) throws Exception {
		super(385875987, data);
		readFields(data);
	}
	
	public EmailValidatedNotification(String validatedEmail) {
		// Uses the same id as the other two constructors, so every instance reports one event
		// type.
		super(385875987);
		this.validatedEmail = validatedEmail;
	}

	private void readFields(DataBuffer data) throws Exception {
		// Reads the same key that write puts, so the email survives a write and parse round trip.
		validatedEmail = data.getStringOrDefault("", null);
	}

	public String getValidatedEmail() {
		return validatedEmail;
	}
	
	public void setValidatedEmail(String email) {
		this.validatedEmail = email;
	}
	
	@Override
	public String getEventName() {
		return "EMAIL_VALIDATED_NOTIFICATION";
	}

}
