/*
 * Client event 385875979 passing a sender code, ping date and unique id as strings under "V1" to
 * "V3". getDefaultTimeout reuses the ping date, parsed as a number, as the timeout value.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UserToUserPing extends ClientEvent {

	private String fromSBCode;
	private String pingDate;
	private String uniqueId;

	/**
	 * Absent keys read as null, so the ping date can be null when the timeout is later computed.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		this.fromSBCode = buffer.getStringOrDefault("V1", null);
		this.pingDate = buffer.getStringOrDefault("V2", null);
		this.uniqueId = buffer.getStringOrDefault("V3", null);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putString("V1", fromSBCode);
		buffer.putString("V2", pingDate);
		buffer.putString("V3", uniqueId);
		return buffer.flush();
	}

	public UserToUserPing(final DataBuffer source) throws Exception {
		// ClientEvent constructors take only the code and the source, with no boolean flag as in
		// the FlaggedEvent ones.
		super(385875979, source);
		readFields(source);
	}

	public UserToUserPing(String fromSBCode, String pingDate, String uniqueId) {
		super(385875979);
		this.fromSBCode = fromSBCode;
		this.pingDate = pingDate;
		this.uniqueId = uniqueId;
	}

	public UserToUserPing() {
		super(385875979);
	}
	
	public String getPingDate() {
		return pingDate;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public String getFromSBCode() {
		return fromSBCode;
	}

	public void setPingDate(String pingDate) {
		this.pingDate = pingDate;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setFromSBCode(String fromSBCode) {
		this.fromSBCode = fromSBCode;
	}
	
	// The ping date read as a number; 0 when it is not numeric.
	@Override
	public long getDefaultTimeout(){
		try {
			// Long.valueOf parses a signed decimal: "1500" gives 1500, while null or "abc" throw
			// NumberFormatException and end in the 0 branch.
			return Long.valueOf(getPingDate());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public String getEventName() {
		// "USER_TO_USER_PING" is returned for every instance, whatever the field values.
		return "USER_TO_USER_PING";
	}

	

}
