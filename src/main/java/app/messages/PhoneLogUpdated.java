/*
 * Models a typed notification with a string id and timestamp, a persistent flag and a nested
 * SyncStatus, mapped to the keys "type", "id", "timestamp", "persistent" and "data". The flag is
 * stored as the text "ON" or "OFF": setPersistent and the attributes constructor turn a boolean
 * into that text, and isPersistent turns it back. readFields, by contrast, stores whatever string
 * the buffer holds, and writeFields sends it back out as is.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PhoneLogUpdated extends SerializableModel
{
	public static final String PHONE_LOG_UPDATED = "PHONE_LOG_UPDATED";

	private String type;
	private String notificationId;
	private String timestamp;
	/**
	 * Holds the flag as text rather than as a boolean; it is null until set or read, and any
	 * string the buffer supplies is kept unchanged.
	 */
	private String persistent;
	private SyncStatus data;

	public PhoneLogUpdated() {

	}

	/**
	 * true stores "ON" and false stores "OFF", so after this call the field is never null.
	 */
	public void setPersistent(boolean anotherObject) {
		if (anotherObject) {
			this.persistent = "ON";
		} else {
			this.persistent = "OFF";
		}
	}

	/*
		Verify model equality
	 */
	@Override
	public boolean equals(Object anotherObject) {
		if (this == anotherObject) {
			return true;
		}
		if (!(anotherObject instanceof PhoneLogUpdated)) {
			return false;
		}

		PhoneLogUpdated anotherObject2 = (PhoneLogUpdated) anotherObject;

		String thisValue1 = this.type;
		String thatValue1 = anotherObject2.type;
		if ((thisValue1 == null) ? (thatValue1 != null) : (!thisValue1.equals(thatValue1))) {
			return false;
		}

		String thisValue2 = this.notificationId;
		String thatValue2 = anotherObject2.notificationId;
		if ((thisValue2 == null) ? (thatValue2 != null) : (!thisValue2.equals(thatValue2))) {
			return false;
		}

		String thisValue3 = this.timestamp;
		String thatValue3 = anotherObject2.timestamp;
		if ((thisValue3 == null) ? (thatValue3 != null) : (!thisValue3.equals(thatValue3))) {
			return false;
		}

		// Compares the stored text, not the boolean view: an event holding "OFF" and one holding
		// null both report isPersistent false, yet they are not equal.
		String thisValue4 = this.persistent;
		String thatValue4 = anotherObject2.persistent;
		if ((thisValue4 == null) ? (thatValue4 != null) : (!thisValue4.equals(thatValue4))) {
			return false;
		}

		SyncStatus thisValue5 = this.data;
		SyncStatus thatValue5 = anotherObject2.data;
		if ((thisValue5 == null) ? (thatValue5 != null) : (!thisValue5.equals(thatValue5))) {
			return false;
		}

		return true;
	}

	/*
		Write model as map
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> anotherObject = new HashMap<>();

		if (this.type != null) {
			anotherObject.put("type", this.type);
		}
		if (this.notificationId != null) {
			anotherObject.put("id", this.notificationId);
		}
		if (this.timestamp != null) {
			anotherObject.put("timestamp", this.timestamp);
		}
		if (this.persistent != null) {
			anotherObject.put("persistent", this.persistent);
		}
		if (this.data != null) {
			anotherObject.put("data", this.data.toMap());
		}

		return anotherObject;
	}

	/*
		Write model as serialized content
	 */
	@Override
	public String serialize(DataBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}

	/*
		Write model as string
	 */
	@Override
	public String toString() {
		StringBuffer anotherObject = new StringBuffer();

		anotherObject.append("Type : " + type);

		anotherObject.append(", NotificationId : " + notificationId);

		anotherObject.append(", Timestamp : " + timestamp);

		anotherObject.append(", Persistent : " + persistent);

		anotherObject.append(", Data : " + data);

		anotherObject.append("\n");
		return anotherObject.toString();
	}

	/*
		Read model attribuites from buffer
	 */
	public void readFields(DataBuffer anotherObject) {

		this.type = anotherObject.getStringOrDefault("type", null);

		this.notificationId = anotherObject.getStringOrDefault("id", null);

		this.timestamp = anotherObject.getStringOrDefault("timestamp", null);

		// The raw text is stored without normalising, so a buffer value "on" is kept as is and
		// later makes isPersistent return false.
		this.persistent = anotherObject.getStringOrDefault("persistent", null);

		// A failure building the SyncStatus is swallowed and data keeps its previous value, null
		// on a new instance.
		try {
			this.data = new SyncStatus(anotherObject, "data", false);
		} catch (Exception ignore4) {
		}
	}

	/*
		Write model atributes to buffer
	 */
	public void writeFields(DataBuffer anotherObject) throws Exception {
		anotherObject.putString("type", this.type);

		anotherObject.putString("id", this.notificationId);

		anotherObject.putString("timestamp", this.timestamp);

		// Writes the stored text, including null, so a flag read from a buffer goes back out
		// unchanged.
		anotherObject.putString("persistent", this.persistent);

		if (this.data != null) {
			anotherObject.putMap("data", this.data.toMap());
		}
	}

	/*
		Constructor taking a buffer
	 */
	public PhoneLogUpdated(DataBuffer anotherObject) throws Exception {
		readFields(anotherObject);
	}

	/*
		Constructor taking a nested buffer
	 */
	public PhoneLogUpdated(DataBuffer anotherObject, String parentKey, boolean isSerialized) throws Exception {

		// The copy keeps the outer buffer intact; isSerialized selects parsing the key's text or
		// taking its raw nested value.
		DataBuffer parentBuffer = anotherObject.copy();
		if (isSerialized) {
			parentBuffer.setSource(anotherObject.getText(parentKey));
		} else {
			parentBuffer.setValue(anotherObject.getRaw(parentKey));
		}

		readFields(parentBuffer);
	}

	/*
		Attributes constructor
	 */
	public PhoneLogUpdated(String type, String notificationId, String timestamp, boolean persistent, SyncStatus data) {

		this.type = type;

		this.notificationId = notificationId;

		this.timestamp = timestamp;

		// Same boolean-to-text rule as setPersistent, so an instance built here always holds "ON"
		// or "OFF".
		if (persistent) {
			this.persistent = "ON";
		} else {
			this.persistent = "OFF";
		}

		this.data = data;

	}

	/*
		Setter
	 */
	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	/*
		Setter
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/*
		Setter
	 */
	public void setType(String type) {
		this.type = type;
	}

	/*
		Generate hash code for this model
	 */
	@Override
	public int hashCode() {
		return Objects.hash(this.type, this.notificationId, this.timestamp, this.persistent, this.data);
	}

	/*
		Parse a model from buffer
	 */
	@Override
	public PhoneLogUpdated parse(DataBuffer buffer) throws Exception {
		return new PhoneLogUpdated(buffer);
	}

	/*
		Getter
	 */
	public SyncStatus getData() {
		return this.data;
	}

	/*
		Getter
	 */
	public String getNotificationId() {
		return this.notificationId;
	}

	/*
		Getter
	 */
	public boolean isPersistent() {
		// Only the exact text "ON" gives true; "OFF", null or any other spelling such as "on"
		// gives false. Putting the constant first means a null field does not throw.
		if ("ON".equals(this.persistent)) {
			return true;
		}
		return false;
	}

	/*
		Getter
	 */
	public String getTimestamp() {
		return this.timestamp;
	}

	/*
		Getter
	 */
	public String getType() {
		return this.type;
	}

	/*
		Setter
	 */
	public void setData(SyncStatus data) {
		this.data = data;
	}

}
