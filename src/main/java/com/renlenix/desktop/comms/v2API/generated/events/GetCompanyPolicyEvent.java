/*
 * Defines the field-less GET_COMPANY_POLICY event, id 0x200000e8. write emits only the header from
 * writeHeader. The DataBuffer constructor leaves all parsing to the superclass, because readFields
 * reads nothing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetCompanyPolicyEvent extends ApiPhpEvent {

    public GetCompanyPolicyEvent()
    {
        super(0x200000e8, false);
    }

    /**
     * Empty because the event carries no payload beyond the header.
     */
    private void readFields(final DataBuffer buffer) throws Exception {

    }

    @Override
    public int write(DataBuffer buffer) throws Exception
    {
        writeHeader(buffer);

        return buffer.flush();
    }

    public GetCompanyPolicyEvent( DataBuffer buffer) throws Exception {
        super(0x200000e8, buffer,false);

        this.readFields(buffer);
    }

    @Override
    public String getEventName() {
        return "GET_COMPANY_POLICY";
    }
}
