/*
 * Holds the success reply to an AcceptInvitationCommand, carrying an optional UserProfileMessage.
 * Outgoing replies are filled by setData and serialized by write. Incoming ones are parsed by the
 * DataBuffer constructor, which lets the superclass read its part before readData fills the
 * payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.UserProfileMessage;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class AcceptInvitationOkDefaultR extends ApiTrackedEvent
{
    private UserProfileMessage data;

    public AcceptInvitationOkDefaultR()
    {
        super(536870936, true);

    }

    @Override
    public AcceptInvitationCommand getRequest()
    {
        // Returns null both when no request is attached and when the attached one is of another
        // type, so callers must check the result.
        if(request != null && request instanceof AcceptInvitationCommand)
            return (AcceptInvitationCommand)request;

        return null;
    }


    @Override
    public int write(DataBuffer b) throws Exception
    {
        writeSessionId(b);
        if(data != null)
        {
            b.putMap("data", data.toMap());
        }
        return b.flush();
    }


    public AcceptInvitationOkDefaultR(DataBuffer b) throws Exception
    {
        super(536870936, b, true);
        readData(b);
    }


    private void readData(final DataBuffer b) throws Exception
    {
        try
        {
            data = new UserProfileMessage(b, "data", false);
        }
        // the data field is optional; when it cannot be read it stays null
        catch (Exception e) {}

    }


    public void setData(final UserProfileMessage data)
    {
        this.data = data;
    }


    public UserProfileMessage getData()
    {
        return data;
    }


    @Override
    public String getEventName()
    {
        return "ACCEPT_INVITATION_OK_DEFAULT_R";
    }
}
