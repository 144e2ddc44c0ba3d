/*
 * Represents the error reply to a GiveAccessRequest, carrying an optional ErrorResponse under
 * "data". The buffer constructor lets the parent consume its fields first, then readData parses
 * the payload. The no-argument constructor builds an empty reply that setData fills before write
 * serializes it.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GiveAccessToLLErrorDefaultR extends ApiTrackedEvent {

    private app.messages.ErrorResponse data;


    public GiveAccessToLLErrorDefaultR() { super(0x2000015C, false); }

    @Override
    public GiveAccessRequest getRequest() {
        // Gives the inherited request as a GiveAccessRequest, or null when it is unset or of
        // another type.
        if (request != null && request instanceof GiveAccessRequest)
             return (GiveAccessRequest)request;
        return null;
    };

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        writeHeader(dataBuffer);

        if(data != null)
            dataBuffer.putMap("data", data.toMap());
        return dataBuffer.flush();
    }

    public GiveAccessToLLErrorDefaultR(final DataBuffer buffer) throws Exception {
        super(0x2000015C, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try { data = new app.messages.ErrorResponse(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.ErrorResponse d) { this.data = d; }

    public app.messages.ErrorResponse getData() { return data; }


    @Override
    public String getEventName() { return "GIVE_ACCESS_TO_LL_ERROR_DEFAULT_R"; }


}
