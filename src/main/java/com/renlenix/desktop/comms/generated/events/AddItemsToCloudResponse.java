/*
 * Carries a FlaggedEvent reply with three keyed values: a list of timestamp strings under V1, a
 * JSON array under V2 and a request id string under V3. The no-argument constructor starts with
 * every field unset, for filling through the setters. The DataBuffer constructor lets the
 * superclass read its own part first and then calls readFields to fill the three fields. write
 * keeps the same order: it writes the superclass part, then the three keys, and then returns
 * whatever flush gives.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import org.json.JSONArray;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class AddItemsToCloudResponse extends FlaggedEvent {
    private ArrayList<String> timestamps;
    private JSONArray attachmentsData;
    private String attachmentsRequestId;

    public AddItemsToCloudResponse() {
        super(285212848, false);
    }

    /**
     * These keys must match the ones in write exactly, because a key renamed on only one side
     * leaves its field at the default after a round trip.
     */
    private void readFields(final DataBuffer dataBuffer) throws Exception {
        this.timestamps = dataBuffer.getStringList("V1", false);
        // A missing or malformed V2 leaves attachmentsData unset
        try {
            this.attachmentsData = new JSONArray(dataBuffer.getText("V2"));
        }
        catch (Exception ex) {}
        this.attachmentsRequestId = dataBuffer.getStringOrDefault("V3", null);
    }

    @Override
    public int write(final DataBuffer dataBuffer) throws Exception {
        super.write(dataBuffer);
        dataBuffer.putCollection("V1", this.timestamps);
        // The array is stored as an object, while readFields reads it back as text and parses that
        // text with JSONArray.
        dataBuffer.putObject("V2", this.attachmentsData);
        dataBuffer.putString("V3", this.attachmentsRequestId);
        return dataBuffer.flush();
    }

    public AddItemsToCloudResponse(final DataBuffer dataBuffer) throws Exception {
        super(285212848, dataBuffer, false);
        this.readFields(dataBuffer);
    }

    public JSONArray getAttachmentsData() {
        return this.attachmentsData;
    }

    public String getAttachmentsRequestId() {
        return this.attachmentsRequestId;
    }

    public ArrayList<String> getTimestamps() {
        return this.timestamps;
    }

    public void setAttachmentsData(final JSONArray attachmentsData) {
        this.attachmentsData = attachmentsData;
    }

    public void setAttachmentsRequestId(final String attachmentsRequestId) {
        this.attachmentsRequestId = attachmentsRequestId;
    }

    public void setTimestamps(final ArrayList<String> timestamps) {
        this.timestamps = timestamps;
    }

    @Override
    public String getEventName() {
        return "ADD_ITEMS_TO_CLOUD_R";
    }
}
