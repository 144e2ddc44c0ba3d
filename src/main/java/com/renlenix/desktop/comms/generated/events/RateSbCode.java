/*
 * Builds a rating request with a string under SBCode and an integer under vote. buildUrl appends
 * the rateSBCode command path to a base URL. Construction from a buffer reads the superclass part
 * first and then calls readFields. write puts the superclass part, then both keys, and then
 * flushes.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class RateSbCode extends ConfigurableEvent {
	private String sbCode;
	private int vote;

	public RateSbCode() {
		super(285212773, false);
	}

	private void readFields(DataBuffer dataBuffer) throws Exception {
		this.sbCode = dataBuffer.getStringOrDefault("SBCode", null);
		// A missing vote reads as 0, the same as an explicit zero, and nothing here limits the
		// range of vote.
		this.vote = dataBuffer.getIntOrDefault("vote", 0);

	}

	@Override
	public int write(DataBuffer dataBuffer) throws Exception {
		super.write(dataBuffer);
		dataBuffer.putString("SBCode", this.sbCode);
		dataBuffer.putInt("vote", this.vote);
		return dataBuffer.flush();
	}

	public RateSbCode(String sbCode, int vote) {
		super(285212773, false);
		this.sbCode = sbCode;
		this.vote = vote;

	}

	public RateSbCode(DataBuffer dataBuffer) throws Exception {
		super(285212773, dataBuffer, false);
		this.readFields(dataBuffer);
	}

	public String getSbCode() {
		return this.sbCode;
	}

	public int getVote() {
		return this.vote;
	}

	public void setSbCode(String sbCode) {
		this.sbCode = sbCode;

	}

	public void setVote(int vote) {
		this.vote = vote;

	}

	@Override
	public String getEventName() {
		return "RATE_SB_CODE";
	}

	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/rateSBCode.php";
	}
}
