/*
 * Command event with no payload; beyond an empty constructor it only returns its fixed event name.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class RevokeFileCommand extends EventWithRequest
{

	public RevokeFileCommand()
	{
	}

	@Override
	public String getEventName()
	{
		return "REVOKE_FILE_F";
	}

}
