package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Event model with string key, type and time, a nested Comment under "entity" and a nested
 * UserInfo under "data". The key names must stay the same in toMap, writeFields and readFields, or
 * values written by one side are not found by the other.
 */
public class MessageEvent2 extends SerializableModel {
    public static final String LIKE_TYPE = "LikeNFI";

    private String key;
    private String type;
    private String time;
    private Comment entity;
    private UserInfo data;


    public MessageEvent2() {
    }

    /**
     * Checks whether two objects are equivalent.
     *
     * @param object The object to check equality with.
     * @return 'true' if the objects are equivalent, otherwise 'false'.
     */
    @Override
    public boolean equals(Object object) {
        // Compares all five fields, with null matching only null. A field added here must also be
        // added to hashCode, or equal instances could hash differently. The instanceof test lets
        // an instance of a subclass compare equal.
        return this == object
                || (object instanceof MessageEvent2
                && (this.key == null ? ((MessageEvent2) object).key == null : this.key.equals(((MessageEvent2) object).key))
                && (this.type == null ? ((MessageEvent2) object).type == null : this.type.equals(((MessageEvent2) object).type))
                && (this.time == null ? ((MessageEvent2) object).time == null : this.time.equals(((MessageEvent2) object).time))
                && (this.entity == null ? ((MessageEvent2) object).entity == null : this.entity.equals(((MessageEvent2) object).entity))
                && (this.data == null ? ((MessageEvent2) object).data == null : this.data.equals(((MessageEvent2) object).data)));
    }

    /**
     * Converts the instance into a Map.
     *
     * @return <b>Map&#60;String, Object&#62;</b> - The converted map.
     * @throws Exception
     */

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Only non-null fields become entries, so a default-constructed instance gives an empty
        // map. Nested objects are stored as their own maps, not as objects.
        Map<String, Object> map = new HashMap<String, Object>();

        if (this.key != null) {
            map.put("key", this.key);
        }
        if (this.type != null) {
            map.put("type", this.type);
        }
        if (this.time != null) {
            map.put("time", this.time);
        }
        if (this.entity != null) {
            map.put("entity", this.entity.toMap());
        }
        if (this.data != null) {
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
        // Writes into the caller's buffer and returns that buffer's toString.
        this.writeFields(dataBuffer);
        return dataBuffer.toString();
    }

    /**
     * @return <b>String</b> - The attributes of the instance and their values.
     */

    @Override
    public String toString() {
        // Null fields print as "null", and nested objects use their own toString. The text always
        // ends with a newline.
        String userString = "";

        userString += "Key : " + this.key;
        userString += ", Type : " + this.type;
        userString += ", Time : " + this.time;
        userString += ", Message : " + this.entity;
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
        // Each string stays null when the buffer returns the supplied default.
        this.key = dataBuffer.getStringOrDefault("key", null);
        this.type = dataBuffer.getStringOrDefault("type", null);
        this.time = dataBuffer.getStringOrDefault("time", null);

        // An exception while building the nested Comment is swallowed. Entity then keeps its
        // previous value, which is null when called from a constructor, and the remaining fields
        // are still read.
        try {
            this.entity = new Comment(dataBuffer, "entity", false);
        } catch (Exception e) {
        }
        try {
            this.data = new UserInfo(dataBuffer, "data", false);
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
        // Strings go to putString even when null. Nested objects are written only when present, as
        // maps, which readFields reads back with deserialized set to false.
        dataBuffer.putString("key", this.key);
        dataBuffer.putString("type", this.type);
        dataBuffer.putString("time", this.time);
        if (this.entity != null) {
            dataBuffer.putMap("entity", this.entity.toMap());
        }
        if (this.data != null) {
            dataBuffer.putMap("data", this.data.toMap());
        }
    }

    /**
     * Constructs an instance from the passed data buffer.
     *
     * @param dataBuffer The data buffer to parse the values from.
     * @throws Exception
     */

    public MessageEvent2(DataBuffer dataBuffer) throws Exception {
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

    public MessageEvent2(DataBuffer dataBuffer, String key, boolean deserialized) throws Exception {
        // setSource or setValue acts on the copy, never on dataBuffer itself. With deserialized
        // true, the text under key is parsed. Otherwise the raw value under key is used as is.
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
     * @param keyVal  Field key.
     * @param typ     Field type.
     * @param tim     Field time.
     * @param msg     Field entity.
     * @param dataVal Field data.
     */

    public MessageEvent2(String keyVal, String typ, String tim, Comment msg, UserInfo dataVal) {
        this.key = keyVal;
        this.type = typ;
        this.time = tim;
        this.entity = msg;
        this.data = dataVal;
    }

    /**
     * Sets the attribute key.
     *
     * @param key Attribute key.
     */

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Sets the attribute entity.
     *
     * @param msg Attribute entity.
     */

    public void setEntity(Comment msg) {
        this.entity = msg;
    }

    /**
     * Sets the attribute time.
     *
     * @param tim Attribute time.
     */

    public void setTime(String tim) {
        this.time = tim;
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
        // Uses the same fields as equals.
        return Objects.hash(key, type, time, entity, data);
    }

    /**
     * Creates a new instance from the input buffer.
     *
     * @param dataBuffer DataBuffer to parse the input from.
     * @return <b>MessageEvent2</b>
     * @throws Exception
     */
    @Override
    public MessageEvent2 parse(DataBuffer dataBuffer) throws Exception {
        return new MessageEvent2(dataBuffer);
    }

    /**
     * Gets the Data
     *
     * @return Attribute Data
     */
    public UserInfo getData() {
        return this.data;
    }

    /**
     * Gets the Key
     *
     * @return Attribute Key
     */
    public String getKey() {
        return this.key;
    }

    /**
     * Gets the Entity
     *
     * @return Attribute Entity
     */
    public Comment getEntity() {
        return this.entity;
    }

    /**
     * Gets the Time
     *
     * @return Attribute Time
     */
    public String getTime() {
        return this.time;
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
    public void setData(UserInfo dataVal) {
        this.data = dataVal;
    }
}
