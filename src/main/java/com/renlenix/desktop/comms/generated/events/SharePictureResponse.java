/*
 * Returns the result of a picture share as three strings (a key, a picture name and a timestamp)
 * under the keys V1 to V3. The values pass through unchanged, and the timestamp stays a string
 * without being parsed.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/**
 * Response to the SharePicture event
 */
public class SharePictureResponse extends FlaggedEvent {
/* Event methods */
	public SharePictureResponse() {
		super(285212810, false);
	}
	/**
	 * Absent keys leave their fields null, so a buffer holding only V2 gives a picName with a null
	 * key and a null timestamp.
	 */
	private void readFields(DataBuffer buff) throws Exception {
		key = buff.getStringOrDefault("V1", null);
		picName = buff.getStringOrDefault("V2", null);
		timestamp = buff.getStringOrDefault("V3", null);
	}
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);
		// The order and keys mirror readFields, and the return value is the flush result.
		buff.putString("V1", key);
		buff.putString("V2", picName);
		buff.putString("V3", timestamp);
		return buff.flush();
	}
	public SharePictureResponse(DataBuffer buff) throws Exception {
		super(285212810, buff, false);
		readFields(buff);
	}

/* Getters and setters*/
    private String key;
    
    public String getKey() {
        return key;
    }
    
    public void setKey(String key) {
		this.key = key;
    }
    
    private String picName;
    
    public String getPicName() {
        return picName;
    }
    
    public void setPicName(String picName) {
		this.picName = picName;
    }
    
    private String timestamp;
    
    public String getTimestamp() {
        return timestamp;
    }
    
    public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
    }
    

/* Event info */
	@Override
	public String getEventName() {
		return "SHARE_PICTURE_R";
	}

	
}
