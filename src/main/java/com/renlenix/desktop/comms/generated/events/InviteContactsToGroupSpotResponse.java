/*
 * Response event 285212734 carrying a single invited-contact count under "V1".
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class  InviteContactsToGroupSpotResponse  extends FlaggedEvent {


private  int  invitedContactNum ;

public InviteContactsToGroupSpotResponse(){
	super(285212734, false);
}


	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		// Always written, so an unset count goes out as 0.
		buffer.putInt("V1", invitedContactNum);

		return buffer.flush();
	}

	public InviteContactsToGroupSpotResponse(final DataBuffer source) throws Exception {
		super(285212734, source, false);
		readFields(source);
	}
	private void  readFields(final DataBuffer buffer) throws Exception{
		// An absent V1 reads as 0, which a receiver cannot tell apart from a real 0.
		invitedContactNum = buffer.getIntOrDefault("V1", 0);
	}


public int  getInvitedContactNum (){ 
	return invitedContactNum ;
}
public void  setInvitedContactNum (final int  invitedContactNum ){ 
	this. invitedContactNum  =  invitedContactNum ;
}

	@Override
	public String getEventName()
	{
		return "INVITE_CONTACTS_TO_GROUP_SPOT_R";
	}	

	

}
