package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/** 0x11000087 */
public class ShareLocation extends ConfigurableEvent {
	private String comment;
	private double latitude;
	private double longitude;

	private void readBody(DataBuffer dbuff) throws Exception {
		// A missing comment stays null.
		comment = dbuff.getStringOrDefault("comment", null);
		// Missing coordinates read as 0.0, so an absent field cannot be told from a true latitude
		// or longitude of 0.
		latitude = dbuff.getDoubleOrDefault("latitude", 0);
		longitude = dbuff.getDoubleOrDefault("longitude", 0);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);

		buff.putString("comment", comment);
		// Both coordinates are always written, including the 0.0 of a field that was never set.
		buff.putDouble("latitude", latitude);
		buff.putDouble("longitude", longitude);

		return buff.flush();
	}

	public ShareLocation() {
		super(0x11000087, false);
	}

	public ShareLocation(String comment, double latitude, double longitude) {
		super(0x11000087, false);
		this.comment = comment;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public ShareLocation(DataBuffer dbuff) throws Exception {
		super(0x11000087, dbuff, false);
		readBody(dbuff);
	}

	public String getComment() {
		return comment;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "SHARE_LOCATION";
	}

	@Override
	public String buildUrl(String commandsPageUrl) {
		// A fixed path is appended to the base. If the base ends in '/', the slash is doubled.
		return commandsPageUrl + "/commands/shareLocationOnTL.php";
	}
}
