package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Notification that carries the SB code of a contact unrequest.
 */
public class ContactUnrequestNotification extends ClientEvent {

//	========== Static Fields ============

	//Field sbCode
	public static final String V1 = "V1";

//	========== Members ============

	//Field sbCode
	private String sbCode;

	/**
	 * Writes the base event first, then sbCode under key V1. readFields reads the same key, so a
	 * change to one must be made to the other.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		//Write field sbCode
		buffer.putString(V1, sbCode);
		return buffer.flush();
	}

	/**
	 * All three constructors pass the same event id; keep them in step.
	 */
	public ContactUnrequestNotification(){
		super(385875973);
	}

	/**
	 * Rebuilds the event from an incoming buffer. An absent V1 leaves sbCode null.
	 */
	public ContactUnrequestNotification(final DataBuffer obf) throws Exception{
		super(385875973, obf);
		readFields(obf);
	}

	public ContactUnrequestNotification(
		String sbCode){
		super(385875973);
		//initialize fields
		this.sbCode = sbCode;
	}

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
		//Read field sbCode
		sbCode = obf.getStringOrDefault(V1, null);
	}

//	========== Getters ============

	//Getters for sbCode
	public String getSbCode(){
		return sbCode;
	}

//	========== Setters ============

	//Setters for sbCode
	public void setSbCode(String sbCode){
		this.sbCode = sbCode;
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "CONTACT_UNREQUEST_NOTIFICATION";
	}

}
