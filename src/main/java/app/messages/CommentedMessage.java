/*
 * Pairs a main Comment with a list of reply Comments and a list of metadata models, converting all
 * three to and from a DataBuffer or a Map. On read the message goes through Comment's keyed buffer
 * constructor, the comments through Comment.readList, and the metadata through parseList with a
 * MetadataParser. On write each nested model is first turned into a map or a list of maps.
 * Reading, writing and toMap all use the keys message, comments and metadatas.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CommentedMessage extends SerializableModel {

    private Comment message;
    private List<Comment> comments;
    /**
     * Typed as the base SerializableModel, so entries of different model classes can sit in one
     * list.
     */
    private List<SerializableModel> metadatas;

    public CommentedMessage() {
    }

    /**
     * The lists compare by List.equals, so both order and element equality count: a list [a, b]
     * does not equal [b, a].
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        if (another instanceof CommentedMessage) {
            CommentedMessage that = (CommentedMessage) another;
            return (this.message == null ? that.message == null : this.message.equals(that.message)) &&
                    (this.comments == null ? that.comments == null : this.comments.equals(that.comments)) &&
                    (this.metadatas == null ? that.metadatas == null : this.metadatas.equals(that.metadatas));
        }
        return false;
    }

    /**
     * Null fields are omitted, and non-null lists become lists of maps via toMapList.
     */
    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap();
        if (this.message != null) {
            map.put("message", this.message.toMap());
        }
        if (this.comments != null) {
            map.put("comments", SerializableModel.toMapList(this.comments));
        }
        if (this.metadatas != null) {
            map.put("metadatas", SerializableModel.toMapList(this.metadatas));
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String str = "Message : " + this.message;
        str += ", Comments : " + this.comments;
        str += ", Metadatas : " + metadatas;
        str += "\n";
        return str;
    }

    public void readFields(DataBuffer dataBuffer) {
        try {
            // A failure while building the message is swallowed, so the comments and metadata are
            // still read afterwards.
            message = new Comment(dataBuffer, "message", false);
        } catch (Exception ignored) {}
        // A throwaway Comment instance is used only to reach readList.
        comments = new Comment().readList(dataBuffer, "comments", false);
        metadatas = parseList(dataBuffer, "metadatas", new MetadataParser());
    }

    /**
     * The lists are passed to toMapList even when null, whereas message is written only when
     * present.
     */
    public void writeFields(final DataBuffer dataBuffer) throws Exception {
        if (this.message != null) {
            dataBuffer.putMap("message", this.message.toMap());
        }
        dataBuffer.putCollection("comments", SerializableModel.toMapList(this.comments));
        dataBuffer.putCollection("metadatas", SerializableModel.toMapList(this.metadatas));
    }

    public CommentedMessage(final DataBuffer dataBuffer) throws Exception {
        readFields(dataBuffer);
    }

    /**
     * Reads from rootBuffer.copy() after pointing it at the entry under key, taken as text when
     * base64 is true and as raw otherwise.
     */
    public CommentedMessage(final DataBuffer rootBuffer, final String key, final boolean base64) throws Exception {
        final DataBuffer dataBuffer = rootBuffer.copy();
        if (base64) {
            dataBuffer.setSource(rootBuffer.getText(key));
        } else {
            dataBuffer.setValue(rootBuffer.getRaw(key));
        }
        readFields(dataBuffer);
    }

    /**
     * Stores the list references as given, so later changes to those lists show through
     * getComments and getMetadatas.
     */
    public CommentedMessage(final Comment message, final List<Comment> comments, final List<SerializableModel> metaDatas) {
        this.message = message;
        this.comments = comments;
        this.metadatas = metaDatas;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.message, this.comments, this.metadatas);
    }

    @Override
    public CommentedMessage parse(DataBuffer dataBuffer) throws Exception {
        return new CommentedMessage(dataBuffer);
    }

    public List<Comment> getComments() {
        return this.comments;
    }

    public Comment getMessage() {
        return this.message;
    }

    public List<SerializableModel> getMetadatas() {
        return this.metadatas;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setMessage(Comment message) {
        this.message = message;
    }

    public void setMetadatas(List<SerializableModel> metadatas) {
        this.metadatas = metadatas;
    }

}
