/*
 * Holds the success reply to a GetUsersLocationRequest, whose optional payload is a SearchResponse
 * under "data". Like its error counterpart, it writes a full header and passes false to its
 * parent. Both constructors use code 0x20000164, so they must change together.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetUsersLLOkDefaultR extends ApiTrackedEvent {

    private app.messages.SearchResponse data;


    public GetUsersLLOkDefaultR() { super(0x20000164, false); }

    @Override
    public GetUsersLocationRequest getRequest() {
        if (request != null && request instanceof GetUsersLocationRequest)
             return (GetUsersLocationRequest)request;
        return null;
    };

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        writeHeader(dataBuffer);

        if(data != null)
            dataBuffer.putMap("data", data.toMap());
        return dataBuffer.flush();
    }

    public GetUsersLLOkDefaultR(final DataBuffer buffer) throws Exception {
        super(0x20000164, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        // Exceptions from the SearchResponse parser are dropped, so an unreadable payload yields a
        // reply whose getData is null and whose rewrite carries only the header.
        try { data = new app.messages.SearchResponse(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.SearchResponse d) { this.data = d; }

    public app.messages.SearchResponse getData() { return data; }


    @Override
    public String getEventName() { return "GET_USERS_LL_OK_DEFAULT_R"; }


}
