/*
 * Wraps one peer code, sbCode, as a client event that can be built empty, from a value, or from a
 * DataBuffer, and written back under the key V1.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * A notification with the sbCode of a peer who blocked us
 */ 
public class BlockedNotification extends ClientEvent {
/* Event methods */
	public BlockedNotification() {
		// All three constructors pass this same event code, so a change here has to be made in
		// each of them.
		super(385875970);
	}
	

	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);
		// readFields uses the same V1 key, so the two must change together; a null sbCode is
		// passed to putString as it is.
		buff.putString("V1", sbCode);
		return buff.flush();
	}
	
	public BlockedNotification(DataBuffer buff) throws Exception {
		// The superclass reads its own part of the buffer first, and then readFields fills sbCode.
		super(385875970, buff);
		readFields(buff);
	}
	
	public BlockedNotification(String sbCode) {
		super(385875970);
		this.sbCode = sbCode;
	}
	
	private void readFields(DataBuffer buff) throws Exception {
		sbCode = buff.getStringOrDefault("V1", null);
	}

/* Getters and setters*/
    private String sbCode;
    
    public String getSbCode() {
        return sbCode;
    }
    
    public void setSbCode(String sbCode) {
		this.sbCode = sbCode;
    }
    

/* Event info */
	@Override
	public String getEventName() {
		return "BLOCKED_NOTIFICATION";
	}

	
}
