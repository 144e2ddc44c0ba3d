package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * The request to get activity data.
 */
public class GetActivityRequest extends ConfigurableEvent {

//	========== Members ============

	//Field sinceDate
	private String sinceDate;
	//Field nfTimestamp
	private String nfTimestamp;

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
		//Read field sinceDate
		sinceDate = obf.getStringOrDefault("sinceDate", null);
		//Read field nfTimestamp
		nfTimestamp = obf.getStringOrDefault("nfTimestamp", null);
	}

	/**
	 * sinceDate and nfTimestamp are sent as strings under their own names, the same keys
	 * readFields uses.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		//Write field sinceDate
		buffer.putString("sinceDate", sinceDate);
		//Write field nfTimestamp
		buffer.putString("nfTimestamp", nfTimestamp);
		return buffer.flush();
	}

	public GetActivityRequest(){
		super(285212681, false);
	}

	public GetActivityRequest(final DataBuffer obf) throws Exception{
		super(285212681, obf, false);
		readFields(obf);
	}

	/**
	 * Both arguments are String, so passing them in the wrong order still compiles.
	 */
	public GetActivityRequest(
		String sinceDate,
		String nfTimestamp){
		super(285212681, false);
		//initialize fields
		this.sinceDate = sinceDate;
		this.nfTimestamp = nfTimestamp;
	}

//	========== Getters ============

	//Getters for nfTimestamp
	public String getNfTimestamp(){
		return nfTimestamp;
	}

	//Getters for sinceDate
	public String getSinceDate(){
		return sinceDate;
	}

//	========== Setters ============

	//Setters for nfTimestamp
	public void setNfTimestamp(String nfTimestamp){
		this.nfTimestamp = nfTimestamp;
	}

	//Setters for sinceDate
	public void setSinceDate(String sinceDate){
		this.sinceDate = sinceDate;
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "GET_ACTIVITY";
	}

	/**
	 * Plain concatenation onto baseUrl.
	 */
	@Override
	public String buildUrl(final String baseUrl){
		return baseUrl + "/commands/getActivity.php";
	}
}
