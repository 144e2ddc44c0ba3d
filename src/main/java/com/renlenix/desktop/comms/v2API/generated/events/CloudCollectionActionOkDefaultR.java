/*
 * Event tied to a CloudCollectionAction with no payload of its own. write sends only the inherited
 * header, and read consumes nothing beyond what the superclass constructor takes from the buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CloudCollectionActionOkDefaultR extends ApiTrackedEvent {


    public CloudCollectionActionOkDefaultR() {
        // Keep equal to the number in the buffer constructor.
        super(536871181, false);
    }

    @Override
    public CloudCollectionAction getRequest() {
        BaseEvent req = request;
        if (req != null && req instanceof CloudCollectionAction)
            return (CloudCollectionAction) req;
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        return buffer.flush();
    }

    public CloudCollectionActionOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871181, buffer, false);
        read(buffer);
    }

    private void read(DataBuffer buffer) throws Exception {
    }

    @Override
    public String getEventName() {
        return "CLOUD_COLLECTION_ACTION_OK_DEFAULT_R";
    }
}
