/*
 * Moves four strings describing a created spot between a FlaggedEvent and a DataBuffer under the
 * positional keys V1 to V4. readFields and write must keep the same pairing of keys to fields, so
 * a new field has to be added to both under the next free key.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/**
 * Response to create spot event
 */ 
public class CreateSpotResponse extends FlaggedEvent {
/* Event methods */
	public CreateSpotResponse() {
		super(285212748, false);
	}
	private void readFields(DataBuffer buff) throws Exception {
		sbCode = buff.getStringOrDefault("V1", null);
		groupName = buff.getStringOrDefault("V2", null);
		groupDesc = buff.getStringOrDefault("V3", null);
		// A key missing from the buffer leaves its field null instead of failing.
		spotMode = buff.getStringOrDefault("V4", null);
	}
	@Override
	public int write(DataBuffer buff) throws Exception {
		// The base fields go into the buffer before this class's own, and the value returned is
		// whatever flush reports.
		super.write(buff);
		buff.putString("V1", sbCode);
		buff.putString("V2", groupName);
		buff.putString("V3", groupDesc);
		buff.putString("V4", spotMode);
		return buff.flush();
	}
	public CreateSpotResponse(DataBuffer buff) throws Exception {
		// Uses the same code and flag as the no-argument constructor.
		super(285212748, buff, false);
		readFields(buff);
	}

/* Getters and setters*/
    private String sbCode;
    
    public String getSbCode() {
        return sbCode;
    }
    
    public void setSbCode(String sbCode) {
		this.sbCode = sbCode;
    }
    
    private String groupName;
    
    public String getGroupName() {
        return groupName;
    }
    
    public void setGroupName(String groupName) {
		this.groupName = groupName;
    }
    
    private String groupDesc;
    
    public String getGroupDesc() {
        return groupDesc;
    }
    
    public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
    }
    
    private String spotMode;
    
    public String getSpotMode() {
        return spotMode;
    }
    
    public void setSpotMode(String spotMode) {
		this.spotMode = spotMode;
    }
    

/* Event info */
	@Override
	public String getEventName() {
		return "CREATE_SPOT_R";
	}

	
}
