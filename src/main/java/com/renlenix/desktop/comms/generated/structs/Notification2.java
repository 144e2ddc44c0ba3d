/*
 * Holds a notification's sender code, date, type and payload as strings, with a userInfo map, and
 * converts it to and from a DataBuffer. The senderCode field is stored under the key
 * "fromUserSBCode" in writeTo, toMap and both buffer constructors, and toString labels it
 * "FromUserSBCode", while the other fields use their own names as keys. listFromBuffer reads a
 * list entry into objects through the single-buffer constructor, and equals and hashCode cover all
 * five fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;

public class Notification2 {
@Override
	public boolean equals(Object other){
		if (this == other) return true;
		if (!(other instanceof Notification2)) {
			return false;
		}else{
			Notification2 notification = (Notification2) other;
			// Fields are compared pairwise and null-safely; a null on one side matches only a null
			// on the other.
			return (((senderCode==null && notification.getSenderCode()==null)
	 					||(senderCode!=null&&senderCode.equals(notification.getSenderCode())))
	 				&&((notificationDate==null && notification.getNotificationDate()==null)
	 					||(notificationDate!=null&&notificationDate.equals(notification.getNotificationDate())))
	 				&&((notificationType==null && notification.getNotificationType()==null)
	 					||(notificationType!=null&&notificationType.equals(notification.getNotificationType())))
	 				&&((notificationPayload==null && notification.getNotificationPayload()==null)
	 					||(notificationPayload!=null&&notificationPayload.equals(notification.getNotificationPayload())))
	 				&&((userInfo==null && notification.getUserInfo()==null)
	 					||(userInfo!=null&&userInfo.equals(notification.getUserInfo())))
	 			);
		}
	}
	/**
	 * senderCode is written as "fromUserSBCode", the key the constructors read it back from; null
	 * fields are written too.
	 */
	public String writeTo(final DataBuffer buffer ) throws Exception {
		buffer.putString("fromUserSBCode",senderCode);
		buffer.putString("notificationDate",notificationDate);
		buffer.putString("notificationType",notificationType);
		buffer.putString("notificationPayload",notificationPayload);
		buffer.putMap("userInfo",userInfo);
		return buffer.toString();
	}
	/**
	 * Omits null fields, so the map has between zero and five entries; userInfo is included by
	 * reference.
	 */
	public java.util.HashMap<String,Object> toMap() throws Exception {
		java.util.HashMap<String,Object> map = new java.util.HashMap<String,Object>();
			if(senderCode!=null){map.put("fromUserSBCode",senderCode);}
			if(notificationDate!=null){map.put("notificationDate",notificationDate);}
			if(notificationType!=null){map.put("notificationType",notificationType);}
			if(notificationPayload!=null){map.put("notificationPayload",notificationPayload);}
			if(userInfo!=null){map.put("userInfo",userInfo);}
		return map;
	}
	public String toString(){
		// Labels the sender with its buffer key, not the field name.
		String string="FromUserSBCode"+" : "+ senderCode;
		string+=", "+"NotificationDate"+" : "+ notificationDate;
		string+=", "+"NotificationType"+" : "+ notificationType;
		string+=", "+"NotificationPayload"+" : "+ notificationPayload;
		string+=", "+"userInfo"+" : "+ userInfo;
		string+= "\n";
		return string;
	}
	public Notification2(DataBuffer buffer) throws Exception {
		senderCode = buffer.getStringOrDefault("fromUserSBCode",null);
		notificationDate = buffer.getStringOrDefault("notificationDate",null);
		notificationType = buffer.getStringOrDefault("notificationType",null);
		notificationPayload = buffer.getStringOrDefault("notificationPayload",null);
		// Exceptions from getMap or from the unchecked cast leave userInfo as its initial empty
		// map; a null result from getMap sets it to null.
		try{userInfo = (java.util.HashMap<String,Object>) buffer.getMap("userInfo");}catch(Exception e){}
	}
	/**
	 * Reads from a copy of contentBuffer pointed at the entry under key, parsed from text when
	 * fromText is set and taken raw otherwise, with the same keys as the single-buffer
	 * constructor.
	 */
	public Notification2(DataBuffer contentBuffer,String key,boolean fromText) throws Exception {
		DataBuffer my = contentBuffer.copy();
		if(fromText){
			my.setSource(contentBuffer.getText(key));
		}else{
			my.setValue(contentBuffer.getRaw(key));
		}
		senderCode = my.getStringOrDefault("fromUserSBCode",null);
		notificationDate = my.getStringOrDefault("notificationDate",null);
		notificationType = my.getStringOrDefault("notificationType",null);
		notificationPayload = my.getStringOrDefault("notificationPayload",null);
		try{userInfo = (java.util.HashMap<String,Object>) my.getMap("userInfo");}catch(Exception e){}
	}
	/**
	 * Returns null if the list can't be read, but skips single elements whose constructor throws;
	 * with fromText the parsed text must hold the list under "array".
	 */
	public static java.util.ArrayList<Notification2> listFromBuffer(DataBuffer contentBuffer,String key,boolean fromText){
		try{
			java.util.ArrayList<Object> array;
			if(fromText){
				DataBuffer my = contentBuffer.copy();
				my.setSource(contentBuffer.getText(key));
				array=my.getList("array");
			}else{
				array = contentBuffer.getList(key);
			}
			java.util.ArrayList<Notification2> list = new java.util.ArrayList<Notification2>(array.size());
			for(int i=0;i<array.size();i++){
				// Each element is read from its own copy of the buffer.
				DataBuffer my = contentBuffer.copy();
				my.setValue(array.get(i));
				Notification2 item = null;
				try{item = new Notification2(my);}catch(Exception e){}
				if(item!=null){
					list.add(item);
				}
			}
			return list;
		}catch(Exception e){}
		return null;
	}
	public Notification2(){
	}
	public Notification2(String senderCode,String notificationDate,String notificationType,String notificationPayload){
		this.senderCode = senderCode;
		this.notificationDate = notificationDate;
		this.notificationType = notificationType;
		this.notificationPayload = notificationPayload;
	}
	// dynamic variable info
	private String senderCode;
	private String notificationDate;
	private String notificationType;
	private String notificationPayload;
	/**
	 * Initialised empty, which is what stays after a failed read; with no setter it is changed
	 * only through getUserInfo, and such changes affect equals and hashCode.
	 */
	private java.util.HashMap<String,Object> userInfo=new java.util.HashMap<String,Object>();
	// getters
	public 	String getSenderCode() {return senderCode;}
	public 	String getNotificationDate() {return notificationDate;}
	public 	String getNotificationPayload() {return notificationPayload;}
	public 	String getNotificationType() {return notificationType;}
	public 	java.util.HashMap<String,Object> getUserInfo() {return userInfo;}
	// setters
	public	void setSenderCode(String fromUserSBCode) {this.senderCode=fromUserSBCode;}
	public	void setNotificationDate(String notificationDate) {this.notificationDate=notificationDate;}
	public	void setNotificationPayload(String notificationPayload) {this.notificationPayload=notificationPayload;}
	public	void setNotificationType(String notificationType) {this.notificationType=notificationType;}
	@Override
	public int hashCode(){
		// Hashes the five fields that equals compares, keeping the two consistent.
		return java.util.Objects.hash(senderCode,notificationDate,notificationType,notificationPayload,userInfo);
	}
}
