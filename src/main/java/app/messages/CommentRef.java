/*
 * Holds a reference made of three parts: an sbCode string, an int commentNum and a messageId
 * string. It moves them to and from a DataBuffer under the keys "SBCode", "comment_num" and
 * "message_id". readFields, writeFields and toMap must spell these keys the same way, including
 * the capitalised "SBCode", or a written record will not read back. equals and hashCode cover the
 * same three fields, so any new field must be added to both.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CommentRef extends SerializableModel{

    private String sbCode;
    private int commentNum;
    private String messageId;


    public CommentRef() {  }

    public CommentRef(String sbCode, int commentNum, String messageId) {
        this.sbCode = sbCode;
        this.commentNum = commentNum;
        this.messageId = messageId;
    }


    public int getCommentNum() {
        return commentNum;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSbCode() {
        return sbCode;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }



    public CommentRef(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    /**
     * Reads from a copy of buffer. With serialized true, the copy's source is set from the text
     * under key. With serialized false, the copy's value is set from the raw entry under key.
     * readFields then runs on the copy.
     */
    public CommentRef(DataBuffer buffer, String key, boolean serialized) throws Exception {
        DataBuffer inbuffer = buffer.copy();
        if (serialized) {
            inbuffer.setSource(buffer.getText(key));
        } else {
            inbuffer.setValue(buffer.getRaw(key));
        }
        readFields(inbuffer);
    }

    /**
     * Missing entries fall back to the defaults passed here: null for the two strings and 0 for
     * comment_num. A record read from an empty buffer therefore equals one made with the
     * no-argument constructor.
     */
    public void readFields(DataBuffer buffer) {
        this.sbCode = buffer.getStringOrDefault("SBCode", null);
        this.commentNum = buffer.getIntOrDefault("comment_num", 0);
        this.messageId = buffer.getStringOrDefault("message_id", null);
    }

    /**
     * Strings are handed to putString even when they are null. toMap leaves null strings out
     * instead.
     */
    public void writeFields(DataBuffer buffer) throws Exception {
        buffer.putString("SBCode", this.sbCode);
        buffer.putInt("comment_num", this.commentNum);
        buffer.putString("message_id", this.messageId);
    }

    @Override
    public String toString() {

        String retval = "";

        retval += "SBCode : " + this.sbCode;
        retval += ", CommentNum : " + this.commentNum;
        retval += ", MessageId : " + this.messageId;

        retval += "\n";

        return retval;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        else if (obj instanceof CommentRef) {

            CommentRef that = (CommentRef)obj;

            if (this.sbCode == null ? that.sbCode != null : !this.sbCode.equals(that.sbCode))
                return false;
            // commentNum is a primitive int, so it is compared with != rather than equals.
            if (this.commentNum != that.commentNum)
                return false;
            if (this.messageId == null ? that.messageId != null : !this.messageId.equals(that.messageId))
                return false;


            return true;
        }
        else
            return false;
    }

    @Override
    public int hashCode() {

        return Objects.hash(
                this.sbCode,
                this.commentNum,
                this.messageId);
    }

    @Override
    public CommentRef parse(DataBuffer buffer) throws Exception {
        return new CommentRef(buffer);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {

        Map<String, Object> retval = new HashMap<>();

        if (this.sbCode != null) retval.put("SBCode", this.sbCode);
        // comment_num is always included, even when it is 0. For example, sbCode null, commentNum
        // 3 and messageId "m1" give a map with exactly two keys, comment_num=3 and
        // message_id="m1".
        retval.put("comment_num", this.commentNum);
        if (this.messageId != null) retval.put("message_id", this.messageId);

        return retval;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // Writes into the caller's buffer and returns that buffer's string form.
        writeFields(buffer);
        return buffer.toString();
    }
}
