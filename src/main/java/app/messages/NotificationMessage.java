/*
 * Carries a comment notification made of key, type and time strings plus a nested Comment and
 * UserCommentMessage. readFrom pulls all five from a DataBuffer, while writeTo and toMap emit them
 * under the same keys and nest each object as its own map. The buffer constructors and parse all
 * go through readFrom. equals and hashCode cover the same five fields, so a field added to one
 * must be added to the other.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A notification with three string fields and two nested objects: entity, a Comment, and data, a
 * UserCommentMessage.
 */
public class NotificationMessage extends SerializableModel
{
    public static final String NOTIFICATION_MENTION_TYPE = "CommentMentionNFI";

    private String key = null;
    private String type = null;
    private String time = null;
    private Comment entity = null;
    private UserCommentMessage data = null;

    public NotificationMessage()
    {

    }

    @Override
    public boolean equals(Object object)
    {
        if(this == object)
            return true;

        if(object instanceof NotificationMessage)
        {
            NotificationMessage ref = (NotificationMessage) object;
            return (
                    (key == null ? ref.key == null : key.equals(ref.key)) &&
                    (type == null ? ref.type == null : type.equals(ref.type)) &&
                    (time == null ? ref.time == null : time.equals(ref.time)) &&
                    (entity == null ? ref.entity == null : entity.equals(ref.entity)) &&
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

        if(key != null)
            map.put("key", key);

        if(type != null)
            map.put("type", type);

        if(time != null)
            map.put("time", time);

        // Nested objects become their own maps, and null fields, whether strings or objects, are
        // left out entirely.
        if(entity != null)
            map.put("entity", entity.toMap());

        if(data != null)
            map.put("data", data.toMap());

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String out = "";
        out += "Key : " + this.key;
        out += ", Type : " + this.type;
        out += ", Time : " + this.time;
        // The entity is printed under the label Message, while buffers and maps use the key
        // "entity".
        out += ", Message : " + this.entity;
        out += ", Data : " + this.data;
        out += "\n";
        return out;
    }

    public void readFrom(final DataBuffer buffer)
    {
        key = buffer.getStringOrDefault("key", null);
        type = buffer.getStringOrDefault("type", null);
        time = buffer.getStringOrDefault("time", null);

        try
        {
            // Each nested read has its own try, so a failure parsing entity does not stop data
            // from being read. A swallowed exception leaves the field at its prior value, which is
            // null for a new object.
            entity = new Comment(buffer, "entity", false);
        }
        catch(Exception e)
        {

        }

        try
        {
            data = new UserCommentMessage(buffer, "data", false);
        }
        catch(Exception e)
        {

        }
    }

    public void writeTo(final DataBuffer buffer) throws Exception
    {
        // Strings go to putString even when null, unlike in toMap; the two nested objects are
        // written only when present.
        buffer.putString("key", key);
        buffer.putString("type", type);
        buffer.putString("time", time);

        if(entity != null)
            buffer.putMap("entity", entity.toMap());

        if(data != null)
            buffer.putMap("data", data.toMap());
    }

    public NotificationMessage(final DataBuffer buffer) throws Exception
    {
        readFrom(buffer);
    }

    public NotificationMessage(final DataBuffer buffer, final String key, final boolean serialized) throws Exception
    {
        // Only the copy is repointed. When serialized is true it takes the text under key as its
        // source; otherwise it takes the raw value under key, which is how readFrom passes nested
        // objects by giving false.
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

    /**
     * The Comment passed as message is stored as entity.
     */
    public NotificationMessage(String key, String type, String time, Comment message, UserCommentMessage data)
    {
        this.key = key;
        this.type = type;
        this.time = time;
        this.entity = message;
        this.data = data;
    }


    public void setKey(String key) {
        this.key = key;
    }

    public void setEntity(Comment entity) {
        this.entity = entity;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(key, type, time, entity, data);
    }

    @Override
    public NotificationMessage parse(final DataBuffer buffer) throws Exception
    {
        // Returns a fresh instance from the buffer; the receiver is left untouched.
        return new NotificationMessage(buffer);
    }

    public UserCommentMessage getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public Comment getEntity() {
        return entity;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }


    public void setData(UserCommentMessage data) {
        this.data = data;
    }
}
