/*
 * Holds the success reply to an ActivateQrAuthTokenEvent, with no payload. write sends only the
 * header, and readData reads nothing after the superclass has parsed the buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ActivateQRAuthTokenOkDefaultR extends ApiTrackedEvent
{

    public ActivateQRAuthTokenOkDefaultR()
    {
        super(536871322, false);

    }

    @Override
    public ActivateQrAuthTokenEvent getRequest()
    {
        // Returns the tracked request cast to ActivateQrAuthTokenEvent, or null when there is none
        // or it has another type.
        if(request != null && request instanceof ActivateQrAuthTokenEvent)
            return (ActivateQrAuthTokenEvent)request;

        return null;
    }


    @Override
    public int write(DataBuffer b) throws Exception
    {
        writeHeader(b);
        return b.flush();
    }


    public ActivateQRAuthTokenOkDefaultR(DataBuffer b) throws Exception
    {
        super(536871322, b, false);
        readData(b);
    }


    private void readData(final DataBuffer b) throws Exception
    {

    }



    @Override
    public String getEventName()
    {
        return "ACTIVATE_QR_AUTH_TOKEN_OK_DEFAULT_R";
    }
}
