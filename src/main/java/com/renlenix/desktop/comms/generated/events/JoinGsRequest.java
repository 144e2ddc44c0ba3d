/*
 * Request event 285212739 carrying one code string under the key "GSSBCode". buildUrl points it at
 * the joinGS command.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class  JoinGsRequest  extends ConfigurableEvent {


private  String  gSSBCode ;

	public JoinGsRequest() {
		super(285212739, false);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		// The key's capitalisation differs from the field name, and readFields uses the same
		// spelling, so both must change together.
		buffer.putString("GSSBCode", gSSBCode);

		return buffer.flush();
	}

	public JoinGsRequest(
    final  String  gSSBCode  ) {
        super(285212739, false);
        this. gSSBCode  =  gSSBCode ;
    }

    public JoinGsRequest(final DataBuffer source) throws Exception {
        super(285212739, source, false);
        readFields(source);
    }

    private void  readFields(final DataBuffer buffer) throws Exception{
		gSSBCode = buffer.getStringOrDefault("GSSBCode", null);
	}

public String  getGSSBCode (){ 
	return gSSBCode ;
}
public void  setGSSBCode (final String  gSSBCode ){ 
	this. gSSBCode  =  gSSBCode ;
} 
	
	@Override
	public String getEventName()
	{
		return "JOIN_GS";
	}

	@Override
	public String buildUrl(String baseUrl)
	{
		return baseUrl + "/commands/joinGS.php";
	}

	

}
