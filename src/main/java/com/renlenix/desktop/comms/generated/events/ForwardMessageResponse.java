/*
 * Response event 285212776 carrying seven fields keyed "V1" to "V7" in the order the fields are
 * declared. write and readFields share that key-to-field mapping. Absent keys fall back to null,
 * false or 0 by type. Accessors are plain reads and writes of the fields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class  ForwardMessageResponse  extends FlaggedEvent {


private  String  msgDate ;
private  String  messageId ;
private  boolean  messageDelivered ;
private  String  uniqueID ;
private  int  notifiedUserNum ;
private  int  shoutedDistance ;
private  String  type ;

/**
 * Every field keeps its Java default here, so a write right after this constructor sends nulls,
 * false and zeros.
 */
public ForwardMessageResponse(){
	super(285212776, false);
}
/**
 * Each key is read with a default of its type: strings become null, the boolean false, and the two
 * counts 0. So a buffer lacking V5 gives notifiedUserNum 0, the same as an explicit 0.
 */
private void  readFields(final DataBuffer buffer) throws Exception{
	msgDate = buffer.getStringOrDefault("V1", null);
	messageId = buffer.getStringOrDefault("V2", null);
	messageDelivered = buffer.getBooleanOrDefault("V3", false);
	uniqueID = buffer.getStringOrDefault("V4", null);
	notifiedUserNum = buffer.getIntOrDefault("V5", 0);
	shoutedDistance = buffer.getIntOrDefault("V6", 0);
	type = buffer.getStringOrDefault("V7", null);
}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		// Superclass state is written before V1 to V7, matching the DataBuffer constructor, which
		// reads the superclass part before calling readFields.
		super.write(buffer);
		buffer.putString("V1", msgDate);
		buffer.putString("V2", messageId);
		buffer.putBoolean("V3", messageDelivered);
		buffer.putString("V4", uniqueID);
		// The int and boolean fields are always written, so unset counts go out as 0 and never as
		// absent keys.
		buffer.putInt("V5", notifiedUserNum);
		buffer.putInt("V6", shoutedDistance);
		buffer.putString("V7", type);

		return buffer.flush();
	}

	public ForwardMessageResponse(final DataBuffer source) throws Exception {
		super(285212776, source, false);
		readFields(source);
	}


public boolean  isMessageDelivered (){ 
	return messageDelivered ;
}
public String  getMessageId (){ 
	return messageId ;
}
public String  getMsgDate (){ 
	return msgDate ;
}
public int  getNotifiedUserNum (){ 
	return notifiedUserNum ;
}
public int  getShoutedDistance (){ 
	return shoutedDistance ;
}
public String  getType (){ 
	return type ;
}
public String  getUniqueID (){ 
	return uniqueID ;
}
public void  setMessageDelivered (final boolean  messageDelivered ){ 
	this. messageDelivered  =  messageDelivered ;
}
public void  setMessageId (final String  messageId ){ 
	this. messageId  =  messageId ;
}
public void  setMsgDate (final String  msgDate ){ 
	this. msgDate  =  msgDate ;
}
public void  setNotifiedUserNum (final int  notifiedUserNum ){ 
	this. notifiedUserNum  =  notifiedUserNum ;
}
public void  setShoutedDistance (final int  shoutedDistance ){ 
	this. shoutedDistance  =  shoutedDistance ;
}
public void  setType (final String  type ){ 
	this. type  =  type ;
}
public void  setUniqueID (final String  uniqueID ){ 
	this. uniqueID  =  uniqueID ;
}

	@Override
	public String getEventName()
	{
		return "FORWARD_MESSAGE_R";
	}


}
