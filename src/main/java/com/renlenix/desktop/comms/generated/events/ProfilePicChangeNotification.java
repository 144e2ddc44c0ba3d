/*
 * Client event carrying a code and a picture checksum under keys V1 and V2. The buffer constructor
 * reads the base part and then both fields, and write puts them in the same order before flushing.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ProfilePicChangeNotification extends ClientEvent {

	public static final int CODE = 385875969;

	private String sBCode;
	private String picMd5;

	public ProfilePicChangeNotification() {
		super(CODE);
	}

	public ProfilePicChangeNotification(DataBuffer in) throws Exception {
		super(CODE, in);
		readFields(in);
	}

	/**
	 * Takes the code first and the checksum second; both are Strings, so swapped arguments compile
	 * without any error.
	 */
	public ProfilePicChangeNotification(String sBCode, String picMd5) {
		super(CODE);
		this.sBCode = sBCode;
		this.picMd5 = picMd5;
	}

	private void readFields(DataBuffer in) throws Exception {
		sBCode = in.getStringOrDefault("V1", null);
		picMd5 = in.getStringOrDefault("V2", null);
	}

	@Override
	public int write(final DataBuffer out) throws Exception {
		super.write(out);
		out.putString("V1", sBCode);
		out.putString("V2", picMd5);
		return out.flush();
	}

	public String getSBCode() {
		return sBCode;
	}

	public String getPicMd5() {
		return picMd5;
	}

	public void setSBCode(String sBCode) {
		this.sBCode = sBCode;
	}

	public void setPicMd5(String picMd5) {
		this.picMd5 = picMd5;
	}

	@Override
	public String getEventName() {
		return "PROFILE_PIC_CHANGE_NOTIFICATION";
	}

}
