/*
 * Request event 285212855 carrying a list of attachment MD5 strings and a request id under
 * "attachmentsMD5" and "attachmentsRequestId". buildUrl sends it to the revokeFile command.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class  RevokeFileRequest  extends ConfigurableEvent {


private  ArrayList<String>  attachmentsMD5 ;
private  String  attachmentsRequestId ;

	public RevokeFileRequest() {
		super(285212855, false);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		// The list is written whole as one collection. readFields reads it back with getStringList
		// using the same key and false.
		buffer.putCollection("attachmentsMD5", attachmentsMD5);
		buffer.putString("attachmentsRequestId", attachmentsRequestId);

		return buffer.flush();
	}

	public RevokeFileRequest(
    final  ArrayList<String>  attachmentsMD5 ,
    final  String  attachmentsRequestId  ) {
        super(285212855, false);
        // The caller's list reference is stored as is. Later changes to that list show up in the
        // next write, and getAttachmentsMD5 returns the same object.
        this. attachmentsMD5  =  attachmentsMD5 ;
        this. attachmentsRequestId  =  attachmentsRequestId ;
    }

	public RevokeFileRequest(final DataBuffer source) throws Exception {
		super(285212855, source, false);
		readFields(source);
	}

	private void  readFields(final DataBuffer buffer) throws Exception{
		attachmentsMD5 = buffer.getStringList("attachmentsMD5", false);
		// An absent request id reads as null.
		attachmentsRequestId = buffer.getStringOrDefault("attachmentsRequestId", null);
	}

public ArrayList<String>  getAttachmentsMD5 (){ 
	return attachmentsMD5 ;
}
public String  getAttachmentsRequestId (){ 
	return attachmentsRequestId ;
}
public void  setAttachmentsMD5 (final ArrayList<String>  attachmentsMD5 ){ 
	this. attachmentsMD5  =  attachmentsMD5 ;
}
public void  setAttachmentsRequestId (final String  attachmentsRequestId ){ 
	this. attachmentsRequestId  =  attachmentsRequestId ;
} 
	
	@Override
	public String getEventName()
	{
		return "REVOKE_FILE";
	}

	@Override
	public String buildUrl(String baseUrl)
	{
		return baseUrl + "/commands/revokeFile.php";
	}

	

}
