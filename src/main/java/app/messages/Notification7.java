/*
 * Models a notification with a type, an id, a timestamp, an on/off persistence flag and a nested
 * CallInvitation payload, and converts between these fields and a DataBuffer. Persistence is kept
 * as the string ON or OFF: the boolean setter and the attribute constructor write those two
 * values, and isPersistent reads them back. The buffer constructors and parse go through
 * readFields, serialize goes through writeFields, and toMap gives a map that leaves out unset
 * fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Notification7 extends SerializableModel {

	public final static String PHONE_ACCEPTED_TYPE = "PHONE_ACCEPTED";

	// Fields

	private String type;
	/**
	 * Read and written under the key id, not notificationId.
	 */
	private String notificationId;
	private String timestamp;
	/**
	 * Holds ON, OFF, whatever string readFields found, or null when never set.
	 */
	private String persistent;
	private CallInvitation data;

	// Getter

	public CallInvitation getData() {
		return this.data;
	}

	public String getNotificationId() {
		return this.notificationId;
	}

	public boolean isPersistent() {

		// Only the exact string ON counts as persistent. null, OFF and a lowercase on all return
		// false.
		if ("ON".equals(this.persistent))
			return true;

		return false;
	}

	public String getTimestamp() {
		return this.timestamp;
	}

	public String getType() {
		return this.type;
	}

	// Setter

	public void setData(CallInvitation data) {
		this.data = data;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public void setPersistent(boolean persistent) {

		if (persistent)
			this.persistent = "ON";
		else
			this.persistent = "OFF";
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}

	// Default constructor

	public Notification7() {
	}

	/**
	 * With attributes
	 */
	public Notification7(String type, String notificationId, String timestamp, boolean persistent, CallInvitation data) {

		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;

		if (persistent)
			this.persistent = "ON";
		else
			this.persistent = "OFF";

		this.data = data;
	}

	// Constructor from a message

	public Notification7(final DataBuffer message) throws Exception {
		readFields(message);
	}

	// Constructor from a message key

	public Notification7(final DataBuffer message, final String key, boolean serialized) throws Exception {

		// The keyed entry is placed in a buffer from message.copy(), as text when serialized is
		// true and as the raw value otherwise. readFields then parses that buffer.
		DataBuffer buffer = message.copy();

		if (serialized)
			buffer.setSource(message.getText(key));
		else
			buffer.setValue(message.getRaw(key));

		readFields(buffer);
	}

	// ------------------------
	// Model data serialization
	// ------------------------

	@SuppressWarnings("unchecked")
	public void readFields(final DataBuffer message) {

		this.type = message.getStringOrDefault("type", null);
		this.notificationId = message.getStringOrDefault("id", null);
		this.timestamp = message.getStringOrDefault("timestamp", null);
		// The raw string is stored without mapping, so a value other than ON or OFF passes through
		// a read and a later write unchanged.
		this.persistent = message.getStringOrDefault("persistent", null);

		// A failure while building the payload leaves data at its previous value, which is null on
		// a fresh instance. The string fields above are already set by then.
		try {
			this.data = new CallInvitation(message, "data", false);
		} catch (Exception e) {
			// data stays unset when it cannot be read
		}
	}

	@SuppressWarnings("unchecked")
	public void writeFields(final DataBuffer message) throws Exception {

		// The four strings are put even when null, while data is written only when set.
		message.putString("type", this.type);
		message.putString("id", this.notificationId);
		message.putString("timestamp", this.timestamp);
		message.putString("persistent", this.persistent);

		if (this.data != null)
			message.putMap("data", this.data.toMap());

	}

	@Override
	public String serialize(final DataBuffer buffer) throws Exception {

		// Fills the caller's buffer in place and returns its text.
		writeFields(buffer);
		return buffer.toString();
	}

	/**
	 * Factory method
	 */
	@Override
	public Notification7 parse(final DataBuffer buffer) throws Exception {
		return new Notification7(buffer);
	}

	/**
	 * To map (HashMap)
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {

		// Each null field is skipped, so a notification with only type and id set gives a
		// two-entry map.
		Map<String, Object> map = new HashMap<String, Object>();

		if (this.type != null)
			map.put("type", this.type);

		if (this.notificationId != null)
			map.put("id", this.notificationId);

		if (this.timestamp != null)
			map.put("timestamp", this.timestamp);

		if (this.persistent != null)
			map.put("persistent", this.persistent);

		if (this.data != null)
			map.put("data", this.data.toMap());

		return map;
	}

	// Utils

	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;

		if (!(obj instanceof Notification7))
			return false;

		Notification7 model = (Notification7) obj;

		// persistent is compared as stored text, so one notification holding null and another
		// holding OFF both report isPersistent false, yet they are not equal.
		return (type == null ? model.type == null : type.equals(model.type))
				&& (notificationId == null ? model.notificationId == null : notificationId.equals(model.notificationId))
				&& (timestamp == null ? model.timestamp == null : timestamp.equals(model.timestamp))
				&& (persistent == null ? model.persistent == null : persistent.equals(model.persistent))
				&& (data == null ? model.data == null : data.equals(model.data));
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, notificationId, timestamp, persistent, data);
	}

	@Override
	public String toString() {

		String output = "";

		output += "Type : " + this.type;
		output += ", NotificationId : " + this.notificationId;
		output += ", Timestamp : " + this.timestamp;
		output += ", Persistent : " + this.persistent;
		output += ", Data : " + this.data;

		return output + '\n';
	}
}
