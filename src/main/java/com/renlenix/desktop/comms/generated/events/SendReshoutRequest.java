/*
 * Tells the server that a message was reshouted, carrying the message id, a reShoutBSL string, a
 * latitude, a longitude and a message unique id, and buildUrl supplies the reShout.php command
 * path. The fields travel under named keys. The uniqueId field is stored under msgUniqueId, and
 * sBMessageId is stored under SBMessageId.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Event to notify the server that a certain message was reshouted.<BR><BR>
 *      This event will be sent as an HTTP request instead of raw protocol one
 */ 
public class SendReshoutRequest extends ConfigurableEvent {
/* Event methods */
	public SendReshoutRequest() {
		super(285212749, false);
	}
	private void readFields(DataBuffer buff) throws Exception {
		sBMessageId = buff.getStringOrDefault("SBMessageId", null);
		reShoutBSL = buff.getStringOrDefault("reShoutBSL", null);
		// Missing coordinates default to 0.0, so a buffer without them decodes to a latitude and
		// longitude of zero.
		latitude = buff.getDoubleOrDefault("latitude", 0.0);
		longitude = buff.getDoubleOrDefault("longitude", 0.0);
		// The key is msgUniqueId while the field and its accessors say uniqueId, so keep this key
		// if the field is renamed.
		uniqueId = buff.getStringOrDefault("msgUniqueId", null);
	}
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);
		buff.putString("SBMessageId", sBMessageId);
		buff.putString("reShoutBSL", reShoutBSL);
		// The coordinates are written as doubles holding whatever the setters stored, which is 0.0
		// unless they were set.
		buff.putDouble("latitude", latitude);
		buff.putDouble("longitude", longitude);
		buff.putString("msgUniqueId", uniqueId);
		return buff.flush();
	}
	public SendReshoutRequest(DataBuffer buff) throws Exception {
		super(285212749, buff, false);
		readFields(buff);
	}
	
	/**
	 * The parameter SBMessageId goes into the field sBMessageId. Latitude and longitude are not
	 * set here and keep 0.0 until setLatitude and setLongitude are called.
	 */
	public SendReshoutRequest(String SBMessageId, String reShoutBSL, String uniqueId, long msgDate) {
		super(285212749, false);
		this.sBMessageId = SBMessageId;
        this.reShoutBSL = reShoutBSL;
        this.uniqueId = uniqueId;
        this.msgDate = msgDate;
	}
	
/* Getters and setters*/
    private String sBMessageId;
    
    public String getSBMessageId() {
        return sBMessageId;
    }
    
    public void setSBMessageId(String SBMessageId) {
		this.sBMessageId = SBMessageId;
    }
    
    private String reShoutBSL;
    
    public String getReShoutBSL() {
        return reShoutBSL;
    }
    
    public void setReShoutBSL(String reShoutBSL) {
		this.reShoutBSL = reShoutBSL;
    }
    
    private double latitude;
    
    public double getLatitude() {
        return latitude;
    }
    
    public void setLatitude(double latitude) {
		this.latitude = latitude;
    }
    
    private double longitude;
    
    public double getLongitude() {
        return longitude;
    }
    
    public void setLongitude(double longitude) {
		this.longitude = longitude;
    }
    
    private String uniqueId;
    
    public String getUniqueId() {
        return uniqueId;
    }
    
    public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
    }
    
    private long msgDate;
    
    public long getMsgDate() {
        return msgDate;
    }
    
    public void setMsgDate(long msgDate) {
		this.msgDate = msgDate;
    }
    

/* Event info */
	@Override
	public String getEventName() {
		return "SEND_RESHOUT";
	}

	@Override
	public String buildUrl(String baseUrl) {
		// The command path is appended to baseUrl as given, so a base of "api" gives
		// "api/commands/reShout.php".
		return baseUrl + "/commands/reShout.php";
	}
	
}
