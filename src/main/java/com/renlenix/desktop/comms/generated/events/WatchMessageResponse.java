/*
 * Carries one message id for a watch response, stored under the key V1 and read back with null as
 * the default.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/**
 * Response to the WatchMessage event
 */
public class WatchMessageResponse extends FlaggedEvent {
/* Event methods */
	public WatchMessageResponse() {
		super(285212794, false);
	}

	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);
		// V1 must match the key in readFields, and a null id is passed to putString as it is.
		buff.putString("V1", sbMessageId);
		return buff.flush();
	}

	public WatchMessageResponse(DataBuffer buff) throws Exception {
		// The superclass fields are read from the buffer before readFields takes V1.
		super(285212794, buff, false);
		readFields(buff);
	}

	private void readFields(DataBuffer buff) throws Exception {
		sbMessageId = buff.getStringOrDefault("V1", null);
	}

/* Getters and setters*/
    private String sbMessageId;

    public String getSbMessageId() {
        return sbMessageId;
    }

    public void setSbMessageId(String sbMessageId) {
		this.sbMessageId = sbMessageId;
    }


/* Event info */
	@Override
	public String getEventName() {
		return "WATCH_MESSAGE_R";
	}


}
