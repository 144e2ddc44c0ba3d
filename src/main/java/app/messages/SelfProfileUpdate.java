package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Self-profile update model with the type, "id", timestamp and persistent fields, plus a nested
 * ProfileField under "data". Key names must agree across toMap, writeFields and readFields.
 */
public class SelfProfileUpdate extends SerializableModel {
    public static final String UPDATE_TYPE = "UPDATE_SELF_PROFILE";

    private String type;
    private String notificationId;
    private String timestamp;
    private String persistent;
    private ProfileField data;

    public SelfProfileUpdate(){}
    /**
     * Stores the flag as the text "ON" or "OFF". Only "ON" reads back as true.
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
        // Compares all five fields, with null matching only null. persistent is compared as stored
        // text, and data through ProfileField.equals. Keep this in step with hashCode.
        return this == object
                || (object instanceof SelfProfileUpdate
                && (this.type == null ? ((SelfProfileUpdate) object).type == null : this.type.equals(((SelfProfileUpdate) object).type))
                && (this.notificationId == null ? ((SelfProfileUpdate) object).notificationId == null : this.notificationId.equals(((SelfProfileUpdate) object).notificationId))
                && (this.timestamp == null ? ((SelfProfileUpdate) object).timestamp == null : this.timestamp.equals(((SelfProfileUpdate) object).timestamp))
                && (this.persistent == null ? ((SelfProfileUpdate) object).persistent == null : this.persistent.equals(((SelfProfileUpdate) object).persistent))
                && (this.data == null ? ((SelfProfileUpdate) object).data == null : this.data.equals(((SelfProfileUpdate) object).data)));
    }

    /**
     * Converts the instance into a Map.
     *
     * @return <b>Map&#60;String, Object&#62;</b> - The converted map.
     * @throws Exception
     */

    @Override
    public Map<String,Object> toMap() throws Exception {
        // Null fields are omitted, so an untouched instance yields an empty map. data becomes a
        // nested map.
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
        // Values are copied verbatim, so persistent may be null or any text from the buffer.
        this.type = dataBuffer.getStringOrDefault("type", null);
        this.notificationId = dataBuffer.getStringOrDefault("id", null);
        this.timestamp = dataBuffer.getStringOrDefault("timestamp", null);
        this.persistent = dataBuffer.getStringOrDefault("persistent", null);

        // An exception while building ProfileField is swallowed. data keeps its previous value
        // (null from a constructor), and the strings already read stay set.
        try {
            this.data = new ProfileField(dataBuffer, "data", false);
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
        // All strings reach putString, including nulls. data is written as a map only when
        // present, which readFields reads back with deserialized false.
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

    public SelfProfileUpdate(DataBuffer dataBuffer) throws Exception {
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

    public SelfProfileUpdate(DataBuffer dataBuffer, String key, boolean deserialized) throws Exception {
        // Uses a copy: deserialized true parses the text under key, false takes the raw value
        // under key. dataBuffer itself is not given a new source or value.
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

    public SelfProfileUpdate(String typ, String notId, String stamp, boolean isPerssistent, ProfileField dataVal) {
        // persistent is always set here, so it is never null after this constructor. false gives
        // "OFF".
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
     * @return <b>SelfProfileUpdate</b>
     * @throws Exception
     */
    @Override
    public SelfProfileUpdate parse(DataBuffer dataBuffer) throws Exception {
        return new SelfProfileUpdate(dataBuffer);
    }

    /**
     * Gets the Data
     *
     * @return Attribute Data
     */
    public ProfileField getData() {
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
        // Only exactly "ON" returns true. For example, a buffer value of "on" or a missing value
        // gives false.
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
    public void setData(ProfileField dataVal) {
        this.data = dataVal;
    }
}
