/*
 * Carries a new-campaign notification made of four string fields and a TextLink payload held in
 * campaign. The payload travels under the key data, not campaign. readFields reads the strings and
 * then parses the TextLink. write emits the strings, adds the data map only when campaign is set,
 * and flushes without a header. The persistence flag is stored as ON or OFF and translated by the
 * boolean constructor, setPersistent and isPersistent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.TextLink;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class NewCampaignNotification extends ApiBufferEvent {
	private String type;
	private String notificationId;
	private String timestamp;
	private String persistent;
	private TextLink campaign;

	private void readFields(DataBuffer buffer) {
		type = buffer.getStringOrDefault("type", null);
		notificationId = buffer.getStringOrDefault("id", null);
		timestamp = buffer.getStringOrDefault("timestamp", null);
		persistent = buffer.getStringOrDefault("persistent", null);
		// If building the TextLink throws, the exception is swallowed and campaign stays null, so
		// write later omits the data key.
		try {
			campaign = new TextLink(buffer, "data", false);
		} catch (Exception e) {
		}
	}

	public NewCampaignNotification() {
		super(0x2100002b);
	}

	public void setPersistent(boolean persistent) {
		if (persistent)
			this.persistent = "ON";
		else
			this.persistent = "OFF";
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		buffer.putString("type", type);
		buffer.putString("id", notificationId);
		buffer.putString("timestamp", timestamp);
		buffer.putString("persistent", persistent);
		if (campaign != null) {
			buffer.putMap("data", campaign.toMap());
		}
		return buffer.flush();
	}

	public NewCampaignNotification(String type, String notificationId, String timestamp, boolean persistent, TextLink campaign) {
		super(0x2100002b);
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;

		if (persistent)
			this.persistent = "ON";
		else
			this.persistent = "OFF";
		this.campaign = campaign;
	}

	public NewCampaignNotification(DataBuffer buffer) throws Exception {
		super(0x2100002b, buffer);
		readFields(buffer);
	}

	public TextLink getCampaign() {
		return campaign;
	}

	public String getNotificationId() {
		return notificationId;
	}

	/**
	 * True only for the exact string ON; a missing or OFF flag gives false.
	 */
	public boolean isPersistent() {
		if ("ON".equals(persistent))
			return true;
		return false;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public void setCampaign(TextLink campaign) {
		this.campaign = campaign;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getEventName() {
		return "NEW_CAMPAIGN_NOTIFICATION";
	}
}
