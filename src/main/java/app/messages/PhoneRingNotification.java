/*
 * Models a ringing-phone notification with string type, id and timestamp, an ON/OFF persistence
 * flag, and a CallDetails payload. readFields and writeFields carry these through a DataBuffer
 * under "type", "id", "timestamp", "persistent" and "data". toMap produces the same layout as a
 * plain map without its null fields. Every buffer-based constructor and parse delegates to
 * readFields. The payload is read as a nested entry via CallDetails' key-based constructor.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PhoneRingNotification extends SerializableModel {
	/**
	 * Not assigned to type anywhere in this class; callers set it through the constructor or
	 * setType.
	 */
	public static final String PHONE_RING_TYPE = "PHONE_RING";
	private String type;
	private String notificationId;
	private String timestamp;
	/**
	 * "ON" or "OFF" after the boolean setter or constructor. After readFields it holds whatever
	 * string was under "persistent", or null.
	 */
	private String persistent;
	private CallDetails data;
	
	public PhoneRingNotification(){
		
	}
	
	public void setPersistent(boolean persistent) {
		if(persistent){
			this.persistent = "ON";
		}else{
			this.persistent = "OFF";
		}
	}
	
	@Override
	public boolean equals(Object that) {
		if (this == that) {
			return true;
		}
		if (!(that instanceof PhoneRingNotification)) {
			return false;
		} else {
			PhoneRingNotification object = (PhoneRingNotification) that;
			// All five fields are compared null-safely, the flag as its stored string, so "on"
			// read from a buffer does not match "ON". hashCode covers the same fields.
			return ((this.type == null) ? (object.type == null)
					: this.type.equals(object.type))
					&& ((this.notificationId == null) ? (object.notificationId == null)
							: this.notificationId.equals(object.notificationId))
					&& ((this.timestamp == null) ? (object.timestamp == null)
							: this.timestamp.equals(object.timestamp))
					&& ((this.persistent == null) ? (object.persistent == null)
							: this.persistent.equals(object.persistent))
					&& ((this.data == null) ? (object.data == null)
							: this.data.equals(object.data));
		}
	}

	@Override
	public Map<String, Object> toMap() throws Exception  {
		Map<String, Object> map = new HashMap<String, Object>();
		if(type != null)
			map.put("type", type);
		if(notificationId != null)
			map.put("id", notificationId);
		if(timestamp != null)
			map.put("timestamp", timestamp);
		if(persistent != null)
			map.put("persistent", persistent);
		if(data != null)
			map.put("data", data.toMap());
		
		return map;
	}

	@Override
	public String serialize(DataBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}

	@Override
	public String toString() {
		String ls = "";
		ls += "Type : " + type;
		ls += ", NotificationId : " + notificationId;
		ls += ", Timestamp : " + timestamp;
		ls += ", Persistent : " + persistent;
		ls += ", Data : " + data;
		ls += "\n";
		return ls;
	}
	
	public void readFields(DataBuffer buffer){
		type = buffer.getStringOrDefault("type", null);
		notificationId = buffer.getStringOrDefault("id", null);
		timestamp = buffer.getStringOrDefault("timestamp", null);
		persistent = buffer.getStringOrDefault("persistent", null);
		try {
			// Reads "data" as a raw nested value, the form putMap in writeFields produces. If the
			// constructor throws, data keeps its previous value, null on a fresh instance, while
			// the four strings stay as read.
			data = new CallDetails(buffer, "data", false);
		} catch (Exception e) {
		}
	}

	public void writeFields(final DataBuffer buffer) throws Exception {
		buffer.putString("type", type);
		buffer.putString("id", notificationId);
		buffer.putString("timestamp", timestamp);
		buffer.putString("persistent", persistent);
		// Only data is null-checked; the string fields are written even when null.
		if (data != null)
			buffer.putMap("data", data.toMap());
	}
	
	public PhoneRingNotification(DataBuffer buffer) throws Exception {
		readFields(buffer);
	}

	// Reads the entry under key, given either as serialized text or as a raw value
	public PhoneRingNotification(DataBuffer buffer, String key, boolean serialized) throws Exception {
		// Feeding only the keyed entry into the copy lets readFields find that entry's keys at the
		// top level.
		DataBuffer tmp = buffer.copy();
		if (serialized) {
			tmp.setSource(buffer.getText(key));
		} else {
			tmp.setValue(buffer.getRaw(key));
		}
		readFields(tmp);
	}

	public PhoneRingNotification(String type, String notificationId, String timestamp, boolean persistent, CallDetails data) {
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		if(persistent){
			this.persistent = "ON";
		}else{
			this.persistent = "OFF";
		}
		this.data = data;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, notificationId, timestamp, persistent, data);
	}

	@Override
	public PhoneRingNotification parse(DataBuffer buffer) throws Exception {
		return new PhoneRingNotification(buffer);
	}

	public CallDetails getData() {
		return data;
	}

	public String getNotificationId() {
		return notificationId;
	}

	public boolean isPersistent() {
		// Only the exact string "ON" counts as persistent. "OFF", null or any other casing returns
		// false.
		if("ON".equals(persistent))
			return true;
		return false;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public void setData(CallDetails data) {
		this.data = data;
	}
}
