package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Ping notification model with the same type, "id", timestamp and persistent fields as the
 * newsfeed update, plus a nested MessageParties under "data".
 */
public class PingUser extends SerializableModel {
    public static final String PING_TYPE = "PING_USER";

    private String type;
    private String notificationId;
    private String timestamp;
    private String persistent;
    private MessageParties data;

    public PingUser(){}
    /**
     * The flag is stored as the text "ON" or "OFF". isPersistent accepts only "ON".
     */
    public void setPersistent(boolean persistent) {
        if(persistent ) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }
    /**
     * Checks whether two objects are equivalent.
     *
     * @param object The object to check equality with.
     * @return 'true' if the objects are equivalent, otherwise 'false'.
     */
    @Override
    public boolean equals(Object object) {
        // Compares all five fields, with null matching only null. persistent is compared as text,
        // and data through MessageParties.equals. Keep this in step with hashCode.
        return this == object
                || (object instanceof PingUser
                && (this.type == null ? ((PingUser) object).type == null : this.type.equals(((PingUser) object).type))
                && (this.notificationId == null ? ((PingUser) object).notificationId == null : this.notificationId.equals(((PingUser) object).notificationId))
                && (this.timestamp == null ? ((PingUser) object).timestamp == null : this.timestamp.equals(((PingUser) object).timestamp))
                && (this.persistent == null ? ((PingUser) object).persistent == null : this.persistent.equals(((PingUser) object).persistent))
                && (this.data == null ? ((PingUser) object).data == null : this.data.equals(((PingUser) object).data)));
    }

    /**
     * Converts the instance into a Map.
     *
     * @return <b>Map&#60;String, Object&#62;</b> - The converted map.
     * @throws Exception
     */

    @Override
    public Map<String,Object> toMap() throws Exception {
        // Null fields are skipped. data is stored as its own map.
        Map<String, Object> map = new HashMap<String,Object> ();

        if(this.type != null) {
            map.put("type", this.type);
        }
        if(this.notificationId != null) {
            map.put("id", this.notificationId);
        }
        if(this.timestamp != null) {
            map.put("timestamp", this.timestamp);
        }
        if(this.persistent != null) {
            map.put("persistent", this.persistent);
        }
        if(this.data != null) {
            map.put("data", this.data.toMap());
        }
        return map;
    }

    /**
     * Serializes the instance into the data buffer and returns it in text representation.
     *
     * @param dataBuffer The data buffer to serialize to.
     * @return <b>String</b> - The serialized representation of the instance.
     * @throws Exception
     */

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        this.writeFields(dataBuffer);
        return dataBuffer.toString();
    }

    /**
     * @return <b>String</b> - The attributes of the instance and their values.
     */

    @Override
    public String toString() {
        String userString = "";

        userString += "Type : " + this.type;
        userString += ", NotificationId : " + this.notificationId;
        userString += ", Timestamp : " + this.timestamp;
        userString += ", Persistent : " + this.persistent;
        userString += ", Data : " + this.data;
        userString += "\n";
        return userString;
    }

    /**
     * This method will be called internally in the constructor.
     *
     * @param dataBuffer Data buffer to parse the values from.
     */

    public void readFields(DataBuffer dataBuffer) {
        // Strings are read verbatim, so persistent can hold text other than "ON" or "OFF".
        this.type = dataBuffer.getStringOrDefault("type", null);
        this.notificationId = dataBuffer.getStringOrDefault("id", null);
        this.timestamp = dataBuffer.getStringOrDefault("timestamp", null);
        this.persistent = dataBuffer.getStringOrDefault("persistent", null);

        // Any exception while building MessageParties is swallowed. data keeps its previous value
        // (null from a constructor), and the string fields read above are kept.
        try {
            this.data = new MessageParties(dataBuffer, "data", false);
        } catch (Exception e) {
        }

    }

    /**
     * This method will be called internally in the serialize method.
     *
     * @param dataBuffer Data buffer to set the values to.
     * @throws Exception
     */

    public void writeFields(DataBuffer dataBuffer) throws Exception {
        // Strings go to putString even when null. data is written as a map only when present,
        // matching the raw, non-deserialized read in readFields.
        dataBuffer.putString("type", this.type);
        dataBuffer.putString("id", this.notificationId);
        dataBuffer.putString("timestamp", this.timestamp);
        dataBuffer.putString("persistent", this.persistent);
        if(this.data != null) {
            dataBuffer.putMap("data", this.data.toMap());
        }
    }

    /**
     * Constructs an instance from the passed data buffer.
     *
     * @param dataBuffer The data buffer to parse the values from.
     * @throws Exception
     */

    public PingUser(DataBuffer dataBuffer) throws Exception {
        this.readFields(dataBuffer);
    }

    /**
     * Constructs an instance from the passed data buffer.
     *
     * @param dataBuffer   The data buffer to parse the values from.
     * @param key          The key to access the value in data buffer.
     * @param deserialized Tells whether the value should be parsed or not.
     * @throws Exception
     */

    public PingUser(DataBuffer dataBuffer, String key, boolean deserialized) throws Exception {
        // Reads from a copy of the buffer: deserialized true parses the text under key, false
        // takes the raw value under key.
        DataBuffer newDataBuffer = dataBuffer.copy();

        if(deserialized) {
            newDataBuffer.setSource(dataBuffer.getText(key));
        } else {
            newDataBuffer.setValue(dataBuffer.getRaw(key));
        }
        this.readFields(newDataBuffer);
    }

    /**
     * Constructs an instance from the passed parameters.
     *
     * @param typ              Field type.
     * @param notId            Field id.
     * @param stamp            Field timestamp.
     * @param isPerssistent    Field persistent.
     * @param dataVal          Field data.
     */

    public PingUser(String typ, String notId, String stamp, boolean isPerssistent, MessageParties dataVal) {
        // persistent is always set here, to "ON" or "OFF", never null.
        this.type = typ;
        this.notificationId = notId;
        this.timestamp = stamp;
        if(isPerssistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
        this.data = dataVal;
    }

    /**
     * Sets the attribute notificationId.
     *
     * @param notId Attribute notificationId.
     */

    public void setNotificationId(String notId) {
        this.notificationId = notId;
    }

    /**
     * Sets the attribute timestamp.
     *
     * @param stamp Attribute timestamp.
     */

    public void setTimestamp(String stamp) {
        this.timestamp = stamp;
    }

    /**
     * Sets the attribute type.
     *
     * @param typ Attribute type.
     */

    public void setType(String typ) {
        this.type = typ;
    }

    /**
     * Overwriting the Object method.
     *
     * @return <b>int</b> - Returns the hash code.
     */

    @Override
    public int hashCode() {
        // Same fields as equals.
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }

    /**
     * Creates a new instance from the input buffer.
     *
     * @param dataBuffer DataBuffer to parse the input from.
     * @return <b>PingUser</b>
     * @throws Exception
     */
    @Override
    public PingUser parse(DataBuffer dataBuffer) throws Exception {
        return new PingUser(dataBuffer);
    }

    /**
     * Gets the Data
     *
     * @return Attribute Data
     */
    public MessageParties getData() {
        return this.data;
    }

    /**
     * Gets the NotificationId
     *
     * @return Attribute NotificationId
     */
    public String getNotificationId() {
        return this.notificationId;
    }

    /**
     * Gets the Persistent
     *
     * @return Attribute Persistent
     */
    public boolean isPersistent() {
        // Only the exact text "ON" returns true. A null or any other text, such as "on", returns
        // false.
        if ("ON".equals(this.persistent)) {
            return true;
        }
        return false;
    }

    /**
     * Gets the Timestamp
     *
     * @return Attribute Timestamp
     */
    public String getTimestamp() {
        return this.timestamp;
    }

    /**
     * Gets the Type
     *
     * @return Attribute Type
     */
    public String getType() {
        return this.type;
    }

    /**
     * Sets the attribute Data.
     *
     * @param dataVal Attribute Data.
     */
    public void setData(MessageParties dataVal) {
        this.data = dataVal;
    }
}
