package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Notification model whose notificationId travels under the key "id", not "notificationId", in
 * toMap, writeFields and readFields alike.
 */
public class NewsfeedUpdate extends SerializableModel {
    public static final String NEWSFEED_TYPE = "NEWSFEED_UPDATE";

    private String type;
    private String notificationId;
    private String timestamp;
    private String persistent;


    public NewsfeedUpdate() {
    }

    /**
     * Checks whether two objects are equivalent.
     *
     * @param object The object to check equality with.
     * @return 'true' if the objects are equivalent, otherwise 'false'.
     */
    @Override
    public boolean equals(Object object) {
        // Compares all four fields, with null matching only null. persistent is compared as stored
        // text, so "ON" and "on" are not equal even though both flags might be meant the same.
        return this == object
                || (object instanceof NewsfeedUpdate
                && (this.type == null ? ((NewsfeedUpdate) object).type == null : this.type.equals(((NewsfeedUpdate) object).type))
                && (this.notificationId == null ? ((NewsfeedUpdate) object).notificationId == null : this.notificationId.equals(((NewsfeedUpdate) object).notificationId))
                && (this.timestamp == null ? ((NewsfeedUpdate) object).timestamp == null : this.timestamp.equals(((NewsfeedUpdate) object).timestamp))
                && (this.persistent == null ? ((NewsfeedUpdate) object).persistent == null : this.persistent.equals(((NewsfeedUpdate) object).persistent)));
    }

    /**
     * Converts the instance into a Map.
     *
     * @return <b>Map&#60;String, Object&#62;</b> - The converted map.
     * @throws Exception
     */

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields are omitted. An instance built with the no-argument constructor and no
        // setters gives an empty map.
        Map<String, Object> map = new HashMap<String, Object>();

        if (this.type != null) {
            map.put("type", this.type);
        }
        if (this.notificationId != null) {
            map.put("id", this.notificationId);
        }
        if (this.timestamp != null) {
            map.put("timestamp", this.timestamp);
        }
        if (this.persistent != null) {
            map.put("persistent", this.persistent);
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
        userString += "\n";
        return userString;
    }

    /**
     * This method will be called internally in the constructor.
     *
     * @param dataBuffer Data buffer to parse the values from.
     */

    public void readFields(DataBuffer dataBuffer) {
        // Values are taken verbatim, so persistent may hold any text, not only "ON" or "OFF".
        this.type = dataBuffer.getStringOrDefault("type", null);
        this.notificationId = dataBuffer.getStringOrDefault("id", null);
        this.timestamp = dataBuffer.getStringOrDefault("timestamp", null);
        this.persistent = dataBuffer.getStringOrDefault("persistent", null);

    }

    /**
     * This method will be called internally in the serialize method.
     *
     * @param dataBuffer Data buffer to set the values to.
     * @throws Exception
     */

    public void writeFields(DataBuffer dataBuffer) throws Exception {
        // All four strings are passed to putString, including nulls.
        dataBuffer.putString("type", this.type);
        dataBuffer.putString("id", this.notificationId);
        dataBuffer.putString("timestamp", this.timestamp);
        dataBuffer.putString("persistent", this.persistent);
    }

    /**
     * The flag is stored as the text "ON" or "OFF", since the wire field and equals work on that
     * string.
     */
    public void setPersistent(boolean persistent) {
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    /**
     * Constructs an instance from the passed data buffer.
     *
     * @param dataBuffer The data buffer to parse the values from.
     * @throws Exception
     */

    public NewsfeedUpdate(DataBuffer dataBuffer) throws Exception {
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

    public NewsfeedUpdate(DataBuffer dataBuffer, String key, boolean deserialized) throws Exception {
        // Reads from a copy: deserialized true parses the text under key, false uses the raw value
        // under key.
        DataBuffer newDataBuffer = dataBuffer.copy();

        if (deserialized) {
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
     */

    public NewsfeedUpdate(String typ, String notId, String stamp, boolean isPerssistent) {
        // Unlike the no-argument constructor, this one always sets persistent, so it is never null
        // here. false gives "OFF".
        this.type = typ;
        this.notificationId = notId;
        this.timestamp = stamp;
        if (isPerssistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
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
        // Hashes the stored persistent text, matching equals.
        return Objects.hash(type, notificationId, timestamp, persistent);
    }

    /**
     * Creates a new instance from the input buffer.
     *
     * @param dataBuffer DataBuffer to parse the input from.
     * @return <b>NewsfeedUpdate</b>
     * @throws Exception
     */
    @Override
    public NewsfeedUpdate parse(DataBuffer dataBuffer) throws Exception {
        return new NewsfeedUpdate(dataBuffer);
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
        // Only the exact text "ON" counts. For example, null, "OFF" or "on" read from a buffer all
        // return false.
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
     * Sets the attribute NotificationId.
     *
     * @param notificationIdVal Attribute NotificationId.
     */
    public void setNotificationId(String notificationIdVal) {
        this.notificationId = notificationIdVal;
    }
}
