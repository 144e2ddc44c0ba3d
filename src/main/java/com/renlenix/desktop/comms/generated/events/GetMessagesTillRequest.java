/*
 * Request event 285212755 asking for a number of messages relative to a date, in a direction given
 * as a string. Fields go out under "SBCode", "xMessages", "yDate" and "zSense", and buildUrl
 * targets the getXMessagesYDateZSense command.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class  GetMessagesTillRequest  extends ConfigurableEvent {


private  int  numMessages ;
private  String  sBCode ;
private  String  untilDate ;
private  String  backOrForward ;

	public GetMessagesTillRequest() {
		super(285212755, false);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putString("SBCode", this.sBCode);
		// Wire keys differ from field names: numMessages goes as "xMessages", untilDate as "yDate"
		// and backOrForward as "zSense". readFields uses the same keys, so a rename must change
		// both methods.
		buffer.putInt("xMessages", this.numMessages);
		buffer.putString("yDate", this.untilDate);
		buffer.putString("zSense", this.backOrForward);

		return buffer.flush();
	}

	/**
	 * Parameter order is sBCode, numMessages, untilDate, backOrForward, which differs from the
	 * field declaration order. Positional callers must follow this signature.
	 */
	public GetMessagesTillRequest(
    final  String  sBCode,
    final  int  numMessages,
    final  String  untilDate,
    final  String  backOrForward ) {
        super(285212755, false);
        this. sBCode  =  sBCode ;
        this. numMessages  =  numMessages ;
        this. untilDate  =  untilDate ;
        this. backOrForward  =  backOrForward ;
    }

	public GetMessagesTillRequest(final DataBuffer source) throws Exception {
		super(285212755, source, false);
		readFields(source);
	}

	private void  readFields(final DataBuffer buffer) throws Exception{
		this.sBCode = buffer.getStringOrDefault("SBCode", null);
		// An absent xMessages reads as 0, and absent strings read as null.
		this.numMessages = buffer.getIntOrDefault("xMessages", 0);
		this.untilDate = buffer.getStringOrDefault("yDate", null);
		this.backOrForward = buffer.getStringOrDefault("zSense", null);
	}

public String  getBackOrForward (){ 
	return backOrForward ;
}
public int  getNumMessages (){ 
	return numMessages ;
}
public String  getSBCode (){ 
	return sBCode ;
}
public String  getUntilDate (){
	return untilDate ;
}
public void  setBackOrForward (final String  backOrForward ){
	this. backOrForward  =  backOrForward ;
}
public void  setNumMessages (final int  numMessages ){
	this. numMessages  =  numMessages ;
}
public void  setSBCode (final String  sBCode ){
	this. sBCode  =  sBCode ;
}
public void  setUntilDate (final String  untilDate ){
	this. untilDate  =  untilDate ;
} 
	
	@Override
	public String getEventName()
	{
		return "GET_MESSAGES_TILL";
	}

	@Override
	public String buildUrl(String baseUrl)
	{
		return baseUrl + "/commands/getXMessagesYDateZSense.php";
	}

	

}
