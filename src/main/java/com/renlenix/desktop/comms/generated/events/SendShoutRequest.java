/*
 * Builds a new shout from message text, a coordinate pair, a unique id and attachment data, and
 * sends it to the newShout endpoint. Callers use the five-argument constructor, which fills the
 * text, the unique id, both attachment lists and the date. Latitude and longitude stay at 0.0
 * unless their setters are called. write sends the text, the coordinates, the unique id and the
 * attachment id list, and the buffer constructor reads those same keys back.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;

import java.util.ArrayList;

public class SendShoutRequest extends ConfigurableEvent {
    private String msgText;
    private double latitude;
    private double longitude;
    private String msgUniqueId;
    /**
     * Held on the object only for callers: neither write nor readFields touches it, so a decoded
     * request leaves it null.
     */
    private ArrayList<AttachmentRecord> attachments;
    private ArrayList<String> attachmentIds;
    /**
     * Also kept only in memory, since it is neither sent by write nor restored on decode.
     */
    private long msgDate;

    public SendShoutRequest() {
        super(285212729, false);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);

        buffer.putString("msgText", this.msgText);
        buffer.putDouble("latitude", this.latitude);
        buffer.putDouble("longitude", this.longitude);
        buffer.putString("msgUniqueId", this.msgUniqueId);
        // The key attachments carries the attachmentIds strings rather than the AttachmentRecord
        // list, and readFields reads it back as a string list into attachmentIds.
        buffer.putCollection("attachments", this.attachmentIds);
        return buffer.flush();
    }

    public SendShoutRequest(String msgText, String msgUniqueId, ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate) {
        // Latitude and longitude are not set here, so they go out as 0.0 unless setLatitude and
        // setLongitude are called before write.
        super(285212729, false);
        this.msgText = msgText;
        this.msgUniqueId = msgUniqueId;
        this.attachments = attachments;
        this.attachmentIds = attachmentIds;
        this.msgDate = msgDate;
    }

    public SendShoutRequest(DataBuffer buffer) throws Exception {
        super(285212729, buffer, false);
        readFields(buffer);
    }

    private void readFields(DataBuffer buffer) throws Exception {
        this.msgText = buffer.getStringOrDefault("msgText", null);
        this.latitude = buffer.getDoubleOrDefault("latitude", 0.0);
        this.longitude = buffer.getDoubleOrDefault("longitude", 0.0);
        this.msgUniqueId = buffer.getStringOrDefault("msgUniqueId", null);
        this.attachmentIds = buffer.getStringList("attachments", false);
    }

    public ArrayList<String> getAttachmentIds() {
        return attachmentIds;
    }

    public ArrayList<AttachmentRecord> getAttachments() {
        return attachments;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getMsgDate() {
        return msgDate;
    }

    public String getMsgText() {
        return msgText;
    }

    public String getMsgUniqueId() {
        return msgUniqueId;
    }

    public void setAttachmentIds(ArrayList<String> attachmentIds) {
        this.attachmentIds = attachmentIds;
    }

    public void setAttachments(ArrayList<AttachmentRecord> attachments) {
        this.attachments = attachments;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMsgDate(long msgDate) {
        this.msgDate = msgDate;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public void setMsgUniqueId(String msgUniqueId) {
        this.msgUniqueId = msgUniqueId;
    }

    @Override
    public String getEventName() {
        return "SEND_SHOUT";
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/newShout.php";
    }
}
