/*
 * Request carrying one app code under the key appSBCode. readFields and write mirror each other
 * after the base part, and buildUrl appends a fixed command path to the base URL it is given.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class FollowAppRequest extends ConfigurableEvent {

	public static final int CODE = 285212815;

	private String appSBCode;

	public FollowAppRequest() {
		super(CODE, false);
	}

	public FollowAppRequest(String appSBCode) {
		super(CODE, false);
		this.appSBCode = appSBCode;
	}

	public FollowAppRequest(DataBuffer in) throws Exception {
		super(CODE, in, false);
		readFields(in);
	}

	private void readFields(DataBuffer in) throws Exception {
		appSBCode = in.getStringOrDefault("appSBCode", null);
	}

	@Override
	public int write(DataBuffer out) throws Exception {
		super.write(out);
		out.putString("appSBCode", appSBCode);
		return out.flush();
	}

	public String getAppSBCode() {
		return appSBCode;
	}

	public void setAppSBCode(String appSBCode) {
		this.appSBCode = appSBCode;
	}

	@Override
	public String getEventName() {
		return "FOLLOW_APP";
	}

	@Override
	public String buildUrl(String baseURL) {
		return baseURL + "/commands/followApp.php";
	}

}
