/*
 * Carries no fields of its own: write sends only the parent's part and flushes, and both
 * constructors pass the type code with true.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class SetProfilePicResponse extends FlaggedEvent
{

	@Override
	public int write(DataBuffer buff) throws Exception
	{
		super.write(buff);
		return buff.flush();
	}

	public SetProfilePicResponse(DataBuffer buff) throws Exception
	{
		super(
			285212712,
			buff,
			true
		);

		// Calls the empty readFields, so an instance built from a buffer holds only what the
		// parent constructor read.
		readFields(buff);
	}

	public SetProfilePicResponse() {
		super(
				285212712,
				true
		);
	}

	// This event carries no fields of its own.
	private void readFields(DataBuffer buff) throws Exception
	{
	}

	@Override
	public String getEventName()
	{
		return "SET_PROFILE_PIC_R";
	}

}
