/*
 * Carries a notification's type, id and timestamp plus an on/off persistence flag, converting them
 * between a DataBuffer, a plain map and Java objects under the keys type, id, timestamp and
 * persistent. The flag is kept internally as the string ON or OFF. The boolean constructor and
 * setPersistent write it, readFrom copies whatever string the buffer holds, and isPersistent turns
 * it back into a boolean. All buffer-based constructors end in readFrom, and serialize goes
 * through writeTo.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CloudInfoUpdateMessage extends SerializableModel
{
    public static final String CLOUD_INFO_UPDATED = "CLOUD_INFO_UPDATED" ;

    private String type ;
    /**
     * Stored under the key id, not notificationId, in both the buffer and the map.
     */
    private String notificationId ;
    private String timestamp ;
    /**
     * This class's setters only ever produce ON or OFF. readFrom, however, stores any string the
     * buffer supplies, and the no-arg constructor leaves the field null.
     */
    private String persistent ;

    public CloudInfoUpdateMessage()
    {}

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o instanceof CloudInfoUpdateMessage)
        {
            CloudInfoUpdateMessage src = (CloudInfoUpdateMessage) o ;

            // Compares the raw persistent strings. A value of OFF and a null one are therefore
            // unequal, even though isPersistent returns false for both.
            return  (type == null ? src.type == null : type.equals(src.type))
                    && (notificationId == null ? src.notificationId == null : notificationId.equals(src.notificationId))
                    && (timestamp == null ? src.timestamp == null : timestamp.equals(src.timestamp))
                    && (persistent == null ? src.persistent == null : persistent.equals(src.persistent)) ;
        }
        else
        {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> _cloudinfoupdatemessage = new HashMap<String, Object>() ;

        // Null fields are omitted, so a message built with the no-arg constructor maps to an empty
        // map.
        if (type != null) _cloudinfoupdatemessage.put("type", type); else ;
        if (notificationId != null) _cloudinfoupdatemessage.put("id", notificationId); else ;
        if (timestamp != null) _cloudinfoupdatemessage.put("timestamp", timestamp); else ;
        if (persistent != null) _cloudinfoupdatemessage.put("persistent", persistent); else ;

        return _cloudinfoupdatemessage ;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        // Mutates the caller's buffer before returning its text form.
        writeTo(buffer);

        return buffer.toString();
    }

    @Override
    public String toString()
    {
        String outStr = "" ;
        outStr = outStr + "Type : " + type  ;
        outStr = outStr + ", NotificationId : " + notificationId  ;
        outStr = outStr + ", Timestamp : " + timestamp  ;
        outStr = outStr + ", Persistent : " + persistent  ;
        return outStr + "\n" ;
    }

    public void readFrom(DataBuffer buffer)
    {
        type = buffer.getStringOrDefault("type", null);
        notificationId = buffer.getStringOrDefault("id", null);
        timestamp = buffer.getStringOrDefault("timestamp", null);
        // Taken verbatim, with no check that the string is ON or OFF.
        persistent = buffer.getStringOrDefault("persistent", null);
    }

    public void writeTo(final DataBuffer buffer) throws Exception
    {
        buffer.putString("type", type);
        buffer.putString("id", notificationId);
        buffer.putString("timestamp", timestamp);
        buffer.putString("persistent", persistent);
    }

    /**
     * Maps true to ON and false to OFF. Apart from the four-argument constructor, this is the only
     * way to set the flag, since no String setter exists.
     */
    public void setPersistent(boolean persistent)
    {
        if (persistent)
        {
            this.persistent = "ON" ;
        }
        else
        {
            this.persistent = "OFF" ;
        }
    }

    public CloudInfoUpdateMessage(DataBuffer buffer) throws Exception
    {
        readFrom(buffer);
    }

    public CloudInfoUpdateMessage(DataBuffer _buffer, String key, boolean serialized) throws Exception
    {
        // The key lookup uses _buffer, while the copy receives the entry's content.
        DataBuffer buffer = _buffer.copy() ;
        if (serialized)
        {
            // When serialized is true, the text at key is parsed; when it is false, the raw value
            // at key becomes the copy's content.
            buffer.setSource(_buffer.getText(key));
        }
        else
        {
            buffer.setValue(_buffer.getRaw(key));
        }
        readFrom(buffer);
    }

    public CloudInfoUpdateMessage(String type, String notificationId, String timestamp, boolean persistent)
    {
        this.type = type ;
        this.notificationId = notificationId ;
        this.timestamp = timestamp ;
        // Uses the same mapping as setPersistent, so a message built here always has ON or OFF,
        // never null.
        if (persistent)
        {
            this.persistent = "ON";
        }
        else
        {
            this.persistent = "OFF";
        }
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp ;
    }

    public void setType(String type)
    {
        this.type = type ;
    }

    @Override
    public int hashCode()
    {
        // Covers all four fields, matching equals.
        return Objects.hash(type, notificationId, timestamp, persistent) ;
    }

    @Override
    public CloudInfoUpdateMessage parse(DataBuffer buffer) throws Exception
    {
        return new CloudInfoUpdateMessage(buffer) ;
    }

    public String getNotificationId()
    {
        return notificationId;
    }

    public boolean isPersistent()
    {
        // Requires an exact, case-sensitive match on ON, so OFF, null, or any other string gives
        // false. For example, a buffer holding persistent=on yields false.
        if ("ON".equals(persistent))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public String getType()
    {
        return type;
    }

    public void setNotificationId(String notificationId)
    {
        this.notificationId = notificationId;
    }
}
