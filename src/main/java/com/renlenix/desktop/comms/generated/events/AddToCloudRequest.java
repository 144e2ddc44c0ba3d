/*
 * Wraps one attachment MD5 string in a request event with code 285212825. write appends it under
 * the key "attachmentMD5" after the superclass fields. The DataBuffer constructor runs super first
 * and then readFields with the same key. buildUrl appends the fixed addItemToCloud command path to
 * the base URL.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class  AddToCloudRequest  extends ConfigurableEvent {


private  String  attachmentMD5 ;

    public AddToCloudRequest() {
        super(285212825, false);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        // The key must match the one in readFields, or a write followed by a read yields null.
        buffer.putString("attachmentMD5", attachmentMD5);

        return buffer.flush();
    }

    public AddToCloudRequest(
    final  String  attachmentMD5  ) {
        super(285212825, false);
        this. attachmentMD5  =  attachmentMD5 ;
    }

    public AddToCloudRequest(final DataBuffer source) throws Exception {
        super(285212825, source, false);
        readFields(source);
    }

	private void  readFields(final DataBuffer buffer) throws Exception{
		// A missing key leaves the field null instead of failing the whole read.
		attachmentMD5 = buffer.getStringOrDefault("attachmentMD5", null);
	}

public String  getAttachmentMD5 (){ 
	return attachmentMD5 ;
}
public void  setAttachmentMD5 (final String  attachmentMD5 ){ 
	this. attachmentMD5  =  attachmentMD5 ;
} 
	
	@Override
	public String getEventName()
	{
		return "ADD_TO_CLOUD";
	}

	@Override
	public String buildUrl(String baseUrl)
	{
		return baseUrl + "/commands/addItemToCloud.php";
	}

	

}
