/*
 * Holds one notification whose payload is a MessageDelivery, along with its type, id, timestamp
 * and a persistence flag, and converts it between DataBuffer and Map form. All reading goes
 * through readFrom, which both buffer constructors and parse reach. All buffer writing goes
 * through writeTo, which serialize calls on the buffer the caller passes in. The flag is kept as
 * text and isPersistent turns it back into a boolean. equals and hashCode cover the same five
 * fields, so adding a field means updating both.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BilateralMessage extends SerializableModel {
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Kept as text. The setter and the full constructor only ever write "ON" or "OFF", but
     * readFrom copies whatever string the buffer holds, so other values or null can appear.
     */
    private String persistent;
    private MessageDelivery data;


    /**
     * The expected value of the type field for this kind of message; nothing in this class
     * compares type against it.
     */
    public final static String TYPE = "BILATERAL_MESSAGE";

    public BilateralMessage() {}

    public void setPersistent(boolean persistent) {
        if(persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(object instanceof BilateralMessage) {
            BilateralMessage other = (BilateralMessage)object;
            // Compares field by field, treating two nulls as equal, so two messages with every
            // field null are equal.
            return true &&
                    (this.type == null ? other.type == null : this.type.equals(other.type)) &&
                    (this.notificationId == null ? other.notificationId == null : this.notificationId.equals(other.notificationId)) &&
                    (this.timestamp == null ? other.timestamp == null : this.timestamp.equals(other.timestamp)) &&
                    (this.persistent == null ? other.persistent == null : this.persistent.equals(other.persistent)) &&
                    (this.data == null ? other.data == null : this.data.equals(other.data));
        }
        return false;
    }
    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        // Null fields are left out entirely, so a reader sees a missing key rather than a null
        // value; notificationId is stored under "id", not under its field name.
        if(type != null) {
            map.put("type", type);
        }
        if(notificationId != null) {
            map.put("id", notificationId);
        }
        if(timestamp != null) {
            map.put("timestamp", timestamp);
        }
        if(persistent != null) {
            map.put("persistent", persistent);
        }
        if(data != null) {
            // The payload is nested as its own map instead of being stored as the object.
            map.put("data", data.toMap());
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer source) throws Exception {
        // Fills the caller's buffer, so that buffer still holds these fields afterwards; the
        // returned text is whatever that buffer renders.
        writeTo(source);
        return source.toString();
    }

    @Override
    public String toString() {
        String result = "";
        result += "Type : " + type;
        result += ", NotificationId : " + notificationId;
        result += ", Timestamp : " + timestamp;
        result += ", Persistent : " + persistent;
        result += ", Data : " + data;

        return result + "\n";
    }

    public void readFrom(DataBuffer buffer) {
        type = buffer.getStringOrDefault("type", null);
        notificationId = buffer.getStringOrDefault("id", null);
        timestamp = buffer.getStringOrDefault("timestamp", null);
        persistent = buffer.getStringOrDefault("persistent", null);
        // If building the payload throws, the exception is dropped and data keeps its previous
        // value, which is null on a freshly constructed message.
        try { data = new MessageDelivery(buffer, "data", false); } catch (Exception e) {}
    }
    public void writeTo(final DataBuffer buffer) throws Exception {
        // Unlike toMap, the four strings are passed to putString even when null; only a null data
        // is skipped.
        buffer.putString("type", type);
        buffer.putString("id", notificationId);
        buffer.putString("timestamp", timestamp);
        buffer.putString("persistent", persistent);
        if(data != null) {
            buffer.putMap("data", data.toMap());
        }
    }

    public BilateralMessage(DataBuffer buffer) throws Exception {
        readFrom(buffer);
    }

    public BilateralMessage(DataBuffer buffer, String key, boolean source) throws Exception {
        // The nested content is set on a copy rather than on buffer itself. With source true the
        // value under key is read as text and set as a new source; otherwise its raw value becomes
        // the copy's value. readFrom then reads the fields from that nested object.
        DataBuffer nested = buffer.copy();
        if(source) {
            nested.setSource(buffer.getText(key));
        } else {
            nested.setValue(buffer.getRaw(key));
        }
        readFrom(nested);
    }

    public BilateralMessage(String type, String notificationId, String timestamp, boolean persistent, MessageDelivery data) {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if(persistent) {
            this.persistent = "ON";
        } else {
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
        // Hashes exactly the fields equals compares, so equal messages get equal hashes.
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }

    @Override
    public BilateralMessage parse(DataBuffer buffer) throws Exception {
        // Ignores this instance's fields and builds a new message from the buffer, so an empty
        // instance can act as a parser.
        return new BilateralMessage(buffer);
    }

    public MessageDelivery getData() {
        return data;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public boolean isPersistent() {
        // Only the exact string "ON" counts: "on", "OFF", any other text or null all give false.
        if("ON".equals(persistent)) {
            return true;
        } else {
            return false;
        }
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setData(MessageDelivery data) {
        this.data = data;
    }

}
