/*
 * Carries a latitude and longitude pair as doubles, each under a key of the same name. write sends
 * the parent's part and then both coordinates, and the buffer constructor reads them back.
 * buildUrl names the endpoint.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetSbUsersAroundRequest extends ConfigurableEvent
{
	private double latitude;
	private double longitude;

	private void readFields(DataBuffer buff) throws Exception
	{
		// An absent coordinate reads as 0.0 through the default, so here a missing value cannot be
		// told apart from a real zero.
		latitude = buff.getDoubleOrDefault("latitude", 0.0);
		longitude = buff.getDoubleOrDefault("longitude", 0.0);
	}

	@Override
	public int write(DataBuffer buff) throws Exception
	{
		super.write(buff);
		buff.putDouble("latitude", latitude);
		buff.putDouble("longitude", longitude);

		return buff.flush();
	}

	/**
	 * Coordinates are stored as given; nothing here checks latitude against -90..90 or longitude
	 * against -180..180.
	 */
	public GetSbUsersAroundRequest(double latitude, double longitude)
	{
		super(
			285212777,
			false
		);

		this.latitude = latitude;
		this.longitude = longitude;
	}

	public GetSbUsersAroundRequest(DataBuffer buff) throws Exception
	{
		super(
			285212777,
			buff,
			false
		);

		readFields(buff);
	}

	public GetSbUsersAroundRequest() {
		super(
				285212777,
				false
		);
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

	@Override
	public String getEventName()
	{
		return "GET_SB_USERS_AROUND";
	}

    @Override
	public String buildUrl(String base)
    {
        return base + "/commands/getSBUsersAround.php";
    }

}
