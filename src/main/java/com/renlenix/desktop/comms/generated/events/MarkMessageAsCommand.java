/*
 * Field-less command event whose only behavior is returning a fixed event name.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class MarkMessageAsCommand extends EventWithRequest
{

	public MarkMessageAsCommand()
	{
	}

	@Override
	public String getEventName()
	{
		return "MARK_MESSAGE_AS_F";
	}

}
