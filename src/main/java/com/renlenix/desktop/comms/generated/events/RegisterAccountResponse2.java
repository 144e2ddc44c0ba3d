package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.Spot;

public class RegisterAccountResponse2 extends FlaggedEvent {

	private String sbCode;
	private String activationCode;
	private ArrayList<Spot> suggestedSpots;

	/**
	* Builds an empty event in memory; it needs to be written with the write method before it can be sent.
	*/
	/* constructor-definition */
	public RegisterAccountResponse2(){

		// Passes the same id and flag as the buffer constructor, so keep the two in step.
		super(285212754, true);
	}

	/**
	 * A missing V1 or V2 reads as null.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {

		sbCode = buffer.getStringOrDefault("V1", null);
		activationCode = buffer.getStringOrDefault("V2", null);
		suggestedSpots = Spot.parseList(buffer, "V3", false);

	}

	/**
	 * Writes the base event data and then this event's fields into the buffer.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {

		// write the base event data first
		super.write(buffer);

		buffer.putString("V1", sbCode);
		buffer.putString("V2", activationCode);
		// Each spot is written in its toMap() form. A null suggestedSpots is written as an empty
		// collection.
		buffer.putCollection("V3", new ArrayList<Object>() {
			{
				for (Spot spot : suggestedSpots != null ? suggestedSpots : new ArrayList<Spot>()) {
					add(spot.toMap());
				}
			}
		});

		return buffer.flush();
	}

	/* constructor for reading events from a buffer */
	public RegisterAccountResponse2(final DataBuffer buffer) throws Exception
	{
		super(285212754, buffer, true);
		readFields(buffer);
	}

	/**
	* getters
	**/
	public String getActivationCode(){
		return this.activationCode;
	}

	public String getSbCode(){
		return this.sbCode;
	}

	/**
	 * Returns the stored list itself, so edits made through it are written by the next write.
	 */
	public ArrayList<Spot> getSuggestedSpots(){
		return this.suggestedSpots;
	}

	/**
	* setters
	**/
	public void setActivationCode( String activationCode){
		 this.activationCode = activationCode;
	}

	public void setSbCode( String sBCode){
		 this.sbCode = sBCode;
	}

	public void setSuggestedSpots( ArrayList<Spot> suggestedSpots){
		 this.suggestedSpots = suggestedSpots;
	}


	/* event name definition */
	@Override
	public String getEventName()
	{
		return "REGISTER_ACCOUNT_V2_R";
	}
}
