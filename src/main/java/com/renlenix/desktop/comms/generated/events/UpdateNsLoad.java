/*
 * Reports load figures together with network addresses: two address strings, a port, a current
 * user count and a maximum user count. Values come from the five-argument constructor or the
 * setters. write stores them, and readFields reads them back in the same order after the parent's
 * part. Nothing here compares the count with the maximum; both are stored as given.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UpdateNsLoad extends ConfigurableEvent {

	private String nsIp;

	private String nsLocalIp;

	private int nsPort;

	private int sbUsersNum;

	private int maxSbUsers;

	public UpdateNsLoad() {
		super(318771208, false);
	}

	private void readFields(final DataBuffer buffer) throws Exception {

		nsIp = buffer.getStringOrDefault("", null);

		nsLocalIp = buffer.getStringOrDefault("", null);

		// Numeric fields default to 0 when absent, so a missing port and a missing maximum both
		// read as 0.
		nsPort = buffer.getIntOrDefault("nSPort", 0);

		sbUsersNum = buffer.getIntOrDefault("sBUsersNum", 0);

		maxSbUsers = buffer.getIntOrDefault("maxSBUsers", 0);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		// The five values are written in the order readFields reads them, and the keys nSPort,
		// sBUsersNum and maxSBUsers must match exactly, capitals included, on both sides.
		super.write(buffer);
		buffer.putString("", nsIp);
		buffer.putString("", nsLocalIp);
		buffer.putInt("nSPort", nsPort);
		buffer.putInt("sBUsersNum", sbUsersNum);
		buffer.putInt("maxSBUsers", maxSbUsers);
		return buffer.flush();

	}

	/**
	 * The arguments are not checked; for example, a count of 12 with a maximum of 10 is stored as
	 * given.
	 */
	public UpdateNsLoad(final String nsIp, final String nsLocalIp,
			final int nsPort, final int sbUsersNum, final int maxSbUsers) {
		super(318771208, false);
		this.nsIp = nsIp;
		this.nsLocalIp = nsLocalIp;
		this.nsPort = nsPort;
		this.sbUsersNum = sbUsersNum;
		this.maxSbUsers = maxSbUsers;
	}

	public UpdateNsLoad(final DataBuffer buffer) throws Exception {
		super(318771208, buffer, false);
		readFields(buffer);
	}

	public int getMaxSbUsers() {
		return maxSbUsers;
	}

	public String getNsIp() {
		return nsIp;
	}

	public String getNsLocalIp() {
		return nsLocalIp;
	}

	public int getNsPort() {
		return nsPort;
	}

	public int getSbUsersNum() {
		return sbUsersNum;
	}

	public void setMaxSbUsers(final int maxSbUsers) {
		this.maxSbUsers = maxSbUsers;
	}

	public void setNsIp(final String nsIp) {
		this.nsIp = nsIp;
	}

	public void setNsLocalIp(final String nsLocalIp) {
		this.nsLocalIp = nsLocalIp;
	}

	public void setNsPort(final int nsPort) {
		this.nsPort = nsPort;
	}

	public void setSbUsersNum(final int sbUsersNum) {
		this.sbUsersNum = sbUsersNum;
	}

	@Override
	public String getEventName() {

		return "UPDATE_NS_LOAD";

	}

}
