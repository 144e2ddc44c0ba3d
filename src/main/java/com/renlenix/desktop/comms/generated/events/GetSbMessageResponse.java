/*
 * Response event 285212798 holding one Message2 under "V1" and a watched flag under "V2". write
 * leaves out V1 when no message is set.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.Message2;

public class  GetSbMessageResponse  extends FlaggedEvent {


private  Message2  sBMessage ;

public GetSbMessageResponse(){
	super(285212798, false);
}
private void  readFields(final DataBuffer buffer) throws Exception{
	try {
		// The catch lets V2 still be read when building the message from V1 throws.
		sBMessage = new Message2(buffer, "V1", false);
	}catch (Exception e){
		// sBMessage stays unset when V1 cannot be read
	}
	isWatched = buffer.getBooleanOrDefault("V2", false);
}
/**
 * Declaring this after readFields has no effect, because readFields only runs from a constructor
 * once the field exists.
 */
private boolean  isWatched ;

@ Override
public int write(final DataBuffer buffer) throws Exception {
	super.write(buffer);
	// A null message skips V1 entirely, while V2 is always written.
	if (sBMessage !=null )
	buffer.putMap("V1", sBMessage.toMap());
	buffer.putBoolean("V2", isWatched);

	return buffer.flush();
}

public GetSbMessageResponse(final DataBuffer source) throws Exception {
	super(285212798, source, false);
	readFields(source);
}


public Message2 getSBMessage (){
	return sBMessage ;
}
public  boolean isWatched (){
	return isWatched ;
}
public void setSBMessage (final Message2 sBMessage ){
	this. sBMessage  =  sBMessage ;
}
public void setWatched (final  boolean isWatched ){
	this. isWatched  =  isWatched ;
}

	@Override
	public String getEventName()
	{
		return "GET_SB_MESSAGE_R";
	}


}
