/*
 * Holds the error reply to an ActivateChannel request, with an optional ErrorResponse payload.
 * Built empty, it is filled by setData and sent by write. Built from a DataBuffer, the superclass
 * reads first and readData then parses the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ActivateChannelErrorDefaultR extends ApiTrackedEvent
{
    private ErrorResponse data;

    public ActivateChannelErrorDefaultR()
    {
        super(536870923, false);

    }

    @Override
    public ActivateChannel getRequest()
    {
        if(request != null && request instanceof ActivateChannel)
            return (ActivateChannel)request;

        return null;
    }


    @Override
    public int write(DataBuffer b) throws Exception
    {
        // The header comes first and the payload, when present, after it. write passes back the
        // int that flush returns.
        writeHeader(b);
        if(data != null)
        {
            b.putMap("data", data.toMap());
        }
        return b.flush();
    }


    public ActivateChannelErrorDefaultR(DataBuffer b) throws Exception
    {
        super(536870923, b, false);
        readData(b);
    }


    private void readData(final DataBuffer b) throws Exception
    {
        try
        {
            data = new ErrorResponse(b, "data", false);
        }
        // the data field is optional; when it cannot be read it stays null
        catch (Exception e) {}

    }


    public void setData(final ErrorResponse data)
    {
        this.data = data;
    }


    public ErrorResponse getData()
    {
        return data;
    }


    @Override
    public String getEventName()
    {
        return "ACTIVATE_CHANNEL_ERROR_DEFAULT_R";
    }
}
