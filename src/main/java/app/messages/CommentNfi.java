/*
 * Models a comment event with three plain strings (key, type, time) and two nested models: a
 * Comment under "entity" and a UserCommentMessage under "data". readFrom takes the strings first,
 * then builds each nested model from the value under its key with that model's non-serialized
 * keyed constructor. writeTo and toMap nest each child that is present as its own map and skip a
 * null child. COMMENT_NFI_TYPE is a constant for the type field; nothing in this class sets or
 * checks it.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A comment event: text key, type and time, plus a nested Comment under "entity" and a nested
 * UserCommentMessage under "data".
 */
public class CommentNfi extends SerializableModel {

    public static final String COMMENT_NFI_TYPE = "CommentNFI";

    private String key;
    private String type;
    private String time;
    private Comment entity;
    private UserCommentMessage data;

    public CommentNfi() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof CommentNfi) {
            CommentNfi other = (CommentNfi) obj;

            // All five fields are compared null-safely, and the two nested models compare through
            // their own equals methods.
            if(((this.key == null) ? (other.key != null) : !this.key.equals(other.key))) return false;
            if(((this.type == null) ? (other.type != null) : !this.type.equals(other.type))) return false;
            if(((this.time == null) ? (other.time != null) : !this.time.equals(other.time))) return false;
            if(((this.entity == null) ? (other.entity != null) : !this.entity.equals(other.entity))) return false;
            if(((this.data == null) ? (other.data != null) : !this.data.equals(other.data))) return false;

            return true;
        } else {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        if (this.key != null) map.put("key", this.key);
        if (this.type != null) map.put("type", this.type);
        if (this.time != null) map.put("time", this.time);
        // Each child is stored as the map its own toMap builds, and an exception from either child
        // stops the whole call.
        if (this.entity != null) map.put("entity", this.entity.toMap());
        if (this.data != null) map.put("data", this.data.toMap());

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {

        this.writeTo(buffer);

        return buffer.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Key : " + this.key);
        sb.append(", Type : " + this.type);
        sb.append(", Time : " + this.time);
        // The entity is printed under the label "Message", not "Entity".
        sb.append(", Message : " + this.entity);
        sb.append(", Data : " + this.data);
        sb.append("\n");

        return sb.toString();
    }

    public void readFrom(DataBuffer buffer){
        this.key = buffer.getStringOrDefault("key", null);
        this.type = buffer.getStringOrDefault("type", null);
        this.time = buffer.getStringOrDefault("time", null);
        // Any exception while building the nested Comment is caught and dropped. A missing or
        // unreadable "entity" therefore leaves entity as it was (null on a new object), and
        // reading goes on to "data".
        try {
            entity = new Comment(buffer, "entity", false);
        } catch (Exception ex) {
        }
        try {
            // Same pattern as above: a failure here leaves data unchanged and is not reported to
            // the caller.
            data = new UserCommentMessage(buffer, "data", false);
        } catch (Exception ex) {
        }

    }

    public void writeTo(final DataBuffer buffer) throws Exception {
        buffer.putString("key", this.key);
        buffer.putString("type", this.type);
        buffer.putString("time", this.time);
        // Only a non-null child is written, while the three strings are put even when null.
        if (this.entity != null) buffer.putMap("entity", this.entity.toMap());
        if (this.data != null) buffer.putMap("data", this.data.toMap());

    }

    public CommentNfi(DataBuffer buffer) throws Exception {
        super();
        readFrom(buffer);
    }

    public CommentNfi(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super();
        // Reading runs against a copy pointed at the value under key, as text if serialized or via
        // getRaw otherwise, so the keys are looked up inside that value.
        DataBuffer wrapperBuffer = buffer.copy();

        if (serialized) {
            wrapperBuffer.setSource(buffer.getText(key));
        } else {
            wrapperBuffer.setValue(buffer.getRaw(key));
        }

        readFrom(wrapperBuffer);
    }

    public CommentNfi(String key, String type, String time, Comment entity, UserCommentMessage data) {
        this.key = key;
        this.type = type;
        this.time = time;
        this.entity = entity;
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
    public int hashCode() {
        return Objects.hash(this.key, this.type, this.time, this.entity, this.data);
    }

    @Override
    public CommentNfi parse(DataBuffer buffer) throws Exception {
        return new CommentNfi(buffer);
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
