/*
 * Response for a started session, carrying a session id, unread message and notification lists
 * held as strings, current and previous session dates and a news feed count, under keys V1 to V7.
 * The buffer constructor reads the base part and then these seven values, and write puts them in
 * the same key order before flushing. The session id accessors are overridden to use this class's
 * own field, so the id travels under V1.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class StartSessionV2Response extends FlaggedEvent {

	public static final int CODE = 318767111;

	/**
	 * Backs the overridden getSessionId and setSessionId, so calls made through the base type also
	 * reach this field.
	 */
	private String sessionId2;
	private int newsFeedNotifications;
	private String currSessionDate;
	private String lastSessionDate;
	/**
	 * Not read in readFields or written in write, so it is set only through setUserEmail and does
	 * not survive a round trip through a buffer.
	 */
	private String userEmail;
	private String unreadUnicastMessageDataList;
	private String r1NotificationDataList;
	private String r2NotificationDataList;

	public StartSessionV2Response() {
		super(CODE, false);
	}

	public StartSessionV2Response(DataBuffer in) throws Exception {
		super(CODE, in, false);
		readFields(in);
	}

	private void readFields(DataBuffer in) throws Exception {
		sessionId2 = in.getStringOrDefault("V1", null);
		unreadUnicastMessageDataList = in.getStringOrDefault("V2", null);
		r1NotificationDataList = in.getStringOrDefault("V3", null);
		r2NotificationDataList = in.getStringOrDefault("V4", null);
		currSessionDate = in.getStringOrDefault("V5", null);
		lastSessionDate = in.getStringOrDefault("V6", null);
		// The count has 0 passed as its default.
		newsFeedNotifications = in.getIntOrDefault("V7", 0);
	}

	@Override
	public int write(DataBuffer out) throws Exception {
		super.write(out);
		out.putString("V1", sessionId2);
		out.putString("V2", unreadUnicastMessageDataList);
		out.putString("V3", r1NotificationDataList);
		out.putString("V4", r2NotificationDataList);
		out.putString("V5", currSessionDate);
		out.putString("V6", lastSessionDate);
		out.putInt("V7", newsFeedNotifications);
		return out.flush();
	}

	/**
	 * Stores into sessionId2, so the value set here is the one write later puts under V1.
	 */
	@Override
	public void setSessionId(String sessionId) {
		sessionId2 = sessionId;
	}

	public String getCurrSessionDate() {
		return currSessionDate;
	}

	public String getLastSessionDate() {
		return lastSessionDate;
	}

	public int getNewsFeedNotifications() {
		return newsFeedNotifications;
	}

	public String getR1NotificationDataList() {
		return r1NotificationDataList;
	}

	public String getR2NotificationDataList() {
		return r2NotificationDataList;
	}

	public String getUnreadUnicastMessageDataList() {
		return unreadUnicastMessageDataList;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setCurrSessionDate(String currSessionDate) {
		this.currSessionDate = currSessionDate;
	}

	public void setLastSessionDate(String lastSessionDate) {
		this.lastSessionDate = lastSessionDate;
	}

	public void setNewsFeedNotifications(int newsFeedNotifications) {
		this.newsFeedNotifications = newsFeedNotifications;
	}

	public void setR1NotificationDataList(String r1NotificationDataList) {
		this.r1NotificationDataList = r1NotificationDataList;
	}

	public void setR2NotificationDataList(String r2NotificationDataList) {
		this.r2NotificationDataList = r2NotificationDataList;
	}

	public void setUnreadUnicastMessageDataList(String unreadUnicastMessageDataList) {
		this.unreadUnicastMessageDataList = unreadUnicastMessageDataList;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	@Override
	public String getSessionId() {
		return sessionId2;
	}

	@Override
	public String getEventName() {
		return "START_SESSION_V2_R";
	}

}
