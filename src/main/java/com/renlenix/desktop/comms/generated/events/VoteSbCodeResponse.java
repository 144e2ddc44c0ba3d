package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/**
 * Response to VoteSbCode event.
 */
public class VoteSbCodeResponse extends FlaggedEvent {

//	========== Static Fields ============

	//Field currentVotes
	public static final String V1 = "V1";

//	========== Members ============

	//Field currentVotes
	private int currentVotes;

	/**
	 * currentVotes is written as an int under V1, the key readFields reads back.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		//Write field currentVotes
		buffer.putInt(V1, currentVotes);
		return buffer.flush();
	}

	public VoteSbCodeResponse(){
		super(285212880, false);
	}

	/**
	 * A missing V1 reads as 0, so an absent vote count and zero votes look the same.
	 */
	public VoteSbCodeResponse(final DataBuffer obf) throws Exception{
		super(285212880, obf, false);
		readFields(obf);
	}

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
		//Read field currentVotes
		currentVotes = obf.getIntOrDefault(V1, 0);
	}

//	========== Getters ============

	//Getters for currentVotes
	public int getCurrentVotes(){
		return currentVotes;
	}

//	========== Setters ============

	//Setters for currentVotes
	public void setCurrentVotes(int currentVotes){
		this.currentVotes = currentVotes;
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "VOTE_SB_CODE_R";
	}

}
