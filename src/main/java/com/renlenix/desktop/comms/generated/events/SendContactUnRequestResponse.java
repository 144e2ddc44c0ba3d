/*
 * Response event 285212690 carrying one code string under "V1". It is written after the superclass
 * fields and read back as null when absent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class  SendContactUnRequestResponse  extends FlaggedEvent {


private  String  sBCode ;

public SendContactUnRequestResponse(){
	super(285212690, false);
}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		// V1 here must match the key in readFields.
		buffer.putString("V1", sBCode);

		return buffer.flush();
	}

	public SendContactUnRequestResponse(final DataBuffer source) throws Exception {
		super(285212690, source, false);
		readFields(source);
	}

	private void  readFields(final DataBuffer buffer) throws Exception{
		sBCode = buffer.getStringOrDefault("V1", null);
	}

	public String getSBCode() {
		return sBCode;
	}

	public void setSBCode(String sBCode) {
		this.sBCode = sBCode;
	}

	@Override
	public String getEventName()
	{
		return "SEND_CONTACT_UN_REQUEST_R";
	}

	

}
