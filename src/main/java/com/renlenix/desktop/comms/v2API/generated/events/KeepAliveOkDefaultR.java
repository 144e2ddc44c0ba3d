package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Reply to KeepAlive. Event with no body. write() emits only the header and readData reads
 * nothing.
 */
public class KeepAliveOkDefaultR extends ApiTrackedEvent
{

    public KeepAliveOkDefaultR()
    {
        super(536870932, false);
    }

    @Override
    public KeepAlive getRequest()
    {
        if(request != null && request instanceof KeepAlive)
            return (KeepAlive)request;

        return null;
    }

    @Override
    public int write(DataBuffer b) throws Exception
    {
        writeHeader(b);
        return b.flush();
    }

    public KeepAliveOkDefaultR(DataBuffer b) throws Exception
    {
        super(536870932, b, false);
        readData(b);
    }

    private void readData(final DataBuffer b) throws Exception
    {

    }

    @Override
    public String getEventName()
    {
        return "KEEP_ALIVE_OK_DEFAULT_R";
    }
}
