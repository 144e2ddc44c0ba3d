/*
 * One entry of a status feed: the sender's SbCode, message text, id, date, a unique id, a forward
 * flag, a rating and a list of attachment strings. The values travel under keys V1 to V8, with
 * attachments as a string collection and the forward flag as a boolean. readFields and write use
 * the same mapping. getDefaultTimeout is overridden to derive a number from the message date
 * string.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

import java.util.ArrayList;

public class StatusFeedData extends ClientEvent {
    private ArrayList<String> attachments;
    private String fromSbCode;
    private boolean isAMsgForward;
    private String messageDate;
    private String messageId;
    private String messageText;
    private String uniqueId;
    private String userRating;

    public StatusFeedData() {
        super(385875980);
    }

    /**
     * Attachments come from the V1 string list. Missing strings decode as null and a missing V7 as
     * false, so a message without V7 looks the same as one not forwarded.
     */
    private void readFields(DataBuffer db) throws Exception {
        this.attachments = db.getStringList("V1", false);
        this.fromSbCode = db.getStringOrDefault("V2", null);
        this.messageDate = db.getStringOrDefault("V3", null);
        this.messageText = db.getStringOrDefault("V4", null);
        this.messageId = db.getStringOrDefault("V5", null);
        this.uniqueId = db.getStringOrDefault("V6", null);
        this.isAMsgForward = db.getBooleanOrDefault("V7", false);
        this.userRating = db.getStringOrDefault("V8", null);
    }

    @Override
    public int write(DataBuffer db) throws Exception {
        super.write(db);
        // Attachments are written as a plain string collection under V1, matching the
        // getStringList read.
        db.putCollection("V1", this.attachments);
        db.putString("V2", this.fromSbCode);
        db.putString("V3", this.messageDate);
        db.putString("V4", this.messageText);
        db.putString("V5", this.messageId);
        db.putString("V6", this.uniqueId);
        db.putBoolean("V7", this.isAMsgForward);
        db.putString("V8", this.userRating);
        return db.flush();
    }

    public StatusFeedData(DataBuffer db) throws Exception {
        super(385875980, db);
        readFields(db);
    }

    /**
     * Arguments map one to one onto V1 through V8 in write order. The list is kept by reference,
     * so later changes the caller makes to it show up in the next write.
     */
    public StatusFeedData(ArrayList<String> attachments, String fromSBCode, String messageDate, String messageText, String messageId, String uniqueId, boolean isAMsgForward, String userRating) {
        super(385875980);
        this.attachments = attachments;
        this.fromSbCode = fromSBCode;
        this.messageDate = messageDate;
        this.messageText = messageText;
        this.messageId = messageId;
        this.uniqueId = uniqueId;
        this.isAMsgForward = isAMsgForward;
        this.userRating = userRating;
    }

    public ArrayList<String> getAttachments() {
        return this.attachments;
    }

    public String getFromSbCode() {
        return this.fromSbCode;
    }

    public boolean isAMsgForward() {
        return this.isAMsgForward;
    }

    public String getMessageDate() {
        return this.messageDate;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public String getMessageText() {
        return this.messageText;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public String getUserRating() {
        return this.userRating;
    }

    public void setAttachments(ArrayList<String> attachments) {
        this.attachments = attachments;
    }

    public void setFromSbCode(String fromSBCode) {
        this.fromSbCode = fromSBCode;
    }

    public void setAMsgForward(boolean isAMsgForward) {
        this.isAMsgForward = isAMsgForward;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }

    @Override
    public long getDefaultTimeout() {
        // The message date string is parsed as a base-10 long and returned as the timeout. For
        // example, "1500" yields 1500, while null, an empty string, "12.5" or any other text
        // raises NumberFormatException and yields 0.
        try {
            return Long.valueOf(getMessageDate()).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getEventName() {
        return "STATUS_FEED_DATA";
    }
}
