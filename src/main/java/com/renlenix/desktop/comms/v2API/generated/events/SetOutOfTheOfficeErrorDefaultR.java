/*
 * Error event paired with a SetOutOfTheOfficeRequest, holding an optional ErrorResponse under
 * "data". write puts out the header, then the payload when present, and returns the result of
 * flush. The buffer constructor lets the superclass consume the buffer first, then decodes the
 * payload with the same key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class SetOutOfTheOfficeErrorDefaultR extends ApiTrackedEvent {

    private ErrorResponse data;

    public SetOutOfTheOfficeErrorDefaultR() {
        super(536871125, false);
    }

    @Override
    public SetOutOfTheOfficeRequest getRequest() {
        final BaseEvent request = this.request;
        // Narrowing to SetOutOfTheOfficeRequest lets callers use the request without a cast. A
        // mismatched or absent request gives null.
        if(request!=null && request instanceof SetOutOfTheOfficeRequest) {
            return (SetOutOfTheOfficeRequest) request;
        }
        return null;
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        final ErrorResponse data = this.data;
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
        return buffer.flush();
    }

    public SetOutOfTheOfficeErrorDefaultR(final DataBuffer buffer) throws Exception {
        super(536871125, buffer, false);
        readFields(buffer);
    }

    /**
     * Only the payload is decoded here. If decoding fails, data stays null instead of the whole
     * event failing to build.
     */
    private void readFields(final DataBuffer buffer) throws Exception {
        //*************** data
        try {
            data = new ErrorResponse(buffer, "data", false);
        } catch (final Exception e) {
            // leave data unset if it cannot be read
        }
    }
    

//*************** getters and setters
    
    public void setData(final ErrorResponse data) {
        this.data = data;
    }

    public ErrorResponse getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "SET_OUT_OF_THE_OFFICE_ERROR_DEFAULT_R";
    }

}
