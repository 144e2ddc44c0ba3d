package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Success reply for BlockUserRequest (block or unblock); it carries nothing beyond the header.
 */
public class BlockUserOkDefaultR extends ApiTrackedEvent {


    public BlockUserOkDefaultR() {
        super(536870942, false);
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
        return buffer.flush();
    }

    public BlockUserOkDefaultR(final DataBuffer buffer) throws Exception {
        super(536870942, buffer, false);
    }

    @Override
    public String getEventName() {
        return "BLOCK_USER_OK_DEFAULT_R";
    }

}
