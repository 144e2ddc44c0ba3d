/*
 * Carries a single list of strings under key V1, written with putCollection and read back with
 * getStringList. The constructors pass the type code with false to the parent, and the buffer
 * constructor then calls readFields.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class GetD3TargetsResponse extends FlaggedEvent
{
	private ArrayList<String> phones;

	@Override
	public int write(DataBuffer buff) throws Exception
	{
		super.write(buff);
		buff.putCollection("V1", phones);

		return buff.flush();
	}

	public GetD3TargetsResponse(DataBuffer buff) throws Exception
	{
		super(
			285212790,
			buff,
			false
		);

		readFields(buff);
	}

	public GetD3TargetsResponse() {
		super(
				285212790,
				false
		);
	}

	private void readFields(DataBuffer buff) throws Exception
	{
		phones = buff.getStringList("V1", false);
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller's edits show up in later
	 * writes.
	 */
	public ArrayList<String> getPhones() {
		return phones;
	}

	public void setPhones(ArrayList<String> phones) {
		this.phones = phones;
	}

	@Override
	public String getEventName()
	{
		return "GET_D3_TARGETS_R";
	}

}
