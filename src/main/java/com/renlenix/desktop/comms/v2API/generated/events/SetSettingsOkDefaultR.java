/*
 * Success event paired with a SetSettings request and carrying no payload. write therefore puts
 * out only the header, and readFields has nothing to decode after the superclass has handled the
 * buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class SetSettingsOkDefaultR extends ApiTrackedEvent {


    public SetSettingsOkDefaultR() {
        super(536871094, false);
    }

    @Override
    public SetSettings getRequest() {
        final BaseEvent request = this.request;
        // A request that is not a SetSettings gives null instead of a cast failure.
        if(request!=null && request instanceof SetSettings) {
            return (SetSettings) request;
        }
        return null;
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        return buffer.flush();
    }

    public SetSettingsOkDefaultR(final DataBuffer buffer) throws Exception {
        super(536871094, buffer, false);
        readFields(buffer);
    }

    /**
     * No fields are read because the event declares none.
     */
    private void readFields(final DataBuffer buffer) throws Exception {
    }
    

    @Override
    public String getEventName() {
        return "SET_SETTINGS_OK_DEFAULT_R";
    }

}
