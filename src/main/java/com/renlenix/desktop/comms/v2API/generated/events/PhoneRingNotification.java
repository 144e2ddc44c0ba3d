/*
 * An incoming call notification holding a type, an id, a timestamp, a persistence flag and a
 * nested CallDetails payload. readFields and write use the same keys: type, id, timestamp,
 * persistent and data. The flag is stored as the string ON or OFF and is exposed as a boolean.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.CallDetails;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class PhoneRingNotification extends ApiBufferEvent{
	private String type;
	private String notificationId;
	private String timestamp;
	/**
	 * Holds ON or OFF when set through code, but holds the raw buffer string, possibly null, after
	 * reading.
	 */
	private String persistent;
	private CallDetails data;


	private void readFields(DataBuffer buffer) {
		this.type = buffer.getStringOrDefault("type",null);
		this.notificationId = buffer.getStringOrDefault("id",null);
		this.timestamp = buffer.getStringOrDefault("timestamp",null);
		this.persistent = buffer.getStringOrDefault("persistent",null);
		// A CallDetails parse failure is caught and ignored, so data stays null and write later
		// leaves out the data key.
		try{
			this.data = new CallDetails(buffer,"data",false);
		}catch(Exception e){
		}
	}

	public void setPersistent(boolean persistent){
		if(persistent == true){
			this.persistent = "ON";
		}else{
			this.persistent = "OFF";
		}
	}
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		buffer.putString("type",this.type);
		buffer.putString("id",this.notificationId);
		buffer.putString("timestamp",this.timestamp);
		buffer.putString("persistent",this.persistent);

		// The null check keeps a missing or unparsed payload from reaching toMap.
		if(this.data != null){
			buffer.putMap("data",this.data.toMap());
		}

		return buffer.flush();
	}

	/**
	 * Reads the event from the given buffer.
	 */
	public PhoneRingNotification(DataBuffer buffer) throws Exception {
		super(553648161,buffer);
		this.readFields(buffer);
	}

	/**
	 * Default empty constructor
	 */
	public PhoneRingNotification() {
		super(553648161);
	}

	/**
	 * Creates the event with the given field values.

	 * @param notificationId Type is String, Field name is id
	 */
	public PhoneRingNotification(String type,String notificationId,String timestamp,boolean persistent,CallDetails data) {
		super(553648161);
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		if(persistent == true){
			this.persistent = "ON";
		}else{
			this.persistent = "OFF";
		}
		this.data = data;
	}


	public CallDetails getData(){
		return this.data;
	}
	public String getNotificationId(){
		return this.notificationId;
	}
	public boolean isPersistent(){
		// Compares against "ON" exactly, so null or any other text, such as "on", yields false.
		if("ON".equals(this.persistent)){
			return true;
		}else{
			return false;
		}
	}
	public String getTimestamp(){
		return this.timestamp;
	}
	public String getType(){
		return this.type;
	}
	public void setData(CallDetails data){
		this.data = data;
	}
	public void setNotificationId(String notificationId){
		this.notificationId = notificationId;
	}
	public void setTimestamp(String timestamp){
		this.timestamp = timestamp;
	}
	public void setType(String type){
		this.type = type;
	}

	@Override
	public String getEventName(){
		return "PHONE_RING_NOTIFICATION";
	}
}
