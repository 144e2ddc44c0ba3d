package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Session-range request 318771218, answered by 318771219. It carries only the header.
 */
public class NsServerRequest extends ConfigurableEvent {

	public NsServerRequest() {
		super(318771218, false);
	}

	public NsServerRequest(final DataBuffer buffer) throws Exception {
		super(318771218, buffer, false);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		return buffer.flush();
	}

	@Override
	public String getEventName() {
		return "NS_SERVER";
	}
}
