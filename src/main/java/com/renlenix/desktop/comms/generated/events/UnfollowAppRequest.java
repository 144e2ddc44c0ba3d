package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Request to unfollow the app with the given SB code.
 */
public class UnfollowAppRequest extends ConfigurableEvent {

//	========== Static Fields ============

	//Field appSBCode
	public static final String APPSBCode = "appSBCode";

//	========== Members ============

	//Field appSbCode
	private String appSbCode;

	/**
	 * The key constant APPSBCode holds "appSBCode", which differs in case from the appSbCode
	 * field. Both write and readFields go through the constant.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		//Write field appSbCode
		buffer.putString(APPSBCode, appSbCode);
		return buffer.flush();
	}

	public UnfollowAppRequest(){
		super(285212817, false);
	}

	public UnfollowAppRequest(final DataBuffer obf) throws Exception{
		super(285212817, obf, false);
		readFields(obf);
	}

	/**
	 * The parameter appSBCode differs from the field appSbCode only in case, so the assignment
	 * needs no this.
	 */
	public UnfollowAppRequest(
		String appSBCode){
		super(285212817, false);
		//initialize fields
		appSbCode = appSBCode;
	}

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
		//Read field appSbCode
		appSbCode = obf.getStringOrDefault(APPSBCode, null);
	}

//	========== Getters ============

	//Getters for appSbCode
	public String getAppSbCode(){
		return appSbCode;
	}

//	========== Setters ============

	//Setters for appSbCode
	public void setAppSbCode(String appSbCode){
		this.appSbCode = appSbCode;
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "UNFOLLOW_APP";
	}

	/**
	 * Plain concatenation onto baseUrl.
	 */
	@Override
	public String buildUrl(final String baseUrl){
		return baseUrl + "/commands/unfollowApp.php";
	}
}
