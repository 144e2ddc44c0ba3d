/*
 * Models an unban event with string id, type and timestamp, two UserProfile subjects held as
 * unbanner and unbanned, and a GroupInfo held as group. On the wire these four fields use the keys
 * "id", "active_subject", "pasive_subject" and "context", in both the buffer methods and toMap.
 * Each nested object is read through its own key-based constructor and written as its own toMap
 * result. toMap leaves out null fields. Both buffer constructors and parse finish in readFields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UnbanNotification extends SerializableModel {
	/**
	 * This class never assigns this constant to type; callers supply it through the constructor or
	 * setType.
	 */
	public static final String UNBAN_TYPE = "UNBAN";
	/**
	 * Read and written under the key "id".
	 */
	private String identifier;
	private String type;
	private String timestamp;
	/**
	 * Stored under "active_subject".
	 */
	private UserProfile unbanner;
	/**
	 * Stored under "pasive_subject".
	 */
	private UserProfile unbanned;
	/**
	 * Stored under "context".
	 */
	private GroupInfo group;
	
	public UnbanNotification(){
		
	}
	
	@Override
	public boolean equals(Object that) {
		if (this == that) {
			return true;
		}
		if (!(that instanceof UnbanNotification)) {
			return false;
		} else {
			UnbanNotification object = (UnbanNotification) that;
			// Compares all six fields null-safely, each nested object by its own equals. hashCode
			// hashes the same six fields in the same order.
			return ((this.identifier == null) ? (object.identifier == null)
					: this.identifier.equals(object.identifier))
					&& ((this.type == null) ? (object.type == null)
							: this.type.equals(object.type))
					&& ((this.timestamp == null) ? (object.timestamp == null)
							: this.timestamp.equals(object.timestamp))
					&& ((this.unbanner == null) ? (object.unbanner == null)
							: this.unbanner.equals(object.unbanner))
					&& ((this.unbanned == null) ? (object.unbanned == null)
							: this.unbanned.equals(object.unbanned))
					&& ((this.group == null) ? (object.group == null)
							: this.group.equals(object.group));
		}
	}

	@Override
	public Map<String, Object> toMap() throws Exception  {
		Map<String, Object> map = new HashMap<String, Object>();
		if(identifier != null)
			map.put("id", identifier);
		if(type != null)
			map.put("type", type);
		if(timestamp != null)
			map.put("timestamp", timestamp);
		if(unbanner != null)
			map.put("active_subject", unbanner.toMap());
		if(unbanned != null)
			map.put("pasive_subject", unbanned.toMap());
		if(group != null)
			map.put("context", group.toMap());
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
		ls += "Identifier : " + identifier;
		ls += ", Type : " + type;
		ls += ", Timestamp : " + timestamp;
		ls += ", Unbanner : " + unbanner;
		ls += ", Unbanned : " + unbanned;
		ls += ", Group : " + group;
		ls += "\n";
		return ls;
	}
	
	public void readFields(DataBuffer buffer){
		identifier = buffer.getStringOrDefault("id", null);
		type = buffer.getStringOrDefault("type", null);
		timestamp = buffer.getStringOrDefault("timestamp", null);
		// Each nested read has its own try, so a failure in one does not stop the others. A failed
		// field keeps its earlier value, which is null on a fresh instance. Passing false reads
		// the nested value raw, matching the putMap calls in writeFields.
		try {
			unbanner = new UserProfile(buffer, "active_subject", false);
		} catch (Exception e) {
		}
		try {
			unbanned = new UserProfile(buffer, "pasive_subject", false);
		} catch (Exception e) {
		}
		try {
			group = new GroupInfo(buffer, "context", false);
		} catch (Exception e) {
		}
	}

	public void writeFields(final DataBuffer buffer) throws Exception {
		buffer.putString("id", identifier);
		buffer.putString("type", type);
		buffer.putString("timestamp", timestamp);
		// Nested objects are written only when non-null. The three strings go to putString
		// unconditionally.
		if (unbanner != null)
			buffer.putMap("active_subject", unbanner.toMap());
		if (unbanned != null)
			buffer.putMap("pasive_subject", unbanned.toMap());
		if (group != null)
			buffer.putMap("context", group.toMap());
	}

	public UnbanNotification(DataBuffer buffer) throws Exception {
		readFields(buffer);
	}

	// Reads the entry under key, given either as serialized text or as a raw value
	public UnbanNotification(DataBuffer buffer, String key, boolean serialized) throws Exception {
		// The copy holds only the entry under key, so readFields finds "id", "active_subject" and
		// the rest at the top level.
		DataBuffer tmp = buffer.copy();
		if (serialized) {
			tmp.setSource(buffer.getText(key));
		} else {
			tmp.setValue(buffer.getRaw(key));
		}
		readFields(tmp);
	}

	/**
	 * Stores the given references directly. Unlike the other notification types, there is no
	 * persistence flag to convert.
	 */
	public UnbanNotification(String identifier, String type, String timestamp, UserProfile unbanner, UserProfile unbanned, GroupInfo group) {
		this.identifier = identifier;
		this.type = type;
		this.timestamp = timestamp;
		this.unbanner = unbanner;
		this.unbanned = unbanned;
		this.group = group;
	}

	public void setGroup(GroupInfo group) {
		this.group = group;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnbanned(UserProfile unbanned) {
		this.unbanned = unbanned;
	}

	public void setUnbanner(UserProfile unbanner) {
		this.unbanner = unbanner;
	}

	@Override
	public int hashCode() {
		return Objects.hash(identifier, type, timestamp, unbanner, unbanned, group);
	}

	@Override
	public UnbanNotification parse(DataBuffer buffer) throws Exception {
		// Builds a new instance from the buffer and leaves this object unchanged.
		return new UnbanNotification(buffer);
	}

	public GroupInfo getGroup() {
		return group;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public UserProfile getUnbanned() {
		return unbanned;
	}

	public UserProfile getUnbanner() {
		return unbanner;
	}
}
