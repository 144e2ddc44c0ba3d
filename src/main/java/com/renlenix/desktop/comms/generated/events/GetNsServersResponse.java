package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import java.util.ArrayList;

/** 0x11000074 */
public class GetNsServersResponse extends FlaggedEvent {
	private ArrayList<String> serverList;

	private void readBody(final DataBuffer dbuff) throws Exception {
		// V1 is read as a string list, not through a default like the other fields in this
		// package.
		serverList = dbuff.getStringList("V1", false);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(final DataBuffer buff) throws Exception {
		super.write(buff);

		buff.putCollection("V1", serverList);

		return buff.flush();
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public GetNsServersResponse(DataBuffer dbuff) throws Exception {
		// Both constructors pass true here, unlike most responses in this package, and they must
		// stay the same.
		super(0x11000074, dbuff, true);
		readBody(dbuff);
	}

	// Empty constructor
	public GetNsServersResponse() {
		super(0x11000074, true);
	}

	public ArrayList<String> getServerList() {
		// Returns the stored list itself, so a caller's changes to it show up in the next write.
		return serverList;
	}

	public void setServerList(ArrayList<String> serverList) {
		this.serverList = serverList;
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "GET_NS_SERVERS_R";
	}

}
