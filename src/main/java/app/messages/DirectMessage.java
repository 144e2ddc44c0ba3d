/*
 * Holds a sender profile, a recipient profile and a comment, and moves them between this object, a
 * plain map and a DataBuffer. Reading goes through readFields, which both buffer constructors
 * call; the keyed constructor first points a copy of the buffer at one nested value before
 * reading. Writing goes through writeFields, which serialize calls before taking the buffer's
 * text, while toMap builds the same nested shape as a HashMap. Null fields are left out of both
 * output forms.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DirectMessage extends SerializableModel {
    
    private UserProfile sender;
    
    private UserProfile recipient;
    
    private Comment message;

    public DirectMessage() {
    }
    
    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof DirectMessage) {
            DirectMessage other = (DirectMessage)object;
            boolean result = true;
            // A field matches when both sides are null or this side's equals accepts the other's
            // value; the && chain skips the later checks once one field differs.
            result = result && (this.sender == null ? other.sender == null : this.sender.equals(other.sender));
            result = result && (this.recipient == null ? other.recipient == null : this.recipient.equals(other.recipient));
            result = result && (this.message == null ? other.message == null : this.message.equals(other.message));
            return result;
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> dataMap = new HashMap<>();
        
        // Each nested model is stored as its own map, so the result is a tree of maps; a null
        // field gets no key at all rather than a null value.
        if (this.sender != null) dataMap.put("sender", this.sender.toMap());
        if (this.recipient != null) dataMap.put("recipient", this.recipient.toMap());
        if (this.message != null) dataMap.put("message", this.message.toMap());
        
        return dataMap;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // The fields are written into the caller's buffer, so that buffer is changed as a side
        // effect before its text is returned.
        writeFields(buffer);
        return buffer.toString();
    }
    
    @Override
    public String toString() {
        String dataString = "";
        
        dataString += "Sender : " + this.sender;
        dataString += ", Recipient : " + this.recipient;
        dataString += ", Message : " + this.message;

        dataString += "\n";
        return dataString;
    }

    public void readFields(final DataBuffer buffer) {
        
        // Each nested read has its own try, so one failing field does not stop the others; a field
        // whose read throws keeps its previous value, which is null on a newly built object.
        try {
            this.sender = new UserProfile(buffer, "sender", false);
        } catch (Exception ignore) {
        }
        try {
            this.recipient = new UserProfile(buffer, "recipient", false);
        } catch (Exception ignore) {
        }
        try {
            this.message = new Comment(buffer, "message", false);
        } catch (Exception ignore) {
        }
    }

    public void writeFields(final DataBuffer buffer) throws Exception {
        
        if (this.sender != null) buffer.putMap("sender", this.sender.toMap());
        if (this.recipient != null) buffer.putMap("recipient", this.recipient.toMap());
        if (this.message != null) buffer.putMap("message", this.message.toMap());
    }
    
    public DirectMessage(final DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    public DirectMessage(final DataBuffer buffer, final String fieldKey, boolean serializedData) throws Exception {
        final DataBuffer subBuffer = buffer.copy();
        // With serializedData true, the value under fieldKey is text to be parsed; otherwise it is
        // taken as an already decoded value.
        if (serializedData) {
            subBuffer.setSource(buffer.getText(fieldKey));
        }
        else {
            subBuffer.setValue(buffer.getRaw(fieldKey));
        }
        readFields(subBuffer);
    }

    public DirectMessage(
            final UserProfile i_sender, 
            final UserProfile i_recipient, 
            final Comment i_message) {
        
        this.sender = i_sender;
        this.recipient = i_recipient;
        this.message = i_message;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal messages always get the same hash.
        return Objects.hash(
                this.sender,
                this.recipient,
                this.message
        );
    }

    @Override
    public DirectMessage parse(final DataBuffer buffer) throws Exception {
        // Ignores this instance's state and returns a new object read from the buffer.
        return new DirectMessage(buffer);
    }
    /**
     * @return the message
     */
    public Comment getMessage() {
        return message;
    }

    /**
     * @return the recipient
     */
    public UserProfile getRecipient() {
        return recipient;
    }

    /**
     * @return the sender
     */
    public UserProfile getSender() {
        return sender;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(Comment message) {
        this.message = message;
    }

    /**
     * @param recipient the recipient to set
     */
    public void setRecipient(UserProfile recipient) {
        this.recipient = recipient;
    }

    /**
     * @param sender the sender to set
     */
    public void setSender(UserProfile sender) {
        this.sender = sender;
    }

}
