package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * This event asks the server to remove the current peer from the specified group<BR><BR>
 *      This event will be sent as an HTTP request instead of raw protocol one
 */ 
public class LeaveGsRequest extends ConfigurableEvent {
/* Event methods */
	public LeaveGsRequest() {
		super(285212741, false);
	}
	
	/**
	 * Base fields are written first, then GSSBCode. The buffer constructor reads them in the same
	 * order, so both sides must change together.
	 */
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);
		buff.putString("GSSBCode", gssbCode);
		return buff.flush();
	}
	
	public LeaveGsRequest(String gssbCode) {
		super(285212741, false);
		this.gssbCode = gssbCode;
	}
	
	public LeaveGsRequest(DataBuffer buff) throws Exception {
		super(285212741, buff, false);
		readFields(buff);
	}
	
	private void readFields(DataBuffer buff) throws Exception {
		// The key "GSSBCode" must match the one in write; if the key is absent, gssbCode falls
		// back to null.
		gssbCode = buff.getStringOrDefault("GSSBCode", null);
	}

/* Getters and setters*/
    private String gssbCode;
    
    public String getGssbCode() {
        return gssbCode;
    }
    
    public void setGssbCode(String gssbCode) {
		this.gssbCode = gssbCode;
    }
    

/* Event info */
	@Override
	public String getEventName() {
		return "LEAVE_GS";
	}

	/**
	 * Plain concatenation: a baseUrl ending in "/" produces "//commands", and a null baseUrl
	 * becomes "null/commands".
	 */
	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/leaveGS.php";
	}
	
}
