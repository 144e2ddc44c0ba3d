/*
 * Reports a peer's ping status as an online flag, a ping date, a unique id and an sbCode, under
 * the keys V1 to V4. The buffer constructor reads them after the superclass part, and write puts
 * them in the same key order.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/**
 * Response to the SEND_PING event
 */ 
public class SendPingResponse extends FlaggedEvent {
/* Event methods */
	public SendPingResponse() {
		super(285212726, false);
	}
	private void readFields(DataBuffer buff) throws Exception {
		// A missing V1 reads as offline (false) and missing strings read as null, so an empty
		// payload gives an offline response with no date or ids.
		online = buff.getBooleanOrDefault("V1", false);
		pingDate = buff.getStringOrDefault("V2", null);
		uniqueId = buff.getStringOrDefault("V3", null);
		sbCode = buff.getStringOrDefault("V4", null);
	}
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);
		// The keys are positional, so on both the read and write sides V1 must stay the boolean
		// and V4 the sbCode.
		buff.putBoolean("V1", online);
		buff.putString("V2", pingDate);
		buff.putString("V3", uniqueId);
		buff.putString("V4", sbCode);
		return buff.flush();
	}
	public SendPingResponse(DataBuffer buff) throws Exception {
		super(285212726, buff, false);
		readFields(buff);
	}

/* Getters and setters*/
    private String pingDate;
    
    public String getPingDate() {
        return pingDate;
    }
    
    public void setPingDate(String pingDate) {
		this.pingDate = pingDate;
    }
    
    private String sbCode;
    
    public String getSbCode() {
        return sbCode;
    }
    
    public void setSbCode(String sbCode) {
		this.sbCode = sbCode;
    }
    
    private String uniqueId;
    
    public String getUniqueId() {
        return uniqueId;
    }
    
    public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
    }
    
    private boolean online;
    
    public boolean isOnline() {
        return online;
    }
    
    public void setOnline(boolean online) {
		this.online = online;
    }
    

/* Event info */
	@Override
	public String getEventName() {
		return "SEND_PING_R";
	}

	
}
