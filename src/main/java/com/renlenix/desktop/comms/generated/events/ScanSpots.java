package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/** 0x11000047 */
public class ScanSpots extends ConfigurableEvent {
	private double latitude;
	private double longitude;

	private void readBody(DataBuffer dbuff) throws Exception {
		// Missing coordinates read as 0.0, which cannot be told from a real position at 0.
		latitude = dbuff.getDoubleOrDefault("latitude", 0);
		longitude = dbuff.getDoubleOrDefault("longitude", 0);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);

		buff.putDouble("latitude", latitude);
		buff.putDouble("longitude", longitude);

		return buff.flush();
	}

	/**
	 * This is the only non-reading constructor, so the coordinates must be set through the setters
	 * before write.
	 */
	public ScanSpots() {
		super(0x11000047, false);
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public ScanSpots(DataBuffer dbuff) throws Exception {
		super(0x11000047, dbuff, false);
		readBody(dbuff);
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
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
		return "SCAN_SPOTS";
	}

	@Override
	public String buildUrl(String commandsPageUrl) {
		return commandsPageUrl + "/commands/scanSpots.php";
	}
}
