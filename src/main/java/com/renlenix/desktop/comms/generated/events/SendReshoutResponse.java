/*
 * Holds the reply to a reshout: a message date and a message id as strings, two int counters and a
 * unique id, under the keys V1 to V5. write emits them in that order after the base fields.
 * Decoding reads the same keys back, giving null for a missing string and 0 for a missing counter.
 * The date stays a string on both sides, so nothing is parsed or formatted here.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class SendReshoutResponse extends FlaggedEvent {
    private String msgDate;
    private String messageId;
    private int notifiedUserNum;
    private int shoutedDistance;
    private String uniqueID;
    private boolean hadAttachments;

    public SendReshoutResponse() {
        super(285212750, false);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);

        // These positional keys must stay in step with readFields. Swapping V3 and V4 in only one
        // place would decode the distance into the user count with no error, since both values are
        // ints.
        buffer.putString("V1", this.msgDate);
        buffer.putString("V2", this.messageId);
        buffer.putInt("V3", this.notifiedUserNum);
        buffer.putInt("V4", this.shoutedDistance);
        buffer.putString("V5", this.uniqueID);

        return buffer.flush();
    }

    public SendReshoutResponse(DataBuffer buffer) throws Exception {
        super(285212750, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        this.msgDate = buffer.getStringOrDefault("V1", null);
        this.messageId = buffer.getStringOrDefault("V2", null);
        // A missing V3 or V4 key gives 0, which cannot be told apart from a real count of zero.
        this.notifiedUserNum = buffer.getIntOrDefault("V3", 0);
        this.shoutedDistance = buffer.getIntOrDefault("V4", 0);
        this.uniqueID = buffer.getStringOrDefault("V5", null);
    }

    public boolean getHadAttachments() {
        return hadAttachments;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public int getNotifiedUserNum() {
        return notifiedUserNum;
    }

    public int getShoutedDistance() {
        return shoutedDistance;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setHadAttachments(boolean hadAttachments) {
        this.hadAttachments = hadAttachments;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public void setNotifiedUserNum(int notifiedUserNum) {
        this.notifiedUserNum = notifiedUserNum;
    }

    public void setShoutedDistance(int shoutedDistance) {
        this.shoutedDistance = shoutedDistance;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    @Override
    public String getEventName() {
        return "SEND_RESHOUT_R";
    }


}
