/*
 * Holds a call notification: type, id, timestamp and persistence strings plus a nested
 * CallCredentials, moved between fields, a DataBuffer and a plain map. readFrom reads each value
 * from a buffer key, and writeTo and toMap emit it under the same key, so all three must keep
 * their key names in step for a round trip to work. The buffer constructors and parse funnel into
 * readFrom, serialize goes through writeTo, and equals and hashCode cover all five fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallNotification extends SerializableModel
{
    public static final String MEET_RING_TYPE = "MEET_RING";

    private String type = null; // Type of notification
    private String notificationId = null; // Notification Id
    private String timestamp = null;
    /**
     * Holds "ON", "OFF", null, or whatever string the buffer supplied; isPersistent returns true
     * only for exactly "ON".
     */
    private String persistent = null; // Whether this message is persistent
    private CallCredentials data = null;

    public CallNotification()
    {

    }

    public void setPersistent(boolean persistent)
    {
        // Uses the same encoding as the five-argument constructor.
        if(persistent)
            this.persistent = "ON";
        else
            this.persistent = "OFF";
    }

    @Override
    public boolean equals(Object object)
    {
        if(this == object)
            return true;

        if(object instanceof CallNotification)
        {
            CallNotification ref = (CallNotification) object;
            // Fields are compared null-safely one by one, so two instances with every field null
            // are equal.
            return (
                    (type == null ? ref.type == null : type.equals(ref.type)) &&
                    (notificationId == null ? ref.notificationId == null : notificationId.equals(ref.notificationId)) &&
                    (timestamp == null ? ref.timestamp == null : timestamp.equals(ref.timestamp)) &&
                    (persistent == null ? ref.persistent == null : persistent.equals(ref.persistent)) &&
                    (data == null ? ref.data == null : data.equals(ref.data))
                        );
        }
        else
        {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> map = new HashMap<String, Object>();

        // Null fields are left out of the map; notificationId goes under "id", matching readFrom
        // and writeTo.
        if(type != null)
            map.put("type", type);

        if(notificationId != null)
            map.put("id", notificationId);

        if(timestamp != null)
            map.put("timestamp", timestamp);

        if(persistent != null)
            map.put("persistent", persistent);

        // The credentials nest as their own map.
        if(data != null)
            map.put("data", data.toMap());

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        // The written entries stay in the caller's buffer, and the result is that buffer's
        // toString.
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String out = "";
        out += "Type : " + this.type;
        out += ", NotificationId : " + this.notificationId;
        out += ", Timestamp : " + this.timestamp;
        out += ", Persistent : " + this.persistent;
        out += ", Data : " + this.data;
        out += "\n";
        return out;
    }

    public void readFrom(final DataBuffer buffer)
    {
        type = buffer.getStringOrDefault("type", null);
        notificationId = buffer.getStringOrDefault("id", null);
        timestamp = buffer.getStringOrDefault("timestamp", null);
        persistent = buffer.getStringOrDefault("persistent", null);

        try
        {
            // Any exception while building the credentials is swallowed, so a malformed entry
            // leaves data at its prior value, which is null for a new object. The four strings
            // above are still read.
            data = new CallCredentials(buffer, "data", false);
        }
        catch(Exception e)
        {

        }
    }

    public void writeTo(final DataBuffer buffer) throws Exception
    {
        // Unlike toMap, null strings are still passed to putString; only data is guarded.
        buffer.putString("type", type);
        buffer.putString("id", notificationId);
        buffer.putString("timestamp", timestamp);
        buffer.putString("persistent", persistent);

        if(data != null)
            buffer.putMap("data", data.toMap());
    }

    public CallNotification(final DataBuffer buffer) throws Exception
    {
        readFrom(buffer);
    }

    public CallNotification(final DataBuffer buffer, final String key, final boolean serialized) throws Exception
    {
        // Repoints a copy rather than the caller's buffer. With serialized true it takes the text
        // under key as the new source; otherwise it takes the raw value under key, the form
        // readFrom uses for the credentials.
        DataBuffer temp = buffer.copy();

        if(serialized)
        {
            temp.setSource(buffer.getText(key));
        }
        else
        {
            temp.setValue(buffer.getRaw(key));
        }

        readFrom(temp);
    }

    public CallNotification(String type, String notificationId, String timestamp, boolean persistent, CallCredentials data)
    {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if(persistent)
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
    public int hashCode()
    {
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }

    @Override
    public CallNotification parse(final DataBuffer buffer) throws Exception
    {
        // Builds a new instance from the buffer; the receiver's fields are neither read nor
        // changed.
        return new CallNotification(buffer);
    }

    public CallCredentials getData() {
        return data;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public boolean isPersistent()
    {
        // Putting the literal first makes a null flag read as false.
        if("ON".equals(persistent))
            return true;

        return false;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }


    public void setData(CallCredentials data) {
        this.data = data;
    }
}
