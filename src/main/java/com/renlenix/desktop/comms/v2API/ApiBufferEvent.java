package com.renlenix.desktop.comms.v2API;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Only forwards constructors to ClientEvent. The buffer form may throw while reading.
 */
public class ApiBufferEvent extends ClientEvent {

    public ApiBufferEvent(int eventClassId, DataBuffer dataBuffer) throws Exception {
        super(eventClassId, dataBuffer);
    }

    public ApiBufferEvent(int eventClassId) {
        super(eventClassId);
    }

}
