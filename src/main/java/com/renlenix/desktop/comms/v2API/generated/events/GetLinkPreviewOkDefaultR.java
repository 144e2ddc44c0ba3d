/*
 * Represents the LinkPreview2 success reply to a GetLinkPreviewRequest, written as the session id
 * followed by the "data" map and read back from that key when constructed from a buffer;
 * getRequest returns the matching request or null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.LinkPreview2;

public class GetLinkPreviewOkDefaultR extends ApiTrackedEvent {

    private LinkPreview2 data;

    public GetLinkPreviewOkDefaultR() {
        super(536871310, true);
    }

    @Override
    public GetLinkPreviewRequest getRequest() {
        if (request != null && (request instanceof GetLinkPreviewRequest)) {
            return (GetLinkPreviewRequest)request;
        }

        return null;
    }

    public GetLinkPreviewOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871310, buffer, true);
        // Decoding happens only in this constructor; the no-argument constructor leaves data null
        // until setData.
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);

        if (data != null){
            buffer.putMap("data", data.toMap());
        }

        return buffer.flush();
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            // Any exception from LinkPreview2 is swallowed, so a malformed preview leaves data
            // null.
            data = new LinkPreview2(buffer, "data", false);
        } catch (Exception ex){
            // Ignored
        }
    }

    public void setData(LinkPreview2 data) { this.data = data; }

    public LinkPreview2 getData() { return data; }

    @Override
    public String getEventName(){
        return "GET_LINK_PREVIEW_OK_DEFAULT_R";
    }
}
