/*
 * Command event without fields whose only override is getEventName, which returns a fixed name.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class SendMessageToGroupSpotCommand extends EventWithRequest
{

	public SendMessageToGroupSpotCommand()
	{
	}

	@Override
	public String getEventName()
	{
		return "SEND_MESSAGE_TO_GROUP_SPOT_F";
	}

}
