/*
 * Request carrying one code under the key SBCode, read after the base part in the buffer
 * constructor and written after it in write. buildUrl appends the sendContactRequest command path
 * to the base URL.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class SendContactRequest extends ConfigurableEvent {

	public static final int CODE = 285212687;

	private String sBCode;

	public SendContactRequest() {
		super(CODE, false);
	}

	public SendContactRequest(String sBCode) {
		super(CODE, false);
		this.sBCode = sBCode;
	}

	public SendContactRequest(DataBuffer in) throws Exception {
		super(CODE, in, false);
		readFields(in);
	}

	private void readFields(DataBuffer in) throws Exception {
		// The key is SBCode with a capital S, while the field is sBCode. Read and write must use
		// exactly the same spelling, or the code does not survive a round trip.
		sBCode = in.getStringOrDefault("SBCode", null);
	}

	@Override
	public int write(DataBuffer out) throws Exception {
		super.write(out);
		out.putString("SBCode", sBCode);
		return out.flush();
	}

	public String getSBCode() {
		return sBCode;
	}

	public void setSBCode(String sBCode) {
		this.sBCode = sBCode;
	}

	@Override
	public String getEventName() {
		return "SEND_CONTACT_REQUEST";
	}

	@Override
	public String buildUrl(String baseURL) {
		return baseURL + "/commands/sendContactRequest.php";
	}

}
