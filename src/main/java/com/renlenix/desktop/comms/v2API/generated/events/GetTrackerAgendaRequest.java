package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetTrackerAgendaRequest extends ApiPhpEvent {

	private String gpsTracker;
	//Code here your custom methods

	/**
	Override base write to handle fields serialization
	*/
    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
		// The key "gps_tracker" must match the one read in readFields, or gpsTracker comes back
		// null.
		buffer.putString("gps_tracker", gpsTracker);
		
		return buffer.flush();
    }
	
	/**
	Deserialization constructor
	*/
	public GetTrackerAgendaRequest(DataBuffer buffer) throws Exception{
		super(536871276, buffer, false);
		// readFields is declared below but runs here, after super has handled the buffer. If
		// "gps_tracker" is absent, gpsTracker stays null.
		readFields(buffer);
	}
		
	/**
	Full constructor
	*/
	public GetTrackerAgendaRequest(String gpsTracker){
		 super(536871276, false);
		 this.gpsTracker = gpsTracker;
		
	}
	/**
	Default constructor
	*/	
	public GetTrackerAgendaRequest(){
		super(536871276, false);
	}	 
	/**
	Reads the fields of this event from the buffer
	*/
    private void readFields(final DataBuffer buffer) throws Exception {
		gpsTracker = buffer.getStringOrDefault("gps_tracker", null);
		//Code here deserialization of the rest of the subclass fields
		
	}
 
	public String getGpsTracker(){
		return gpsTracker;
	}
	
	public void setGpsTracker(String gpsTracker){
		this.gpsTracker = gpsTracker;
	}
	
	@Override
	public String getEventName() {
		return "GET_TRACKER_AGENDA";
	}
		
}
