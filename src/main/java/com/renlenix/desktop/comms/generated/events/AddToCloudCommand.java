/*
 * Payload-free command event built on EventWithRequest whose only behavior is reporting a fixed
 * event name.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class AddToCloudCommand extends EventWithRequest
{

	public AddToCloudCommand()
	{
	}

	@Override
	public String getEventName()
	{
		return "ADD_TO_CLOUD_F";
	}

}
