/*
 * Holds the reply to a status share as six strings, stored under the positional keys V1 to V6 in
 * field order. write emits them after the base fields. The buffer constructor lets the base class
 * read its part, then fills each field with getStringOrDefault, so a missing key leaves that field
 * null. Every value, including the date and the timestamp, stays a string, so nothing is parsed
 * here.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class ShareStatusResponse extends FlaggedEvent {
    private String sBMessageId;
    private String msgDate;
    private String uniqueID;
    private String key;
    private String timestamp;
    private String nFItem;

    public ShareStatusResponse() {
        super(285212806, false);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);

        // The key order is the contract with readFields: V1 holds the message id, V2 the date, and
        // so on up to V6 for nFItem. Since all six values are strings, a swapped key would decode
        // into the wrong field with no error.
        buffer.putString("V1", this.sBMessageId);
        buffer.putString("V2", this.msgDate);
        buffer.putString("V3", this.uniqueID);
        buffer.putString("V4", this.key);
        buffer.putString("V5", this.timestamp);
        buffer.putString("V6", this.nFItem);

        return buffer.flush();
    }

    public ShareStatusResponse(DataBuffer buffer) throws Exception {
        super(285212806, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        this.sBMessageId = buffer.getStringOrDefault("V1", null);
        this.msgDate = buffer.getStringOrDefault("V2", null);
        this.uniqueID = buffer.getStringOrDefault("V3", null);
        this.key = buffer.getStringOrDefault("V4", null);
        this.timestamp = buffer.getStringOrDefault("V5", null);
        this.nFItem = buffer.getStringOrDefault("V6", null);
    }

    public String getKey() {
        return key;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public String getNFItem() {
        return nFItem;
    }

    public String getSBMessageId() {
        return sBMessageId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public void setNFItem(String nFItem) {
        this.nFItem = nFItem;
    }

    public void setSBMessageId(String sBMessageId) {
        this.sBMessageId = sBMessageId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    @Override
    public String getEventName() {
        return "SHARE_STATUS_R";
    }


}
