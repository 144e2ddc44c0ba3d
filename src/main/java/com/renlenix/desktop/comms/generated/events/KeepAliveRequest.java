/*
 * Keep-alive request that carries no fields. Both constructors pass the same fixed code and a
 * false flag, and write sends only the base fields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Keep alive event.
 */
public class KeepAliveRequest extends ConfigurableEvent {

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		return buffer.flush();
	}

	public KeepAliveRequest(){
		super(335544320, false);
	}

	public KeepAliveRequest(final DataBuffer obf) throws Exception{
		super(335544320, obf, false);
		// readFields reads nothing, so no state is added beyond the base.
		readFields(obf);
	}

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "KEEP_ALIVE";
	}

}
