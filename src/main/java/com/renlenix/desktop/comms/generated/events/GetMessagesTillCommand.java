/*
 * Payload-free command event; apart from its empty constructor it only reports a fixed event name.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetMessagesTillCommand extends EventWithRequest
{

	public GetMessagesTillCommand()
	{
	}

	@Override
	public String getEventName()
	{
		return "GET_MESSAGES_TILL_F";
	}

}
