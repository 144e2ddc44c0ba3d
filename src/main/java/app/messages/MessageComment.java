/*
 * Models a comment on a message: the creator's profile, the message and the comment as nested
 * models, and a list of context strings. Reading builds each nested model from its key through
 * that model's keyed constructor. Writing stores each nested model as the map from its toMap, so
 * the structure goes into and comes out of a DataBuffer in the same shape. Nested models that are
 * null are skipped when writing. equals and hashCode cover all four fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A comment on a message
 */
public class MessageComment extends SerializableModel {
    /**
     * The message being commented on and the comment itself are both Comment values. Only the
     * "message" and "comment" keys tell them apart, so swapping the keys swaps their roles without
     * any error.
     */
    private UserProfile creator;
    private Comment message;
    private Comment comment;
    /**
     * Plain strings, stored under "context" as they are, with no conversion like the one the three
     * nested models get.
     */
    private List<String> context;
    
    public MessageComment() { }
    
    @Override
    public boolean equals (Object object) {
        boolean result = true;
        if (object == this) return true;
        if ( !(object instanceof MessageComment)) return false;
        MessageComment other = (MessageComment) object;
        if (!(creator == null ? other.creator == null : creator.equals(other.creator))) return false;
        if (!(message == null ? other.message == null : message.equals(other.message))) return false;
        if (!(comment == null ? other.comment == null : comment.equals(other.comment))) return false;
        if (!(context == null ? other.context == null : context.equals(other.context))) return false;
        return result;
    }
    
    @Override
    public Map<String, Object> toMap() throws Exception{
        Map<String, Object> map = new HashMap<>();
        // Each nested model becomes its own toMap result, so the returned map holds only maps,
        // lists and strings, never model objects.
        if (creator != null) map.put("creator", creator.toMap());
        if (message != null) map.put("message", message.toMap());
        if (comment != null) map.put("comment", comment.toMap());
        if (context != null) map.put("context", context);
        return map;
    }
    
    @Override
    public String serialize(DataBuffer b) throws Exception { 
        writeTo(b);
        return b.toString();
    }
    
    @Override
    public String toString() {
        String s = "";
        s += "Creator : " + creator;
        s += ", Message : " + message;
        s += ", Comment : " + comment;
        s += ", Context : " + context;
        s += "\n";
        return s;
    }

    public void readFrom(DataBuffer b0) {
        // Each field is read in its own try. If a key is missing or cannot be parsed, that field
        // keeps its current value, which is null after the no-argument constructor, and the other
        // fields still load.
        try { creator = new UserProfile(b0, "creator", false); } catch(Exception ex) { }
        try { message = new Comment(b0, "message", false); } catch(Exception ex) { }
        try { comment = new Comment(b0, "comment", false); } catch(Exception ex) { }
        try { context = b0.getStringList("context", false); } catch(Exception ex) { }
    }
    
    public void writeTo(final DataBuffer b) throws Exception {
        // The three models are written only when they are non-null, so a null field adds no key to
        // the buffer. context is passed to putCollection without that check.
        if (creator != null) {
            b.putMap("creator", creator.toMap());
        }
        if (message != null) {
            b.putMap("message", message.toMap());
        }
        if (comment != null) {
            b.putMap("comment", comment.toMap());
        }
        b.putCollection("context", context);
    }
    
    public MessageComment(DataBuffer b0) throws Exception { 
        readFrom(b0);
    }
    
    public MessageComment(DataBuffer b0, String key, boolean serialized) throws Exception {
        // Works on a copy of b0 set to the entry under key. That entry is parsed from its text
        // when serialized is true, and otherwise taken as its raw value. readFrom then fills the
        // fields from the copy.
        DataBuffer b = b0.copy();
        if (serialized) b.setSource(b0.getText(key));
        else  b.setValue(b0.getRaw(key));
        readFrom(b);
    }
    
    public MessageComment(final UserProfile creator, final Comment message, final Comment comment, final List<String> context) { 
        this.creator = creator;
        this.message = message;
        this.comment = comment;
        this.context = context;
    }
    
    public void setCreator(UserProfile creator) {
        this.creator = creator;
    }
    
    public void setMessage(Comment message) {
        this.message = message;
    }
    
    @Override
    public int hashCode() { 
        return Objects.hash(creator, message, comment, context);
    }
    
    @Override
    public MessageComment parse(DataBuffer b) throws Exception { 
        // Returns a new instance read from b and leaves this one as it is, so any instance, even
        // an empty one, can act as the parser.
        return new MessageComment(b);
    }
    
    public Comment getComment() {
        return comment;
    }
    
    public List<String> getContext() {
        return context;
    }
    
    public UserProfile getCreator() {
        return creator;
    }
    
    public Comment getMessage() {
        return message;
    }
    
    public void setComment(Comment comment) {
        this.comment = comment;
    }
    
    public void setContext(List<String> context) {
        this.context = context;
    }
}
