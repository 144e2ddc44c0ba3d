package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/** 0x13000001 */
public class GetSessionKeyResponse extends FlaggedEvent {
	private String crypSeq;
	private String iV;

	private void readBody(DataBuffer dbuff) throws Exception {
		// Either value may be missing, and each then stays null on its own.
		crypSeq = dbuff.getStringOrDefault("V1", null);
		iV = dbuff.getStringOrDefault("V2", null);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(final DataBuffer buff) throws Exception {
		super.write(buff);

		// The pairing must match readBody: crypSeq is V1 and iV is V2.
		buff.putString("V1", crypSeq);
		buff.putString("V2", iV);

		return buff.flush();
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public GetSessionKeyResponse(DataBuffer dbuff) throws Exception {
		// The id and flag must match the empty constructor.
		super(0x13000001, dbuff, false);
		readBody(dbuff);
	}

	// Empty constructor
	public GetSessionKeyResponse() {
		super(0x13000001, false);
	}

	public String getCrypSeq() {
		return crypSeq;
	}

	public String getIV() {
		return iV;
	}

	public void setCrypSeq(String crypSeq) {
		this.crypSeq = crypSeq;
	}

	public void setIV(String iV) {
		this.iV = iV;
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "GET_SESSION_KEY_R";
	}

}
