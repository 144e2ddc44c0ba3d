/*
 * Carries a notification made of a type, an id, a timestamp, a persistence flag and a nested
 * NotificationData payload, and moves it between a DataBuffer, a map and text. The flag is kept as
 * the text ON or OFF: the boolean setter and the full constructor write it, isPersistent
 * interprets it, and readFields copies whatever string the buffer holds. notificationId travels
 * under the key id. readFields backs the DataBuffer constructors and parse, and writeFields backs
 * serialize.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Notification8 extends SerializableModel {

	public static final String MENTION_USER = "MENTION_USER";

    private String type;

    private String notificationId;

    private String timestamp;

    private String persistent;

    private NotificationData data;

    public Notification8() {
    }
    
    /**
     * true stores ON and false stores OFF, so after this call persistent is never null.
     */
    public void setPersistent(boolean persistent) {
    	if (persistent)
    		this.persistent = "ON";
    	else
    		this.persistent = "OFF";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Notification8) {
            Notification8 other = (Notification8) obj;
            // Compares the stored persistence string rather than isPersistent, so OFF and null
            // count as different although both report not persistent.
            return (type == null ? other.type == null : type.equals(other.type))
                    && (notificationId == null ? other.notificationId == null : notificationId.equals(other.notificationId))
                    && (timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp))
                    && (persistent == null ? other.persistent == null : persistent.equals(other.persistent))
                    && (data == null ? other.data == null : data.equals(other.data));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> ret = new HashMap<>();
        if (type != null) {
            ret.put("type", type);
        }
        if (notificationId != null) {
            // notificationId is stored under id, the same key that readFields and writeFields use.
            ret.put("id", notificationId);
        }
        if (timestamp != null) {
            ret.put("timestamp", timestamp);
        }
        if (persistent != null) {
            ret.put("persistent", persistent);
        }
        if (data != null) {
            ret.put("data", data.toMap());
        }
        return ret;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String ret = "";
        ret += "Type : " + this.type;
        ret += ", NotificationId : " + this.notificationId;
        ret += ", Timestamp : " + this.timestamp;
        ret += ", Persistent : " + this.persistent;
        ret += ", Data : " + data;
        return ret + "\n";
    }

    public void readFields(DataBuffer buffer) {
        this.type = buffer.getStringOrDefault("type", null);
        this.notificationId = buffer.getStringOrDefault("id", null);
        this.timestamp = buffer.getStringOrDefault("timestamp", null);
        // The string is kept as is and not mapped to ON or OFF. Any other value survives, and
        // isPersistent later reads it as false.
        this.persistent = buffer.getStringOrDefault("persistent", null);
        // The payload is read as a raw nested member. A failure is swallowed and data keeps its
        // previous value, which is null for a new instance.
        try {
            this.data = new NotificationData(buffer, "data", false);
        } catch (Exception e) {

        }
    }

    public void writeFields(final DataBuffer buffer) throws Exception {
        buffer.putString("type", this.type);
        buffer.putString("id", this.notificationId);
        buffer.putString("timestamp", this.timestamp);
        buffer.putString("persistent", this.persistent);
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
    }

    public Notification8(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    public Notification8(DataBuffer buffer, String key, boolean inJson) throws Exception {
        DataBuffer memberBuffer = buffer.copy();
        if (inJson) {
            memberBuffer.setSource(buffer.getText(key));
        } else {
            memberBuffer.setValue(buffer.getRaw(key));
        }
        readFields(memberBuffer);
    }

    /**
     * The boolean is converted the same way as in setPersistent, giving ON or OFF.
     */
    public Notification8(String type, String notificationId, String timestamp, boolean persistent, NotificationData data) {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if (persistent)
    		this.persistent = "ON";
    	else
    		this.persistent = "OFF";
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
    public Notification8 parse(DataBuffer buffer) throws Exception {
        return new Notification8(buffer);
    }


	public NotificationData getData() {
		return data;
	}

	public void setData(NotificationData data) {
		this.data = data;
	}

	public String getNotificationId() {
		return notificationId;
	}

	/**
	 * Only the exact, case-sensitive string ON yields true. OFF, null or any other text yields
	 * false; a buffer value of on, for example, gives false.
	 */
	public boolean isPersistent() {
		if ("ON".equals(persistent))
			return true;
		else
			return false;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}
}
