/*
 * Carries three strings, oldRating, currentRating and sbCode, under keys V1 to V3. readFields and
 * write use the same key for each field. write puts the parent's part first and returns what flush
 * reports. Both constructors pass the same type code and false to the parent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class RateSbCodeResponse extends FlaggedEvent
{
	/**
	 * Ratings stay strings as received; no numeric parsing or comparison between the old and
	 * current values happens here.
	 */
	private String oldRating;
	private String currentRating;
	private String sbCode;

	private void readFields(DataBuffer buff) throws Exception
	{
		oldRating = buff.getStringOrDefault("V1", null);
		currentRating = buff.getStringOrDefault("V2", null);
		sbCode = buff.getStringOrDefault("V3", null);
	}

	@Override
	public int write(DataBuffer buff) throws Exception
	{
		super.write(buff);
		buff.putString("V1", oldRating);
		buff.putString("V2", currentRating);
		buff.putString("V3", sbCode);

		return buff.flush();
	}

	public RateSbCodeResponse(DataBuffer buff) throws Exception
	{
		super(
			285212774,
			buff,
			false
		);

		readFields(buff);
	}

	public RateSbCodeResponse() {
		super(
				285212774,
				false
		);
	}

	public String getSbCode() {
		return sbCode;
	}

	public String getCurrentRating() {
		return currentRating;
	}

	public String getOldRating() {
		return oldRating;
	}

	public void setSbCode(String sbCode) {
		this.sbCode = sbCode;
	}

	public void setCurrentRating(String currentRating) {
		this.currentRating = currentRating;
	}

	public void setOldRating(String oldRating) {
		this.oldRating = oldRating;
	}

	@Override
	public String getEventName()
	{
		return "RATE_SB_CODE_R";
	}

}
