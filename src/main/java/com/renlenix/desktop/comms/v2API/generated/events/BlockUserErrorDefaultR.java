package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Error reply for BlockUserRequest, with an optional ErrorResponse payload under the key "data".
 */
public class BlockUserErrorDefaultR extends ApiTrackedEvent {

    private ErrorResponse data;

    public BlockUserErrorDefaultR() {
        super(536870943, false);
    }

    @Override
    public BlockUserRequest getRequest() {
        final BaseEvent request = this.request;
        if(request!=null && request instanceof BlockUserRequest) {
            return (BlockUserRequest) request;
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

    public BlockUserErrorDefaultR(final DataBuffer buffer) throws Exception {
        super(536870943, buffer, false);
        try {
            data = new ErrorResponse(buffer, "data", false);
        } catch (final Exception e) {
            // leave data unset if it cannot be read
        }
    }

    public void setData(final ErrorResponse data) {
        this.data = data;
    }

    public ErrorResponse getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "BLOCK_USER_ERROR_DEFAULT_R";
    }

}
