package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/**
 * Response to GetSbUsersAround request.
 */
public class GetSbUsersAroundResponse extends FlaggedEvent {

//	========== Static Fields ============

	//Field usersAround
	public static final String V1 = "V1";

//	========== Members ============

	//Field usersAround
	private int usersAround;

	/**
	 * usersAround is written as an int under V1, the key readFields reads back.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		//Write field usersAround
		buffer.putInt(V1, usersAround);
		return buffer.flush();
	}

	public GetSbUsersAroundResponse(){
		super(285212784, false);
	}

	/**
	 * A missing V1 reads as 0, so an absent count and a count of zero look the same to callers.
	 */
	public GetSbUsersAroundResponse(final DataBuffer obf) throws Exception{
		super(285212784, obf, false);
		readFields(obf);
	}

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
		//Read field usersAround
		usersAround = obf.getIntOrDefault(V1, 0);
	}

//	========== Getters ============

	//Getters for usersAround
	public int getUsersAround(){
		return usersAround;
	}

//	========== Setters ============

	//Setters for usersAround
	public void setUsersAround(int usersAround){
		this.usersAround = usersAround;
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "GET_SB_USERS_AROUND_R";
	}

}
