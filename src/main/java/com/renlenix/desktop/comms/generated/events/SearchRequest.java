package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * This event asks the server to search for the given locator<BR><BR>
 *      This event will be sent as an HTTP request instead of raw protocol one
 */ 
public class SearchRequest extends ConfigurableEvent {
/* Event methods */
	public SearchRequest() {
		super(285212679, false);
	}
	
	/**
	 * Base fields are written first, then "locator", matching the order in the buffer constructor.
	 */
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);
		buff.putString("locator", locator);
		return buff.flush();
	}
	
	public SearchRequest(String locator) {
		super(285212679, false);
		this.locator = locator;
	}
	
	public SearchRequest(DataBuffer buff) throws Exception {
		super(285212679, buff, false);
		readFields(buff);
	}
	
	private void readFields(DataBuffer buff) throws Exception {
		// A missing "locator" key leaves the field null, the same as the no-argument constructor
		// does.
		locator = buff.getStringOrDefault("locator", null);
	}

/* Getters and setters*/
    private String locator;
    
    public String getLocator() {
        return locator;
    }
    
    public void setLocator(String locator) {
		this.locator = locator;
    }
    

/* Event info */
	@Override
	public String getEventName() {
		return "SEARCH";
	}

	/**
	 * Plain concatenation: a trailing "/" on baseUrl doubles the slash.
	 */
	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/search.php";
	}
	
}
