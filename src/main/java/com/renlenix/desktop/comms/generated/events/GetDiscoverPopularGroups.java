package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/** 0x110000D5 */
public class GetDiscoverPopularGroups extends ConfigurableEvent {
	private void readBody(DataBuffer dbuff) throws Exception {
		// Do nothing
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(DataBuffer buff) throws Exception {
		// The request has no body, so only what ConfigurableEvent writes is sent.
		super.write(buff);
		return buff.flush();
	}

	public GetDiscoverPopularGroups() {
		super(0x110000D5, false);
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public GetDiscoverPopularGroups(DataBuffer dbuff) throws Exception {
		super(0x110000D5, dbuff, false);
		readBody(dbuff);
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "GET_DISCOVER_POPULAR_GROUPS";
	}

	@Override
	public String buildUrl(String commandsPageUrl) {
		// A fixed path is appended, so the base must not end in '/', or the slash is doubled.
		return commandsPageUrl + "/commands/getPopularGroups.php";
	}
}
