/*
 * Bundles a message, held as a Comment, with its comments, watcher profiles and reactions, and
 * converts the bundle to and from a DataBuffer or a plain map. The message travels as one nested
 * map under the message key. The three lists travel as lists of maps under comments, watchers and
 * reactions. Every DataBuffer constructor and parse end in readFields, and serialize wraps
 * writeFields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MessageDetails2 extends SerializableModel {

    private Comment message;
    private List<Comment> comments;
    private List<UserProfile> watchers;
    private List<UserReaction> reactions;

    public MessageDetails2() {
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false. Lists are compared with
        // List.equals, so the same comments in another order make two instances unequal.
        if (o instanceof MessageDetails2) {
            MessageDetails2 that = (MessageDetails2) o;
            return ((this.message == null ? that.message == null : this.message.equals(that.message))
                    && (this.comments == null ? that.comments == null : this.comments.equals(that.comments))
                    && (this.watchers == null ? that.watchers == null : this.watchers.equals(that.watchers))
                    && (this.reactions == null ? that.reactions == null : this.reactions.equals(that.reactions)));
        }

        return false;
    }

    @Override
    public Map<String,Object> toMap() throws Exception {

        // Only non-null fields become entries. An empty list is still put, so the map tells an
        // absent list from an empty one.
        Map<String,Object> map = new HashMap<String,Object>();

        if (message != null) {
            map.put("message",message.toMap());
        }

        if (comments != null) {
            map.put("comments",toMapList(comments));
        }

        if (watchers != null) {
            map.put("watchers",toMapList(watchers));
        }

        if (reactions != null) {
            map.put("reactions",toMapList(reactions));
        }

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // Writes into the caller's buffer, so anything already in it stays. The returned string is
        // that buffer's text form after the write.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {

        String retval = "Message : " + this.message
                + ", Comments : " + this.comments
                + ", Watchers : " + this.watchers
                + ", Reactions : " + this.reactions;

        return retval + "\n";
    }

    /**
     * Only the message read is wrapped in try. readList is called directly and cannot throw
     * checked exceptions, since readFields declares none. The fresh Comment, UserProfile and
     * UserReaction instances act only as readers for their list types.
     */
    public void readFields(DataBuffer buffer) {

        try {
            // A failure here drops the exception and leaves message at its earlier value, null on
            // a new instance. The three list reads still run afterwards.
            message = new Comment(buffer,"message",false);
        }
        catch(Exception ex) {
        }

        comments = ((new Comment()).readList(buffer,"comments",false));

        watchers = ((new UserProfile()).readList(buffer,"watchers",false));

        reactions = ((new UserReaction()).readList(buffer,"reactions",false));
    }

    public void writeFields(DataBuffer buffer) throws Exception {

        // The message key is written only when a message is present. The list calls below have no
        // such guard, so null lists reach toMapList and putCollection.
        if (message != null) {
            buffer.putMap("message",message.toMap());
        }

        buffer.putCollection("comments",toMapList(comments));

        buffer.putCollection("watchers",toMapList(watchers));

        buffer.putCollection("reactions",toMapList(reactions));
    }

    public MessageDetails2(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    public MessageDetails2(DataBuffer repositoryBuffer, String key, boolean serialized) throws Exception {

        // setSource and setValue below are called on the copy, not on repositoryBuffer.
        DataBuffer buffer = repositoryBuffer.copy();

        // true means the entry under key is encoded text to parse. false means it is an
        // already-decoded object fetched with getRaw.
        if (serialized) {
            String content = repositoryBuffer.getText(key);
            buffer.setSource(content);
        }
        else {
            Object raw = repositoryBuffer.getRaw(key);
            buffer.setValue(raw);
        }

        readFields(buffer);
    }

    public MessageDetails2(
            Comment message,
            List<Comment> comments,
            List<UserProfile> watchers,
            List<UserReaction> reactions) {

        // Lists are kept by reference. Later changes to the caller's lists show up in this
        // instance, including in equals and hashCode.
        this.message = message;
        this.comments = comments;
        this.watchers = watchers;
        this.reactions = reactions;
    }

    public void setReactions(List<UserReaction> value) {
        this.reactions = value;
    }

    public void setWatchers(List<UserProfile> value) {
        this.watchers = value;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields that equals compares, so equal instances give equal
        // hashes.
        return Objects.hash(this.message,this.comments,this.watchers,this.reactions);
    }

    @Override
    public MessageDetails2 parse(DataBuffer buffer) throws Exception {
        // Ignores this instance's fields and builds a new one from buffer.
        return (new MessageDetails2(buffer));
    }

    public List<Comment> getComments() {
        return this.comments;
    }
    public Comment getMessage() {
        return this.message;
    }
    public List<UserReaction> getReactions() {
        return this.reactions;
    }
    public List<UserProfile> getWatchers() {
        return this.watchers;
    }
    public void setComments(List<Comment> value) {
        this.comments = value;
    }
    public void setMessage(Comment value) {
        this.message = value;
    }
}
