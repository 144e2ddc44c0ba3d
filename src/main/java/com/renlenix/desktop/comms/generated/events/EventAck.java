/*
 * Serializes and parses an acknowledgement event with type code 0x14000001 whose only own field is
 * one string under key "V1". write emits the base part, then that key, then returns the flush
 * result, and the buffer constructor reads in that same order.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Acknowledgement that carries one SBCode under "V1". The buffer constructor passes the buffer to
 * super, which reads the RequestId, and readFields reads the SBCode.
 */
public class EventAck extends BaseEvent {

    private String sBCodeToFilter;
    public String getSBCodeToFilter() {
        return sBCodeToFilter;
    }
    public void setSBCodeToFilter(final String value)
    {
        sBCodeToFilter = value;
    }

    @Override
    public int write(final DataBuffer output) throws Exception
    {
        super.write(output);
        output.putString("V1", sBCodeToFilter);
        return output.flush();
    }

    public EventAck(final DataBuffer input) throws Exception
    {
        super(0x14000001, input, false);
        readFields(input);
    }

    public EventAck(
        String sBCodeToFilter
    )
    {
        super(0x14000001, false);
        this.sBCodeToFilter = sBCodeToFilter;
    }

    private void readFields(final DataBuffer input) throws Exception
    {
        // Null is passed as the default, the same value a new instance made with the no-argument
        // constructor holds.
        sBCodeToFilter = input.getStringOrDefault("V1", null);
    }

    @Override
    public String getEventName()
    {
        return "EVENT_ACK";
    }

    public EventAck()
    {
        super(0x14000001, false);
    }

}
