/*
 * Pairs a user profile with a comment and converts both to and from a DataBuffer or a plain map.
 * toMap and writeTo nest each non-null part's own toMap result. readFrom rebuilds each part from
 * the raw value under its key, in separate tries. The buffer constructors and parse all end in
 * readFrom, while equals and hashCode use the same two fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Pairs a UserProfile stored under "user" with a Comment under "comment". Either may be absent,
 * and an absent one is omitted from both toMap and writeTo.
 */
public class CacheCleaner extends SerializableModel {
    private UserProfile user;
    private Comment comment;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof CacheCleaner) {
            CacheCleaner object = (CacheCleaner) obj;
            // Both parts must match, with null equal only to null. For example, an instance with
            // only a user never equals one with the same user plus a comment.
            return   (this.user == null ? object.user == null : this.user.equals(object.user))
                && (this.comment == null ? object.comment == null : this.comment.equals(object.comment));
        }

        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.user != null) {
            map.put("user", this.user.toMap());
        }
        if (this.comment != null) {
            map.put("comment", this.comment.toMap());
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        // The caller's buffer is modified by writeTo and then returned as text.
        writeTo(dataBuffer);
        return dataBuffer.toString();
    }

    public CacheCleaner() {
        // DO NOTHING
    }

    public CacheCleaner(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public CacheCleaner(DataBuffer dataBuffer, String path, boolean serialized) throws Exception {
        // The nested object under path is stored either as serialized text or as a raw value
        DataBuffer dataBufferClone = dataBuffer.copy();
        if (serialized) {
            // readFrom works on the clone, which holds only the object found at path. That object
            // comes from parsed text when serialized is true, or from its raw value otherwise.
            dataBufferClone.setSource(dataBuffer.getText(path));
        } else {
            dataBufferClone.setValue(dataBuffer.getRaw(path));
        }
        readFrom(dataBufferClone);
    }

    public CacheCleaner(UserProfile user, Comment comment) {
        this.user = user;
        this.comment = comment;
    }

    public UserProfile getUser() {
        return this.user;
    }

    public Comment getComment() {
        return this.comment;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    @Override
    public CacheCleaner parse(DataBuffer dataBuffer) throws Exception {
        return new CacheCleaner(dataBuffer);
    }

    public void writeTo(final DataBuffer dataBuffer) throws Exception {
        if (this.user != null) {
            dataBuffer.putMap("user", this.user.toMap());
        }
        if (this.comment != null) {
            dataBuffer.putMap("comment", this.comment.toMap());
        }

    }

    public void readFrom(final DataBuffer dataBuffer) {
        // Missing or unreadable fields are left null
        try {
            // Each read has its own try, so a bad "user" entry still lets "comment" be read. The
            // field changes only if the constructor succeeds. On a reused instance, a failed read
            // therefore keeps the previous value.
            this.user = new UserProfile(dataBuffer, "user", false);
        } catch (Exception e) {
        }
        try {
            // As with the user, false makes Comment read the raw nested value at the key instead
            // of parsing text.
            this.comment = new Comment(dataBuffer, "comment", false);
        } catch (Exception e) {
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash tolerates null parts, so an instance with neither part still yields a hash.
        return Objects.hash(this.user, this.comment);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("User : ").append(this.user);
        // A missing part prints as "null". For example, an instance with only a user prints "User
        // : …, Comment : null" and a newline.
        stringBuilder.append(", Comment : ").append(this.comment);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }
}
