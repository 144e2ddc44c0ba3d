package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Command with three string fields, address, language and bounds, each sent under a key of the
 * same name.
 */
public class GeoFromAddressCommand extends ApiPhpEvent {

	/**
	 * event fields
	*/
	private String address;
	private String language;
	private String bounds;
	
	/**
	 * empty constructor
	*/
	public GeoFromAddressCommand(){
		super(536871261,false);                   
	}


	/**
	 * read fields
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	private void readFields(final DataBuffer buffer) throws Exception{
		// null is passed as the fallback for every key, so a missing entry leaves that field null
		// instead of failing the read.
		this.address = buffer.getStringOrDefault("address",null);
		this.language = buffer.getStringOrDefault("language",null);
		this.bounds = buffer.getStringOrDefault("bounds",null);
	}

	/**
	 * write Binary Message
	 * @param buffer {@link DataBuffer}
	*/
	@Override
	public int write(DataBuffer buffer) throws Exception {
		// The header goes first, then the three fields, using the same keys that readFields reads.
		writeHeader(buffer);
		buffer.putString("address",address);
		buffer.putString("language",language);
		buffer.putString("bounds",bounds);
		return buffer.flush();                  
	}

	/**
	 * read from buffer
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	public GeoFromAddressCommand(DataBuffer buffer) throws Exception{
		super(536871261,buffer,false);
		readFields(buffer);
	}

	/**
	 * constructor from fields
	 * @param address
	 * @param language
	 * @param bounds
	*/
	public GeoFromAddressCommand(String address,
			String language,
			String bounds){
		// Uses the same id as the other two constructors; all three must change together.
		super(536871261,false);                   
		this.address = address;
		this.language = language;
		this.bounds = bounds;
	}

	/**
	 * get address field
	 * @return address
	*/
	public String getAddress(){
		return this.address;
	}
	/**
	 * get bounds field
	 * @return bounds
	*/
	public String getBounds(){
		return this.bounds;
	}
	/**
	 * get language field
	 * @return language
	*/
	public String getLanguage(){
		return this.language;
	}
	/**
	 * set address field
	 * @param address String
	*/
	public void setAddress(String address){
		this.address = address;
	}
	/**
	 * set bounds field
	 * @param bounds String
	*/
	public void setBounds(String bounds){
		this.bounds = bounds;
	}
	/**
	 * set language field
	 * @param language String
	*/
	public void setLanguage(String language){
		this.language = language;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "GEO_FROM_ADDRESS";   
	}   
}
