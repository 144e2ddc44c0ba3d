package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.CallRecord;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

/**
 * Buffer event: write emits no header, unlike the requests here, and the constructors take no
 * boolean flag.
 */
public class MeetHangUpNotification extends ApiBufferEvent {

	//The MeetHangUpNotification type.
	private String type;
	//The MeetHangUpNotification id.
	private String notificationId;
	//The MeetHangUpNotification timestamp.
	private String timestamp;
	//The MeetHangUpNotification persistent.
	private String persistent;
	//The MeetHangUpNotification data.
	private CallRecord data;
	//Code here your custom methods
	public void setPersistent(boolean t){
		// persistent is stored as "ON" or "OFF" text. isPersistent is true only for exactly "ON".
		if(t){
			persistent = "ON";
		}else{
			persistent = "OFF";
		}
	}
	/**
	Reads the fields from the buffer. It will only be used if a new MeetHangUpNotification is created from a buffer
	*/
    private void readFields(DataBuffer buffer) {
		type = buffer.getStringOrDefault("type", null);
		notificationId = buffer.getStringOrDefault("id", null);
		timestamp = buffer.getStringOrDefault("timestamp", null);
		// The raw text is kept, so a null or other value read here makes isPersistent return
		// false.
		persistent = buffer.getStringOrDefault("persistent", null);
        try { 
			// If a CallRecord cannot be built from "data", the exception is swallowed and data
			// stays null. The other fields are kept.
			data = new CallRecord(buffer, "data", false);
		} catch (Exception e) {
		}
		//Code here deserialization of the rest of the subclass fields
		
	}
	/**
	Override base write to handle fields serialization
	*/
    @Override
    public int write(final DataBuffer buffer) throws Exception {
		buffer.putString("type", type);
		buffer.putString("id", notificationId);
		buffer.putString("timestamp", timestamp);
		buffer.putString("persistent", persistent);
		// When data is null, no "data" key is written at all.
		if(data!=null){
			buffer.putMap("data", data.toMap());
		}
		return buffer.flush();
    }
	
	/**
	Deserialization constructor
	*/
	public MeetHangUpNotification(DataBuffer buffer) throws Exception{
		super(553648157, buffer);
		readFields(buffer);
	}
	/**
	Default constructor
	*/	
	public MeetHangUpNotification(){
		// The default constructor leaves persistent null, which isPersistent reports as false.
		super(553648157);
	}	 
	/**
	Full constructor
	*/
	public MeetHangUpNotification(String type, String notificationId, String timestamp, boolean persistent, CallRecord data){
		 super(553648157);
		 this.type = type;
		 this.notificationId = notificationId;
		 this.timestamp = timestamp;
		if(persistent){ 
			this.persistent = "ON";
		}
		else{
			this.persistent = "OFF";
		}  
		 this.data = data;
		
	}
 
	public CallRecord getData(){
		return data;
	}
	
	public String getNotificationId(){
		return notificationId;
	}
	
	public boolean isPersistent(){
		if("ON".equals(persistent)){
			return true;
		}
		return false;
	}
	
	public String getTimestamp(){
		return timestamp;
	}
	
	public String getType(){
		return type;
	}
	
	public void setData(CallRecord data){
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
	public String getEventName() {
		return "MEET_HANG_UP_NOTIFICATION";
	}
		
}
