package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Request for a new session key.
 */
public class GetSessionKeyRequest extends ConfigurableEvent {

//	========== Members ============

	//Field userEmail
	private String userEmail;
	//Field challenge
	private String challenge;
	//Field initVector
	private String initVector;
	//Field cryptoCaps
	private String cryptoCaps;

	/**
	 * initVector travels under the short key "iV" rather than its field name, and readFields uses
	 * the same key. All four values are sent as plain strings.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		//Write field userEmail
		buffer.putString("userEmail", userEmail);
		//Write field challenge
		buffer.putString("challenge", challenge);
		//Write field initVector
		buffer.putString("iV", initVector);
		//Write field cryptoCaps
		buffer.putString("cryptoCaps", cryptoCaps);
		return buffer.flush();
	}

	public GetSessionKeyRequest(){
		super(318767104, false);
	}

	/**
	 * Absent keys read as null for all four fields.
	 */
	public GetSessionKeyRequest(final DataBuffer obf) throws Exception{
		super(318767104, obf, false);
		readFields(obf);
	}

	/**
	 * Parameters are userEmail, challenge, iV and cryptoCaps. All are String, so misordered
	 * arguments compile without complaint, and iV lands in initVector.
	 */
	public GetSessionKeyRequest(
		String userEmail,
		String challenge,
		String iV,
		String cryptoCaps){
		super(318767104, false);
		//initialize fields
		this.userEmail = userEmail;
		this.challenge = challenge;
		this.initVector = iV;
		this.cryptoCaps = cryptoCaps;
	}

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
		//Read field userEmail
		userEmail = obf.getStringOrDefault("userEmail", null);
		//Read field challenge
		challenge = obf.getStringOrDefault("challenge", null);
		//Read field initVector
		initVector = obf.getStringOrDefault("iV", null);
		//Read field cryptoCaps
		cryptoCaps = obf.getStringOrDefault("cryptoCaps", null);
	}

//	========== Getters ============

	//Getters for challenge
	public String getChallenge(){
		return challenge;
	}

	//Getters for cryptoCaps
	public String getCryptoCaps(){
		return cryptoCaps;
	}

	//Getters for initVector
	public String getInitVector(){
		return initVector;
	}

	//Getters for userEmail
	public String getUserEmail(){
		return userEmail;
	}

//	========== Setters ============

	//Setters for challenge
	public void setChallenge(String challenge){
		this.challenge = challenge;
	}

	//Setters for cryptoCaps
	public void setCryptoCaps(String cryptoCaps){
		this.cryptoCaps = cryptoCaps;
	}

	//Setters for initVector
	public void setInitVector(String iV){
		this.initVector = iV;
	}

	//Setters for userEmail
	public void setUserEmail(String userEmail){
		this.userEmail = userEmail;
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "GET_SESSION_KEY";
	}

}
