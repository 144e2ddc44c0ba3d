/*
 * Redirect event paired with a SetSettings request, holding an optional DatacenterRouting payload
 * under "data". write puts out the header and then the payload when present. The buffer
 * constructor passes the buffer to the superclass before readFields decodes the payload from the
 * same key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class SetSettingsRedirectDefaultR extends ApiTrackedEvent {

    private DatacenterRouting data;

    public SetSettingsRedirectDefaultR() {
        super(536936631, false);
    }

    @Override
    public SetSettings getRequest() {
        final BaseEvent request = this.request;
        if(request!=null && request instanceof SetSettings) {
            return (SetSettings) request;
        }
        return null;
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        final DatacenterRouting data = this.data;
        // Without a payload no "data" entry is written, so a reader of this message finds the
        // payload absent.
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
        return buffer.flush();
    }

    public SetSettingsRedirectDefaultR(final DataBuffer buffer) throws Exception {
        super(536936631, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        //*************** data
        try {
            // Exceptions from decoding are swallowed. The event is still constructed, and getData
            // returns null, so callers must check before use.
            data = new DatacenterRouting(buffer, "data", false);
        } catch (final Exception e) {
            // leave data unset if it cannot be read
        }
    }
    

//*************** getters and setters
    
    public void setData(final DatacenterRouting data) {
        this.data = data;
    }

    public DatacenterRouting getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "SET_SETTINGS_REDIRECT_DEFAULT_R";
    }

}
