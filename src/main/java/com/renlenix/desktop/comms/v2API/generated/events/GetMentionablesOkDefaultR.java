/*
 * Represents the Mentionables result of a GetMentionablesRequest, decoded from the "data" key in
 * the buffer constructor or supplied via setData, and serialized by write as the header plus that
 * payload when present.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.Mentionables;

public class GetMentionablesOkDefaultR extends ApiTrackedEvent {

    private Mentionables data;

    public GetMentionablesOkDefaultR() {
        super(536871256, false);
    }

    @Override
    public GetMentionablesRequest getRequest() {
        if (request != null && (request instanceof GetMentionablesRequest)) {
            // The cast is guarded by instanceof, so a mismatched request type returns null instead
            // of throwing.
            return (GetMentionablesRequest)request;
        }

        return null;
    }

    public GetMentionablesOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871256, buffer, false);
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);

        if (data != null){
            buffer.putMap("data", data.toMap());
        }

        // Returns the flush result after the optional payload is put.
        return buffer.flush();
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            // A failed Mentionables decode is ignored and leaves data null.
            data = new Mentionables(buffer, "data", false);
        } catch (Exception ex){
            // Ignored
        }
    }

    public void setData(Mentionables data) { this.data = data; }

    public Mentionables getData() { return data; }

    @Override
    public String getEventName(){
        return "GET_MENTIONABLES_OK_DEFAULT_R";
    }
}
