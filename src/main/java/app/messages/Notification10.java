package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The model POJO class for <b>Notification10</b>
 * 
 * Complex Fields Names -> Field API Names.
 * <ol>
 * <li>type ->type</li>
 * <li>notificationId ->id</li>
 * <li>timestamp ->timestamp</li>
 * <li>persistent ->persistent</li>
 * <li>data ->data</li>
 * </ol>
 * 
 */
public class Notification10 extends SerializableModel {

	private LocationUpdate2 data;
	private String notificationId;
	/**
	 * Setters store "ON" or "OFF", while parsing keeps the received text. isPersistent() is true
	 * only for "ON".
	 */
	private String persistent;
	private String timestamp;
	private String type;

	public Notification10() {

	}

	public void setPersistent(boolean persistent) {
		this.persistent = persistent ? "ON" : "OFF";
	}

	@Override
	public boolean equals(Object model) {
		if (this == model) {
			return true;
		} else if (model instanceof Notification10) {
			Notification10 bean = (Notification10) model;
			return (this.type == null ? bean.type == null : this.type.equals(bean.type))
					&& (this.notificationId == null ? bean.notificationId == null : this.notificationId.equals(bean.notificationId))
					&& (this.timestamp == null ? bean.timestamp == null : this.timestamp.equals(bean.timestamp))
					&& (this.persistent == null ? bean.persistent == null : this.persistent.equals(bean.persistent))
					&& (this.data == null ? bean.data == null : this.data.equals(bean.data));

		} else {
			return false;
		}
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> model = new HashMap<>();
		if (type != null) {
			model.put("type", type);
		}
		if (notificationId != null) {
			// notificationId goes out under the key "id", the same key readFromBuffer reads.
			model.put("id", notificationId);
		}
		if (timestamp != null) {
			model.put("timestamp", timestamp);
		}
		if (persistent != null) {
			model.put("persistent", persistent);
		}
		if (data != null) {
			model.put("data", data.toMap());
		}
		return model;
	}

	@Override
	public String serialize(DataBuffer buffer) throws Exception {
		writeToBuffer(buffer);
		return buffer.toString();
	}

	@Override
	public String toString() {
		String beanString = ("Type : " + type);
		beanString = beanString + (", NotificationId : " + notificationId);
		beanString = beanString + (", Timestamp : " + timestamp);
		beanString = beanString + (", Persistent : " + persistent);
		beanString = beanString + (", Data : " + data);
		beanString += "\n";
		return beanString;
	}

	/**
	 * readFromBuffer and the constructors never check type against this value.
	 */
	public static final String LOCATION_UPDATE_TYPE = "LOCATION_UPDATE";

	/**
	 * Call this function to read from the buffer
	 */
	public void readFromBuffer(DataBuffer buffer) {
		type = buffer.getStringOrDefault("type", null);
		notificationId = buffer.getStringOrDefault("id", null);
		timestamp = buffer.getStringOrDefault("timestamp", null);
		persistent = buffer.getStringOrDefault("persistent", null);
		// A failure while parsing "data" is swallowed, so the other fields still load. data then
		// keeps its earlier value, which is null on a freshly built instance.
		try {
			// Read from the raw value of "data", not from its text.
			data = new LocationUpdate2(buffer, "data", false);
		} catch (Exception e) {
		}
	}

	/**
	 * Call this function to write to the buffer
	 */
	public void writeToBuffer(final DataBuffer buffer) throws Exception {
		// putString is called for all four strings even when they are null, while "data" is
		// written only when present.
		buffer.putString("type", type);
		buffer.putString("id", notificationId);
		buffer.putString("timestamp", timestamp);
		buffer.putString("persistent", persistent);
		if (data != null) {
			buffer.putMap("data", data.toMap());
		}
	}

	/**
	 * This constructor is used by parse(DataBuffer).
	 * 
	 * @param buffer
	 * @throws Exception
	 */
	public Notification10(DataBuffer buffer) throws Exception {
		readFromBuffer(buffer);
	}

	/**
	 * Creates a new bean from a field of the given buffer.
	 *  
	 * @param buffer the buffer to read.
	 * @param fieldName the field to read the bean from.
	 * @param serialized if true, the field is read as text; otherwise its raw value is used.
	 * @throws Exception
	 */
	public Notification10(DataBuffer buffer, String fieldName, boolean serialized) throws Exception {
		DataBuffer child = buffer.copy();
		if (serialized) {
			child.setSource(buffer.getText(fieldName));
		} else {
			child.setValue(buffer.getRaw(fieldName));
		}
		readFromBuffer(child);
	}

	/**
	 * This constructor can be used to create new instances.
	 * <ol>
	 * <li>type</li>
	 * <li>notificationId</li>
	 * <li>timestamp</li>
	 * <li>persistent</li>
	 * <li>data</li>
	 * </ol>
	 * 
	 * @param type
	 * @param notificationId
	 * @param timestamp
	 * @param persistent
	 * @param data
	 */
	public Notification10(String type, String notificationId, String timestamp, boolean persistent, LocationUpdate2 data) {
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		// The boolean argument becomes "ON" or "OFF". Only the no-arg constructor leaves
		// persistent null.
		this.persistent = persistent ? "ON" : "OFF";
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
		// Hashes the same five fields that equals compares. Keep the two in step when a field is
		// added.
		return Objects.hash(type, notificationId, timestamp, persistent, data);
	}

	@Override
	public Notification10 parse(DataBuffer buffer) throws Exception {
		return new Notification10(buffer);
	}

	public LocationUpdate2 getData() {
		return data;
	}

	public String getNotificationId() {
		return notificationId;
	}

	public boolean isPersistent() {
		return "ON".equals(persistent) ? true : false;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public void setData(LocationUpdate2 data) {
		this.data = data;
	}

}
