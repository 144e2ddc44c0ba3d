/*
 * Carries an sbcode, a contact on/off choice and a password for the REQUEST_CONTACT event. The
 * boolean choice is stored and sent as the text "ON" or "OFF" under "action". write adds the three
 * fields after the inherited header, and readFields reads them back under the same keys.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RequestContactRequest extends ApiPhpEvent {
	
	private String password;
	private String sbCode;
	/**
	 * Filled from the boolean in setContact or the constructor, or from the buffer as raw text.
	 * isContact treats anything but "ON", including null, as false.
	 */
	private String action;



	private void readFields(final DataBuffer m) throws Exception{
		sbCode = m.getStringOrDefault("sbcode", null);
		action = m.getStringOrDefault("action", null);
		password = m.getStringOrDefault("password", null);
	}
	
	public void setContact(boolean contact) {
		if (contact) {
			action = "ON";
		} else {
			action = "OFF";
		}
	}

	@Override
	public int write(DataBuffer m) throws Exception {
		writeHeader(m);
		m.putString("sbcode", sbCode);
		m.putString("action", action);
		m.putString("password", password);
		return m.flush();
	}

	/**
	 * Superclass parsing runs first, then readFields.
	 */
	public RequestContactRequest(final DataBuffer m) throws Exception {
		super(536870953, m, false);
		readFields(m);
	}

	public RequestContactRequest(final String sbcode, final boolean contact, final String password) {
		super(536870953, false);
		sbCode = sbcode;
		if (contact) {
			action = "ON";
		} else {
			action = "OFF";
		}
		this.password = password;
	}

	public boolean isContact() {
		if ("ON".equals(action)) {
			return true;
		}
		return false;
	}

	public String getPassword() {
		return password;
	}

	public String getSbCode() {
		return sbCode;
	}


	public void setPassword(String password) {
		this.password = password;
	}
	
	
	public void setSbCode(String sbcode) {
		this.sbCode = sbcode;
	}


	public RequestContactRequest() {
		super(536870953, false);
	}

	@Override
	public String getEventName() {
		return "REQUEST_CONTACT";
	}
}
