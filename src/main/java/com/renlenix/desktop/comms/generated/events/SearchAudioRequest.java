package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * This event asks the server to search for audio clips<BR><BR>
 *      This event will be sent as an HTTP request instead of raw protocol one
 */ 
public class SearchAudioRequest extends ConfigurableEvent {
/* Event methods */
	public SearchAudioRequest() {
		super(285212833, false);
	}
	private void readFields(DataBuffer buff) throws Exception {
		// Missing "locator" or "type" keys leave the matching field null.
		locator = buff.getStringOrDefault("locator", null);
		type = buff.getStringOrDefault("type", null);
	}
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);
		buff.putString("locator", locator);
		buff.putString("type", type);
		return buff.flush();
	}
	public SearchAudioRequest(DataBuffer buff) throws Exception {
		super(285212833, buff, false);
		readFields(buff);
	}
	
	/**
	 * Both parameters are Strings, so passing them in the wrong order still compiles.
	 */
	public SearchAudioRequest(String locator, String type) {
		super(285212833, false);
		this.locator = locator;
        this.type = type;
	}
	
/* Getters and setters*/
    private String locator;
    
    public String getLocator() {
        return locator;
    }
    
    public void setLocator(String locator) {
		this.locator = locator;
    }
    
    private String type;
    
    public String getType() {
        return type;
    }
    
    public void setType(String type) {
		this.type = type;
    }
    

/* Event info */
	@Override
	public String getEventName() {
		return "SEARCH_AUDIO";
	}

	/**
	 * Plain concatenation: a trailing "/" on baseUrl gives "//commands".
	 */
	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/searchAudio.php";
	}
	
}
