/*
 * Status report carrying a node address and three counters: logins per second, login time in
 * milliseconds and online users. Their keys are spelled like the field names. The buffer
 * constructor reads the base part and then these four values, and write puts them after the base
 * part and flushes.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ReportSysStatus extends ConfigurableEvent {

	public static final int CODE = 318771216;

	private String nodeIp;
	private int loginTimeMS;
	private int loginsPerSec;
	private int onlineUsers;

	public ReportSysStatus() {
		super(CODE, false);
	}

	/**
	 * The rate comes before the login time in this parameter list, although the fields are
	 * declared the other way round. Both are ints, so a swap compiles and silently exchanges them.
	 */
	public ReportSysStatus(String nodeIp, int loginsPerSec, int loginTimeMS, int onlineUsers) {
		super(CODE, false);
		this.nodeIp = nodeIp;
		this.loginsPerSec = loginsPerSec;
		this.loginTimeMS = loginTimeMS;
		this.onlineUsers = onlineUsers;
	}

	public ReportSysStatus(DataBuffer in) throws Exception {
		super(CODE, in, false);
		readFields(in);
	}

	private void readFields(DataBuffer in) throws Exception {
		nodeIp = in.getStringOrDefault("nodeIp", null);
		// Each counter has 0 passed as its default.
		loginsPerSec = in.getIntOrDefault("loginsPerSec", 0);
		loginTimeMS = in.getIntOrDefault("loginTimeMS", 0);
		onlineUsers = in.getIntOrDefault("onlineUsers", 0);
	}

	@Override
	public int write(DataBuffer out) throws Exception {
		super.write(out);
		out.putString("nodeIp", nodeIp);
		out.putInt("loginsPerSec", loginsPerSec);
		out.putInt("loginTimeMS", loginTimeMS);
		out.putInt("onlineUsers", onlineUsers);
		return out.flush();
	}

	public int getLoginTimeMS() {
		return loginTimeMS;
	}

	public int getLoginsPerSec() {
		return loginsPerSec;
	}

	public String getNodeIp() {
		return nodeIp;
	}

	public int getOnlineUsers() {
		return onlineUsers;
	}

	public void setLoginTimeMS(int loginTimeMS) {
		this.loginTimeMS = loginTimeMS;
	}

	public void setLoginsPerSec(int loginsPerSec) {
		this.loginsPerSec = loginsPerSec;
	}

	public void setNodeIp(String nodeIp) {
		this.nodeIp = nodeIp;
	}

	public void setOnlineUsers(int onlineUsers) {
		this.onlineUsers = onlineUsers;
	}

	@Override
	public String getEventName() {
		return "REPORT_SYS_STATUS";
	}

}
