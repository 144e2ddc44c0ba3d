/*
 * Carries two UserProfile values and converts them to and from a DataBuffer or a plain map. On the
 * way out, toMap and writeTo each nest a non-null profile's own toMap result. On the way in,
 * readFrom builds each profile from the raw value under its key. Every constructor that takes a
 * buffer, and parse through the one-argument constructor, ends in readFrom. equals and hashCode
 * work on the same two fields, so equal instances hash alike.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Pairs two UserProfile entries: sender under the key "active_subject" and receiver under
 * "pasive_subject". These exact keys must match in toMap, writeTo and readFrom, or a round trip
 * drops the field.
 */
public class ActivitySinceReply extends SerializableModel {
    private UserProfile sender;
    private UserProfile receiver;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof ActivitySinceReply) {
            ActivitySinceReply object = (ActivitySinceReply) obj;
            // Each side must match, and a null profile equals only a null one. For example, two
            // instances that both lack a receiver but share an equal sender are equal.
            return   (this.sender == null ? object.sender == null : this.sender.equals(object.sender))
                && (this.receiver == null ? object.receiver == null : this.receiver.equals(object.receiver));
        }

        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.sender != null) {
            map.put("active_subject", this.sender.toMap());
        }
        if (this.receiver != null) {
            map.put("pasive_subject", this.receiver.toMap());
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        // writeTo adds its maps to the caller's buffer in place, so the buffer passed in is
        // modified before its full text is returned.
        writeTo(dataBuffer);
        return dataBuffer.toString();
    }

    public ActivitySinceReply() {
        // DO NOTHING
    }

    public ActivitySinceReply(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public ActivitySinceReply(DataBuffer dataBuffer, String path, boolean serialized) throws Exception {
        // The nested object under path is stored either as serialized text or as a raw value
        DataBuffer dataBufferClone = dataBuffer.copy();
        // readFrom is handed the clone, not dataBuffer, so the two keys are looked up inside the
        // object found at path. With serialized true the text there is parsed as the clone's
        // source; otherwise the raw value is set directly.
        if (serialized) {
            dataBufferClone.setSource(dataBuffer.getText(path));
        } else {
            dataBufferClone.setValue(dataBuffer.getRaw(path));
        }
        readFrom(dataBufferClone);
    }

    public ActivitySinceReply(UserProfile sender, UserProfile receiver) {
        this.sender = sender;
        this.receiver = receiver;
    }

    public UserProfile getSender() {
        return this.sender;
    }

    public UserProfile getReceiver() {
        return this.receiver;
    }

    public void setSender(UserProfile sender) {
        this.sender = sender;
    }

    public void setReceiver(UserProfile receiver) {
        this.receiver = receiver;
    }

    @Override
    public ActivitySinceReply parse(DataBuffer dataBuffer) throws Exception {
        return new ActivitySinceReply(dataBuffer);
    }

    public void writeTo(final DataBuffer dataBuffer) throws Exception {
        if (this.sender != null) {
            dataBuffer.putMap("active_subject", this.sender.toMap());
        }
        if (this.receiver != null) {
            dataBuffer.putMap("pasive_subject", this.receiver.toMap());
        }

    }

    public void readFrom(final DataBuffer dataBuffer) {
        // Missing or unreadable fields are left null
        try {
            // Each profile has its own try, so a failed sender read does not stop the receiver
            // read. The field is assigned only after the UserProfile constructor returns. If
            // readFrom runs on an already filled instance, a failed read keeps the earlier value.
            // Passing false makes UserProfile take the raw nested value rather than parse text.
            this.sender = new UserProfile(dataBuffer, "active_subject", false);
        } catch (Exception e) {
        }
        try {
            this.receiver = new UserProfile(dataBuffer, "pasive_subject", false);
        } catch (Exception e) {
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls, so an instance with neither profile set still hashes without
        // error.
        return Objects.hash(this.sender, this.receiver);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // A null profile is appended as the text "null". For example, an empty instance prints
        // "Sender : null, Receiver : null" followed by a newline.
        stringBuilder.append("Sender : ").append(this.sender);
        stringBuilder.append(", Receiver : ").append(this.receiver);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }
}
