/*
 * Command event carrying a code under SBCode and a vote string under vote, sent to voteSBCode.php
 * under a base URL. Every constructor passes code 285212879 and false to ConfigurableEvent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class VoteSbCodeCommand extends ConfigurableEvent {

	private String sbCode;
	private String vote;

	public VoteSbCodeCommand() {
	
    	super(285212879, false);
	}

	/**
	 * The vote is kept as a string, not a number, and both keys default to null. Their spellings
	 * must stay in step with write.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		sbCode = buffer.getStringOrDefault("SBCode", null);
		vote = buffer.getStringOrDefault("vote", null);
	}
	
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putString("SBCode", sbCode);
		buffer.putString("vote", vote);
		return buffer.flush();
	}

	public VoteSbCodeCommand(
			String sbCode, 
			String vote) {
        super(285212879, false);
        this.sbCode = sbCode;
        this.vote = vote;
    }
	
	/**
	 * The base constructor reads its part of the buffer before readFields fills the two fields.
	 */
	public VoteSbCodeCommand(final DataBuffer buffer) throws Exception {
		super(285212879, buffer, false);
		readFields(buffer);
	}

	public String getSbCode(){
		return this.sbCode;
	}
	
	public String getVote(){
		return this.vote;
	}
	
	
	public void setSbCode(final String sbCode){
		this.sbCode = sbCode;
	}
	
	public void setVote(final String vote){
		this.vote = vote;
	}
	
	//////////////////////////////////// Misc ////////////////////////////////////
	
	@Override
	public String getEventName() {
        return "VOTE_SB_CODE";
	}
	
	@Override
	public String buildUrl(final String baseUrl) {
        return baseUrl + "/commands/voteSBCode.php";
	}
}
