/*
 * Request carrying an sbcode, an integer ttl, a latitude and longitude pair, and two switches. The
 * switches, mode and notify, are stored as the strings "ON" or "OFF": setters and the constructor
 * take booleans, and isMode and isNotify turn them back. write emits the header and all six keys,
 * with ttl as an int. readFields restores them, with strings defaulting to null and ttl to 0.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 *	latitude - Latitude
 *	longitude - Longitude
 *	notify - Notify
 */
public class GiveAccessRequest extends ApiPhpEvent {
    private String sbcode;
    /**
     * Unlike the other fields, ttl is an int and goes through putInt and getIntOrDefault.
     */
    private int ttl;
    /**
     * Holds "ON" or "OFF" when set from a boolean. readFields copies whatever text the buffer
     * holds, which may be null.
     */
    private String mode;
    private String latitude;
    private String longitude;
    private String notify;

    public GiveAccessRequest() {
		super(536871258, false);
    }
	
	private void readFields(final DataBuffer buffer) throws Exception {
      sbcode = buffer.getStringOrDefault("sbcode", null);
      // An absent ttl reads as 0, which cannot be told apart from an explicit 0.
      ttl = buffer.getIntOrDefault("ttl", 0);
      mode = buffer.getStringOrDefault("mode", null);
      latitude = buffer.getStringOrDefault("latitude", null);
      longitude = buffer.getStringOrDefault("longitude", null);
      notify = buffer.getStringOrDefault("notify", null);
    }

	
    
	/**
	 * mode has no String getter; isMode is the public way to read it back.
	 */
	public void setMode(boolean mode) {
		if (mode) {
			this.mode= "ON";
		} else {
			this.mode= "OFF";
		}
	}
	
	public void setNotify(boolean notify) {
		if (notify) {
			this.notify= "ON";
		} else {
			this.notify= "OFF";
		}
	}
	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		buffer.putString("sbcode", sbcode);
		buffer.putInt("ttl", ttl);
		buffer.putString("mode", mode);
		buffer.putString("latitude", latitude);
		buffer.putString("longitude", longitude);
		buffer.putString("notify", notify);
		return buffer.flush();
	}
    
    public GiveAccessRequest(DataBuffer buffer) throws Exception {
        super(536871258, buffer, false);
        readFields(buffer);
    }
    public GiveAccessRequest(
    String	sbcode,
    int	ttl,
    boolean	mode,
    String	latitude,
    String	longitude,
    boolean	notify) {
        super(536871258, false);
        this.sbcode = sbcode;
        this.ttl = ttl;
        // Same mapping as setMode: true gives "ON", false gives "OFF". The constructor never
        // leaves mode null.
        if (mode) {
			this.mode= "ON";
		} else {
			this.mode= "OFF";
		}
        this.latitude = latitude;
        this.longitude = longitude;
        if (notify) {
			this.notify= "ON";
		} else {
			this.notify= "OFF";
		}
    }
		
	
    
	public String getLatitude() {
		return this.latitude;
	}
	public String getLongitude() {
		return this.longitude;
	}
	public boolean isMode() {
		// Only the exact text "ON" counts as true. A null from a missing key, or a lowercase "on",
		// reads as false.
		if ("ON".equals(this.mode)) {
			return true;
		} else {
			return false;
		}
	}
	public boolean isNotify() {
		// Same test as isMode: null or any text other than "ON" gives false.
		if ("ON".equals(this.notify)) {
			return true;
		} else {
			return false;
		}
	}
	public String getSbcode() {
		return this.sbcode;
	}
	public int getTtl() {
		return this.ttl;
	}
	
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setSbcode(String sbcode) {
		this.sbcode = sbcode;
	}
	public void setTtl(int ttl) {
		this.ttl = ttl;
	}
	@Override
	public String getEventName() {
		return "GIVE_ACCESS_TO_LL";
	}
}
