/*
 * Pairs one Comment, stored under "message_profile", with a list of Comments under
 * "message_comments", and converts the pair between DataBuffer and Map form. Both buffer
 * constructors and parse fill the fields through readFrom. serialize writes through writeTo into
 * the caller's buffer. The list is compared with List equality, so both element order and content
 * matter.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MessageDetails extends SerializableModel {
    /**
     * The serialized key is "message_profile", not the field name.
     */
    private Comment messageProfile;
    private List<Comment> comments;


    public MessageDetails() {}

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(object instanceof MessageDetails) {
            MessageDetails other = (MessageDetails)object;
            // Null-safe comparison of both fields; the list comparison is order-sensitive, so the
            // same comments in a different order are not equal.
            return true &&
                    (this.messageProfile == null ? other.messageProfile == null : this.messageProfile.equals(other.messageProfile)) &&
                    (this.comments == null ? other.comments == null : this.comments.equals(other.comments));
        }
        return false;
    }
    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        // Absent fields are left out rather than stored as null.
        if(messageProfile != null) {
            map.put("message_profile", messageProfile.toMap());
        }
        if(comments != null) {
            // Each comment is converted to its map form; the key is "message_comments".
            map.put("message_comments", SerializableModel.toMapList(comments));
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer source) throws Exception {
        // Fills the caller's buffer and returns its text, leaving the buffer changed.
        writeTo(source);
        return source.toString();
    }

    @Override
    public String toString() {
        String result = "";
        result += "Message : " + messageProfile;
        result += ", Comments : " + comments;

        return result + "\n";
    }

    public void readFrom(DataBuffer buffer) {
        // A failure while reading the nested profile is swallowed, so messageProfile keeps its
        // previous value; the comment list is still read.
        try { messageProfile = new Comment(buffer, "message_profile", false); } catch (Exception e) {}
        // A fresh Comment serves only to read the list; it keeps no state of its own here.
        comments = new Comment().readList(buffer, "message_comments", false);
    }
    public void writeTo(final DataBuffer buffer) throws Exception {
        if(messageProfile != null) {
            buffer.putMap("message_profile", messageProfile.toMap());
        }
        // Unlike the profile, the comment list is passed on even when comments is null.
        buffer.putCollection("message_comments", SerializableModel.toMapList(comments));
    }

    public MessageDetails(DataBuffer buffer) throws Exception {
        readFrom(buffer);
    }

    public MessageDetails(DataBuffer buffer, String key, boolean source) throws Exception {
        // Reads from a copy of buffer. With source true the text under key becomes the copy's
        // source, otherwise the raw value under key becomes its value; readFrom then reads that
        // content.
        DataBuffer nested = buffer.copy();
        if(source) {
            nested.setSource(buffer.getText(key));
        } else {
            nested.setValue(buffer.getRaw(key));
        }
        readFrom(nested);
    }

    public MessageDetails(Comment messageProfile, List<Comment> comments) {
        this.messageProfile = messageProfile;
        this.comments = comments;
    }

    @Override
    public int hashCode() {
        return Objects.hash(messageProfile, comments);
    }

    @Override
    public MessageDetails parse(DataBuffer buffer) throws Exception {
        // Returns a new instance built from the buffer; this one is not changed.
        return new MessageDetails(buffer);
    }

    public List<Comment> getComments() {
        return comments;
    }

    public Comment getMessageProfile() {
        return messageProfile;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setMessageProfile(Comment messageProfile) {
        this.messageProfile = messageProfile;
    }

}
