/*
 * Request event 285212789 carrying one string under the key "whatsappPhoneBook". It is written
 * after the superclass fields, read back with the same key, and buildUrl appends the getD3Targets
 * command path.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class  GetD3TargetsRequest  extends ConfigurableEvent {


private  String  whatsappPhoneBook ;

	public GetD3TargetsRequest() {
		super(285212789, false);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		// This uses the same key as readFields. A field never set is passed to putString as null.
		buffer.putString("whatsappPhoneBook", whatsappPhoneBook);

		return buffer.flush();
	}

	public GetD3TargetsRequest(
    final  String  whatsappPhoneBook  ) {
        super(285212789, false);
        this. whatsappPhoneBook  =  whatsappPhoneBook ;
    }

	public GetD3TargetsRequest(final DataBuffer source) throws Exception {
		super(285212789, source, false);
		readFields(source);
	}

	private void  readFields(final DataBuffer buffer) throws Exception{
		whatsappPhoneBook = buffer.getStringOrDefault("whatsappPhoneBook", null);
	}

public String  getWhatsappPhoneBook (){ 
	return whatsappPhoneBook ;
}
public void  setWhatsappPhoneBook (final String  whatsappPhoneBook ){ 
	this. whatsappPhoneBook  =  whatsappPhoneBook ;
} 
	
	@Override
	public String getEventName()
	{
		return "GET_D3_TARGETS";
	}

	@Override
	public String buildUrl(String baseUrl)
	{
		// Plain concatenation adds no separator, so the path's leading slash is the only one
		// between base and path when the base ends without one.
		return baseUrl + "/commands/getD3Targets.php";
	}

	

}
