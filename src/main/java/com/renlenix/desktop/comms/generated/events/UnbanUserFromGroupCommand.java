/*
 * Command event that carries no data and only overrides getEventName to report a fixed name.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class UnbanUserFromGroupCommand extends EventWithRequest
{

	public UnbanUserFromGroupCommand()
	{
	}

	@Override
	public String getEventName()
	{
		return "UNBAN_USER_FROM_GROUP_F";
	}

}
