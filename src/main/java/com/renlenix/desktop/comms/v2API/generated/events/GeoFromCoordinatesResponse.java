/*
 * Response event named GEO_FROM_COORDINATES_F whose getRequest exposes the originating
 * GeoFromCoordinatesRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class GeoFromCoordinatesResponse extends com.renlenix.desktop.comms.v2API.ApiEvent {

	
	//Code here your custom methods
	/**
	Standard request getter
	*/
	@Override
	public GeoFromCoordinatesRequest getRequest(){
		// Null covers both an unset request2 and one of a different class, so callers must check
		// for it.
		if(request2==null || !(request2 instanceof GeoFromCoordinatesRequest)){
			return null;
		}else{
			return (GeoFromCoordinatesRequest) request2;
		}
		
	}
	@Override
	public String getEventName() {
		return "GEO_FROM_COORDINATES_F";
	}
		
}
