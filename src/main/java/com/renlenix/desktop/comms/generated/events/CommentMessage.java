/*
 * Builds a comment request for a message, and buildUrl appends the commentMessage command path to
 * a base URL that the caller supplies. Three strings travel in the buffer, under the keys
 * SBMessageId, comment and commentUniqueId. The four-argument constructor sets those strings plus
 * a date for outgoing use. The DataBuffer constructor runs the superclass read before readFields.
 * write puts the superclass data first, then the three strings, and returns the result of flush.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class CommentMessage extends ConfigurableEvent {
    private String sbMessageId;
    private String comment;
    private String commentUniqueId;
    /**
     * commentDate lives only in memory, because neither write nor readFields touches it. An
     * instance built from a buffer therefore holds 0 until setCommentDate is called.
     */
    private long commentDate;

    public CommentMessage() {
        super(285212771, false);
    }

    private void readFields(DataBuffer dataBuffer) throws Exception {
        this.sbMessageId = dataBuffer.getStringOrDefault("SBMessageId", null);
        this.comment = dataBuffer.getStringOrDefault("comment", null);
        this.commentUniqueId = dataBuffer.getStringOrDefault("commentUniqueId", null);
    }

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        super.write(dataBuffer);
        dataBuffer.putString("SBMessageId", this.sbMessageId);
        dataBuffer.putString("comment", this.comment);
        dataBuffer.putString("commentUniqueId", this.commentUniqueId);
        return dataBuffer.flush();
    }

    /**
     * The uniqueId argument is stored as commentUniqueId, and no argument is checked for null
     * here.
     */
    public CommentMessage(String sbMessageId, String comment, String uniqueId, long commentDate) {
        super(285212771, false);
        this.sbMessageId = sbMessageId;
        this.comment = comment;
        this.commentUniqueId = uniqueId;
        this.commentDate = commentDate;
    }

    public CommentMessage(DataBuffer dataBuffer) throws Exception {
        super(285212771, dataBuffer, false);
        this.readFields(dataBuffer);
    }

    public String getComment() {
        return this.comment;
    }

    public long getCommentDate() {
        return this.commentDate;
    }

    public String getSbMessageId() {
        return this.sbMessageId;
    }

    public String getCommentUniqueId() {
        return this.commentUniqueId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentDate(long commentDate) {
        this.commentDate = commentDate;
    }

    public void setSbMessageId(String sbMessageId) {
        this.sbMessageId = sbMessageId;
    }

    public void setCommentUniqueId(String uniqueId) {
        this.commentUniqueId = uniqueId;
    }

    @Override
    public String getEventName() {
        return "COMMENT_MESSAGE";
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/commentMessage.php";
    }
}
