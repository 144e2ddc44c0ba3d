package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Coordinates are held as strings, not numbers. Whatever text the caller sets is sent unchanged,
 * with no range check in this class.
 */
public class GeoFromCoordinatesRequest extends ApiPhpEvent {

	private String latitude;
	private String longitude;
	private String language;
	//Code here your custom methods

	/**
	Reads the fields of this event from the buffer
	*/
    private void readFields(final DataBuffer buffer) throws Exception {
		// Missing keys yield null fields. The same three keys are written back by write.
		latitude = buffer.getStringOrDefault("latitude", null);
		longitude = buffer.getStringOrDefault("longitude", null);
		language = buffer.getStringOrDefault("language", null);
		//Code here deserialization of the rest of the subclass fields
		
	}
	/**
	Override base write to handle fields serialization
	*/
    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
		buffer.putString("latitude", latitude);
		buffer.putString("longitude", longitude);
		buffer.putString("language", language);
		
		return buffer.flush();
    }
	
	/**
	Deserialization constructor
	*/
	public GeoFromCoordinatesRequest(DataBuffer buffer) throws Exception{
		// Event id 536871264 is shared by all three constructors. Here super handles the buffer
		// before readFields fills the fields.
		super(536871264, buffer, false);
		readFields(buffer);
	}
		
	/**
	Full constructor
	*/
	public GeoFromCoordinatesRequest(String latitude, String longitude, String language){
		 super(536871264, false);
		 this.latitude = latitude;
		 this.longitude = longitude;
		 this.language = language;
		
	}
	/**
	Default constructor
	*/	
	public GeoFromCoordinatesRequest(){
		super(536871264, false);
	}	 
	 
	public String getLanguage(){
		return language;
	}
	
	public String getLatitude(){
		return latitude;
	}
	
	public String getLongitude(){
		return longitude;
	}
	
	public void setLanguage(String language){
		this.language = language;
	}
	
	public void setLatitude(String latitude){
		this.latitude = latitude;
	}
	
	public void setLongitude(String longitude){
		this.longitude = longitude;
	}
	
	@Override
	public String getEventName() {
		return "GEO_FROM_COORDINATES";
	}
		
}
