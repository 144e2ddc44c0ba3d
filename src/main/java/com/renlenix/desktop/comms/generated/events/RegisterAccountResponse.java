package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.Spot;

/**
 * Response to RegisterAccountRequest, carrying the sbCode, an activation code and a list
 * of suggested spots.
 */
public class RegisterAccountResponse extends FlaggedEvent {

//	========== Static Fields ============

	//Field sbCode
	public static final String V1 = "V1";
	//Field activationCode
	public static final String V2 = "V2";
	//Field suggestedSpots
	public static final String V3 = "V3";

//	========== Members ============

	//Field sbCode
	private String sbCode;
	//Field activationCode
	private String activationCode;
	//Field suggestedSpots
	private ArrayList<Spot> suggestedSpots;

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
		//Read field sbCode
		sbCode = obf.getStringOrDefault(V1, null);
		//Read field activationCode
		activationCode = obf.getStringOrDefault(V2, null);
		//Read field suggestedSpots
		suggestedSpots = Spot.parseList(obf, V3, false);
	}

	/**
	 * Writes sbCode (V1), activationCode (V2) and suggestedSpots (V3) after the base event.
	 * readFields uses the same keys, and Spot.parseList reads back the collection put under V3.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		//Write field sbCode
		buffer.putString(V1, sbCode);
		//Write field activationCode
		buffer.putString(V2, activationCode);
		//Write field suggestedSpots
		buffer.putCollection(V3, new ArrayList<Object>() {
			{
				for (Spot spot : suggestedSpots != null ? suggestedSpots : new ArrayList<Spot>()) {
					add(spot.toMap());
				}
			}
		});
		return buffer.flush();
	}

	public RegisterAccountResponse(){
		super(285212706, true);
	}

	/**
	 * Absent string keys read as null.
	 */
	public RegisterAccountResponse(final DataBuffer obf) throws Exception{
		super(285212706, obf, true);
		readFields(obf);
	}

//	========== Getters ============

	//Getters for activationCode
	public String getActivationCode(){
		return activationCode;
	}

	//Getters for sbCode
	public String getSbCode(){
		return sbCode;
	}

	//Getters for suggestedSpots
	public ArrayList<Spot> getSuggestedSpots(){
		// Returns the stored list itself, so changes made by the caller show up in the next write.
		return suggestedSpots;
	}

//	========== Setters ============

	//Setters for activationCode
	public void setActivationCode(String activationCode){
		this.activationCode = activationCode;
	}

	//Setters for sbCode
	public void setSbCode(String sbCode){
		this.sbCode = sbCode;
	}

	//Setters for suggestedSpots
	public void setSuggestedSpots(ArrayList<Spot> suggestedSpots){
		this.suggestedSpots = suggestedSpots;
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "REGISTER_ACCOUNT_R";
	}

}
