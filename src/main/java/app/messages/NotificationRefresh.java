/*
 * Carries a refresh notification made of four strings: type, id, timestamp and a persistence flag
 * stored as "ON" or "OFF". readFrom reads them from a DataBuffer, and writeTo and toMap emit them
 * under the same keys, with notificationId under "id", so those three methods must keep their key
 * names in step. The buffer constructors and parse funnel into readFrom, and serialize goes
 * through writeTo. equals and hashCode cover all four fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NotificationRefresh extends SerializableModel
{
    public static final String NOTIFICATION_REFRESH_TYPE = "NOTIFICATION_REFRESH";

    private String type = null; // Type of notification
    private String notificationId = null; // Notification Id
    private String timestamp = null;
    /**
     * Holds "ON", "OFF", null, or any string found in the buffer; only exactly "ON" makes
     * isPersistent return true.
     */
    private String persistent = null; // Whether this message is persistent

    public NotificationRefresh()
    {

    }

    @Override
    public boolean equals(Object object)
    {
        if(this == object)
            return true;

        if(object instanceof NotificationRefresh)
        {
            NotificationRefresh ref = (NotificationRefresh) object;
            // Fields are compared null-safely one by one, so two instances with every field null
            // are equal; hashCode uses the same four fields.
            return (
                    (type == null ? ref.type == null : type.equals(ref.type)) &&
                    (notificationId == null ? ref.notificationId == null : notificationId.equals(ref.notificationId)) &&
                    (timestamp == null ? ref.timestamp == null : timestamp.equals(ref.timestamp)) &&
                    (persistent == null ? ref.persistent == null : persistent.equals(ref.persistent))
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

        // Null fields are omitted rather than mapped to null.
        if(type != null)
            map.put("type", type);

        if(notificationId != null)
            map.put("id", notificationId);

        if(timestamp != null)
            map.put("timestamp", timestamp);

        if(persistent != null)
            map.put("persistent", persistent);

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        // The written entries stay in the caller's buffer, and the result is its toString.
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
        out += "\n";
        return out;
    }

    public void readFrom(final DataBuffer buffer)
    {
        // Each read passes null as its default and is assigned unconditionally, so reading into an
        // existing object replaces all four fields.
        type = buffer.getStringOrDefault("type", null);
        notificationId = buffer.getStringOrDefault("id", null);
        timestamp = buffer.getStringOrDefault("timestamp", null);
        persistent = buffer.getStringOrDefault("persistent", null);
    }

    public void writeTo(final DataBuffer buffer) throws Exception
    {
        // Unlike in toMap, null fields are still passed to putString.
        buffer.putString("type", type);
        buffer.putString("id", notificationId);
        buffer.putString("timestamp", timestamp);
        buffer.putString("persistent", persistent);
    }

    public void setPersistent(boolean persistent) {
        // Uses the same ON/OFF encoding as the four-argument constructor, so isPersistent returns
        // the value set here.
        if(persistent)
            this.persistent = "ON";
        else
            this.persistent = "OFF";
    }

    public NotificationRefresh(final DataBuffer buffer) throws Exception
    {
        readFrom(buffer);
    }

    public NotificationRefresh(final DataBuffer buffer, final String key, final boolean serialized) throws Exception
    {
        // Works on a copy so the caller's buffer is not repointed. The serialized flag chooses
        // between the text under key as the new source and its raw value.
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

    public NotificationRefresh(String type, String notificationId, String timestamp, boolean persistent)
    {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if(persistent)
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

    @Override
    public int hashCode()
    {
        return Objects.hash(type, notificationId, timestamp, persistent);
    }

    @Override
    public NotificationRefresh parse(final DataBuffer buffer) throws Exception
    {
        // Returns a new object; the receiver's fields are ignored.
        return new NotificationRefresh(buffer);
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


    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
