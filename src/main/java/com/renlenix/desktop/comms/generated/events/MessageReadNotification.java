package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Message read confirmation.
 */
public class MessageReadNotification extends ClientEvent {

//	========== Static Fields ============

	//Field sbCode
	public static final String V1 = "V1";
	//Field timestamp
	public static final String V2 = "V2";

//	========== Members ============

	//Field sbCode
	private String sbCode;
	//Field timestamp
	private String timestamp;

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
		//Read field sbCode
		sbCode = obf.getStringOrDefault(V1, null);
		//Read field timestamp
		timestamp = obf.getStringOrDefault(V2, null);
	}

	/**
	 * sbCode goes under V1 and timestamp under V2, the same keys readFields uses.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		//Write field sbCode
		buffer.putString(V1, sbCode);
		//Write field timestamp
		buffer.putString(V2, timestamp);
		return buffer.flush();
	}

	public MessageReadNotification(){
		super(385875988);
	}

	public MessageReadNotification(final DataBuffer obf) throws Exception{
		super(385875988, obf);
		readFields(obf);
	}

	public MessageReadNotification(
		String sbCode,
		String timestamp){
		super(385875988);
		//initialize fields
		this.sbCode = sbCode;
		this.timestamp = timestamp;
	}

//	========== Getters ============

	//Getters for sbCode
	public String getSbCode(){
		return sbCode;
	}

	//Getters for timestamp
	public String getTimestamp(){
		return timestamp;
	}

//	========== Setters ============

	//Setters for sbCode
	public void setSbCode(String sbCode){
		this.sbCode = sbCode;
	}

	//Setters for timestamp
	public void setTimestamp(String timestamp){
		this.timestamp = timestamp;
	}

//	========== Event name & URL ============

	@Override
	public long getDefaultTimeout(){
		// The timestamp string is used as the timeout. "1500" gives 1500. Null, non-numeric or
		// out-of-range text makes Long.valueOf throw NumberFormatException, which yields 0.
		try {
			return Long.valueOf(getTimestamp());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public String getEventName(){
		return "MESSAGE_READ_NOTIFICATION";
	}

}
