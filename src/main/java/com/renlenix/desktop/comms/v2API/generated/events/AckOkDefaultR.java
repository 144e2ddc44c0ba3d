/*
 * Holds the success reply to an AckMessage, which carries no payload. write sends only the header,
 * and readData reads nothing beyond what the superclass parses.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class AckOkDefaultR extends ApiTrackedEvent
{

    public AckOkDefaultR()
    {
        // Uses the same code and false flag as the DataBuffer constructor; keep the two in step.
        super(536871068, false);

    }

    @Override
    public AckMessage getRequest()
    {
        if(request != null && request instanceof AckMessage)
            return (AckMessage)request;

        return null;
    }


    @Override
    public int write(DataBuffer b) throws Exception
    {
        writeHeader(b);
        return b.flush();
    }


    public AckOkDefaultR(DataBuffer b) throws Exception
    {
        super(536871068, b, false);
        readData(b);
    }


    private void readData(final DataBuffer b) throws Exception
    {

    }



    @Override
    public String getEventName()
    {
        return "ACK_OK_DEFAULT_R";
    }
}
