/*
 * Carries the success reply to a GiveAccessRequest, which has no payload: write emits only the
 * header before flushing, and readData reads nothing. Both constructors use code 0x2000015B with
 * the false flag.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GiveAccessToLLOkDefaultR extends ApiTrackedEvent {


    public GiveAccessToLLOkDefaultR() { super(0x2000015B, false); }

    @Override
    public GiveAccessRequest getRequest() {
        if (request != null && request instanceof GiveAccessRequest)
             return (GiveAccessRequest)request;
        return null;
    };

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        writeHeader(dataBuffer);
        return dataBuffer.flush();
    }

    public GiveAccessToLLOkDefaultR(final DataBuffer buffer) throws Exception {
        super(0x2000015B, buffer, false);
        // readData reads nothing, so all decoding happens in the parent constructor.
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

    }



    @Override
    public String getEventName() { return "GIVE_ACCESS_TO_LL_OK_DEFAULT_R"; }


}
