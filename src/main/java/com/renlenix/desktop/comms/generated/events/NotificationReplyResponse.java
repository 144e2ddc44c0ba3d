/*
 * A response event with no fields of its own: write adds nothing beyond the superclass fields, and
 * readFields reads nothing.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/**
 * Response event without payload
 */ 
public class NotificationReplyResponse extends FlaggedEvent {
/* Event methods */
	public NotificationReplyResponse() {
		super(318771213, false);
	}
	
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);
		return buff.flush();
	}
	
	public NotificationReplyResponse(DataBuffer buff) throws Exception {
		super(318771213, buff, false);
		readFields(buff);
	}
	
	/**
	 * Adding a field means filling both this method and write with a matching key.
	 */
	private void readFields(DataBuffer buff) throws Exception {
	}

/* Event info */
	@Override
	public String getEventName() {
		return "NOTIFICATION_RELY_R";
	}

	
}
