/*
 * Command event with no fields that overrides only getEventName to report a fixed name.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class JoinGsCommand extends EventWithRequest
{

	public JoinGsCommand()
	{
	}

	@Override
	public String getEventName()
	{
		return "JOIN_GS_F";
	}

}
